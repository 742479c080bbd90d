// Replacement for the SDK core's ad (re)load callback.
package com.drateno.advert;

public interface Yodo1ReloadCallback {
    void onReloadSuccess(String advertCode);

    void onReloadFailed(int errorCode, int adErrorCode, String adErrorMsg, String advertCode);
}
