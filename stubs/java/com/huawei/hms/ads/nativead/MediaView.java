// Stand-in for the HMS native ad media view: a layout-held frame that describes a native ad's media content.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent mediaContent) {
        // Only a label here; the real view shows media.
        setContentDescription(mediaContent == null ? null : "Media of " + mediaContent.adId);
    }
}
