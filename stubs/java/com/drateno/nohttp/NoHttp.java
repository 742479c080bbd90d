// Replacement for the SDK core's request factory.
package com.drateno.nohttp;

import com.drateno.nohttp.rest.Request;

public class NoHttp {
    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method);
    }
}
