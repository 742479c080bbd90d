// Replacement for the SDK core's ad adapter base: the ad calls to implement plus the shared state and callbacks.
package com.drateno.advert;

import android.app.Activity;
import android.app.Application;

import com.drateno.sdk.kit.Yodo1Privacy;

public abstract class AdapterAdvertBase {
    private boolean initialized;
    private boolean videoInitialized;
    private boolean interInitialized;
    private boolean videoLoaded;
    private boolean interLoaded;
    private Yodo1AdCallback videoCallback;
    private Yodo1AdCallback interstitialCallback;
    private Yodo1ReloadCallback reloadVideoCallback;
    private Yodo1ReloadCallback reloadInterCallback;

    public abstract String getAdvertCode();

    public abstract String getSDKVesion();

    public abstract void initSdk(Activity activity, Yodo1AdInitializeCallback callback);

    public abstract void initVideoAd(Activity activity, Yodo1AdInitializeCallback callback);

    public abstract void initInterstitialAd(Activity activity, Yodo1AdInitializeCallback callback);

    public abstract void reloadVideoAdvert(Activity activity, Yodo1ReloadCallback callback);

    public abstract void showVideoAdvert(Activity activity, Yodo1AdCallback callback);

    public abstract boolean videoAdvertIsLoaded(Activity activity);

    public abstract void reloadInterstitialAdvert(Activity activity, Yodo1ReloadCallback callback);

    public abstract void showIntersititalAdvert(Activity activity, Yodo1AdCallback callback);

    public abstract boolean interstitialAdvertIsLoaded(Activity activity);

    public abstract void showSplashAdvert(Activity activity, Yodo1AdCallback callback);

    public void onCreateApplication(Application application) {
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void setPrivacy(Yodo1Privacy privacy, Activity activity) {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setVideoInitialized(boolean videoInitialized) {
        this.videoInitialized = videoInitialized;
    }

    public void setInterInitialized(boolean interInitialized) {
        this.interInitialized = interInitialized;
    }

    public boolean isVideoLoaded() {
        return videoLoaded;
    }

    public void setVideoLoaded(boolean videoLoaded) {
        this.videoLoaded = videoLoaded;
    }

    public boolean isInterLoaded() {
        return interLoaded;
    }

    public void setInterLoaded(boolean interLoaded) {
        this.interLoaded = interLoaded;
    }

    public Yodo1AdCallback getVideoCallback() {
        return videoCallback;
    }

    public void setVideoCallback(Yodo1AdCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    public Yodo1AdCallback getInterstitialCallback() {
        return interstitialCallback;
    }

    public void setInterstitialCallback(Yodo1AdCallback interstitialCallback) {
        this.interstitialCallback = interstitialCallback;
    }

    /** Same as setInterstitialCallback (the core's misspelt name). */
    public void setIntersititalCallback(Yodo1AdCallback interstitialCallback) {
        this.interstitialCallback = interstitialCallback;
    }

    public Yodo1ReloadCallback getReloadVideoCallback() {
        return reloadVideoCallback;
    }

    public void setReloadVideoCallback(Yodo1ReloadCallback reloadVideoCallback) {
        this.reloadVideoCallback = reloadVideoCallback;
    }

    public Yodo1ReloadCallback getReloadInterCallback() {
        return reloadInterCallback;
    }

    public void setReloadInterCallback(Yodo1ReloadCallback reloadInterCallback) {
        this.reloadInterCallback = reloadInterCallback;
    }
}
