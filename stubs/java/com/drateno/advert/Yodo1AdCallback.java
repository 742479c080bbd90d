// Replacement for the SDK core's ad show/event callback.
package com.drateno.advert;

public interface Yodo1AdCallback {
    void onEvent(int eventCode, String advertCode);

    void onAdError(int errorCode, String errorMsg, String advertCode);
}
