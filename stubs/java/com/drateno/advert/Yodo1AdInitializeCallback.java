// Replacement for the SDK core's ad initialisation callback.
package com.drateno.advert;

public interface Yodo1AdInitializeCallback {
    void onInitializeSuccess(String advertCode);

    void onInitializeFailed(int errorCode, int adErrorCode, String adErrorMsg, String advertCode);
}
