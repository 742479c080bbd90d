// Stand-in for the HMS rewarded ad: loads the ad its id gives and shows it once (opened, rewarded, closed).
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class RewardAd {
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
        reward = null;
        listener.onRewardAdOpened();
        listener.onRewarded(shown);
        listener.onRewardAdClosed();
    }
}
