// Replacement for the SDK core's channel login callback.
package com.drateno.sdk.adapter.callback;

public interface ChannelSDKLoginCallback {
    void onLogin(String token, String uid, String name);

    void onFailed(int code, String message);
}
