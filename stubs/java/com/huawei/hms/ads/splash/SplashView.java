// Stand-in for the HMS splash ad view: loads the ad its id gives, shows it, reports clicks, dismisses after a while.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class SplashView extends FrameLayout {
    // How long a shown splash ad stays before onAdDismissed.
    public static final long DISPLAY_MILLIS = 5000;

    private SplashAdDisplayListener displayListener;
    private int audioFocusType;
    private int orientation = -1;
    private boolean showing;

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFocusType(int audioFocusType) {
        this.audioFocusType = audioFocusType;
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        this.displayListener = listener;
    }

    // Test getter: the orientation of the last load (-1 before any).
    public int getOrientation() {
        return orientation;
    }

    public void load(String adId, int orientation, AdParam param, final SplashAdLoadListener listener) {
        this.orientation = orientation;
        if (!HwAds.canServe(adId)) {
            listener.onAdFailedToLoad(HwAds.ERROR_NO_AD);
            return;
        }
        setContentDescription("Ad " + adId);
        showing = true;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showing && displayListener != null) displayListener.onAdClick();
            }
        });
        listener.onAdLoaded();
        if (displayListener != null) displayListener.onAdShowed();
        // The splash ad is dismissed by a fixed 5 s timer here, and load reports inside the call;
        // the real SplashView loads asynchronously and dismisses when its ad ends or is skipped.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showing = false;
                listener.onAdDismissed();
            }
        }, DISPLAY_MILLIS);
    }

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
