// Stand-in for the HMS native ad loader: loads the ad its id gives, reports to its listeners and hands its AdListener
// to the ad.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class NativeAdLoader {
    private final String adId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;
    private boolean loading;

    NativeAdLoader(Builder builder) {
        this.adId = builder.adId;
        this.loadedListener = builder.loadedListener;
        this.adListener = builder.adListener != null ? builder.adListener : new AdListener() { };
    }

    public void loadAd(AdParam param) {
        loading = true;
        boolean ok = HwAds.canServe(adId);
        // Here the ad loads and is reported inside the call; the real loadAd returns first and
        // reports later.
        NativeAd ad = ok ? new NativeAd(adId, adListener) : null;
        loading = false;
        if (!ok) {
            adListener.onAdFailed(HwAds.ERROR_NO_AD);
            return;
        }
        if (loadedListener != null) loadedListener.onNativeAdLoaded(ad);
        adListener.onAdLoaded();
    }

    public boolean isLoading() {
        return loading;
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            // The options are dropped here, unlike the real builder, which applies them.
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
