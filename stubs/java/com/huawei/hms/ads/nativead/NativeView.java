// Stand-in for the HMS native ad view: a layout-held frame that knows its asset views and the ad it shows, and tells
// the ad's AdListener of its impression once when shown and of a click (then leave) on its call-to-action view.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeView extends FrameLayout {
    private View titleView;
    private MediaView mediaView;
    private View adSourceView;
    private View callToActionView;
    private NativeAd nativeAd;
    private boolean impressionReported;

    public NativeView(Context context) {
        super(context);
    }

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public View getAdSourceView() {
        return adSourceView;
    }

    public void setAdSourceView(View adSourceView) {
        this.adSourceView = adSourceView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public void setNativeAd(final NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (callToActionView != null) {
            // The ad's page opens outside the game: a click, then the user leaves.
            callToActionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAd.adListener.onAdClicked();
                    nativeAd.adListener.onAdLeave();
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The impression is reported on first attach here, visible or not; the real view reports
        // it only once the ad is displayed.
        if (nativeAd != null && !impressionReported) {
            impressionReported = true;
            nativeAd.adListener.onAdImpression();
        }
    }
}
