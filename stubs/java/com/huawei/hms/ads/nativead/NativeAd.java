// Stand-in for the HMS native ad: title, source, call to action and media derived from its ad id; it keeps its
// loader's AdListener, which its NativeView tells of impressions and clicks.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.VideoOperator;

public class NativeAd {
    private final String adId;
    private final MediaContent mediaContent;
    private final VideoOperator videoOperator = new VideoOperator(false);
    final AdListener adListener;

    NativeAd(String adId, AdListener adListener) {
        this.adId = adId;
        this.adListener = adListener;
        this.mediaContent = new MediaContent(adId);
    }

    /**
     * These are fixed texts built from the ad id; the real NativeAd returns the served ad's
     * content.
     */
    public String getTitle() {
        return "Ad " + adId;
    }

    public String getAdSource() {
        return "Source of " + adId;
    }

    public String getCallToAction() {
        return "Open " + adId;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public VideoOperator getVideoOperator() {
        return videoOperator;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
