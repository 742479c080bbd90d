// Stand-in for the HMS native ad media content: the media of the ad it belongs to.
package com.huawei.hms.ads.nativead;

public class MediaContent {
    final String adId;

    MediaContent(String adId) {
        this.adId = adId;
    }
}
