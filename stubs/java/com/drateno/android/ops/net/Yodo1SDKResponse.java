// Replacement for the SDK core's response wrapper: the body, or the failure's message.
package com.drateno.android.ops.net;

public class Yodo1SDKResponse {
    private final String responseString;
    private final String response;

    Yodo1SDKResponse(String responseString, String response) {
        this.responseString = responseString;
        this.response = response;
    }

    public String getResponseString() {
        return responseString;
    }

    public String getResponse() {
        return response;
    }
}
