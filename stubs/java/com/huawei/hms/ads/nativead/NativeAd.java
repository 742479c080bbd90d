// Stand-in for the HMS native ad: title, source, call to action and media derived from its ad id.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.VideoOperator;

public class NativeAd {
    private final String adId;
    private final MediaContent mediaContent;
    private final VideoOperator videoOperator = new VideoOperator(false);

    NativeAd(String adId) {
        this.adId = adId;
        this.mediaContent = new MediaContent(adId);
    }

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
