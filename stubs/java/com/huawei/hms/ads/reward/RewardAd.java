// Stand-in for the HMS rewarded ad: loads the ad its id gives and shows it once (opened, rewarded, closed) over an
// activity that is not finishing.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class RewardAd {
    // What a show over a finishing activity reports.
    private static final int ERROR_NOT_SHOWN = 1;

    private final String adId;
    private Reward reward;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        if (!HwAds.canServe(adId)) {
            reward = null;
            listener.onRewardAdFailedToLoad(HwAds.ERROR_NO_AD);
            return;
        }
        reward = new Reward("Reward " + adId);
        listener.onRewardedLoaded();
    }

    public boolean isLoaded() {
        return reward != null;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        Reward shown = reward;
        if (shown == null) {
            listener.onRewardAdFailedToShow(HwAds.ERROR_NO_AD);
            return;
        }
        if (activity.isFinishing()) {
            // Nothing can show over an activity that is going away; the ad stays loaded.
            listener.onRewardAdFailedToShow(ERROR_NOT_SHOWN);
            return;
        }
        // Opened, rewarded and closed all fire inside show here; the real ad shows a full-screen
        // video and rewards only after it plays.
        reward = null;
        listener.onRewardAdOpened();
        listener.onRewarded(shown);
        listener.onRewardAdClosed();
    }
}
