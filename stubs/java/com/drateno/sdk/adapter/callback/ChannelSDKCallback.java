// Replacement for the SDK core's generic channel result callback.
package com.drateno.sdk.adapter.callback;

public interface ChannelSDKCallback {
    void onResult(int code, int originCode, String message);
}
