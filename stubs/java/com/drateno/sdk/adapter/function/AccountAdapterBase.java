// Replacement for the SDK core's account adapter base: plain defaults (nothing supported).
package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKIndentifyUserCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.User;

public abstract class AccountAdapterBase {
    public boolean hasSupport() {
        return false;
    }

    public boolean login(Activity activity, boolean autoLogin, String accountInfo, ChannelSDKLoginCallback callback) {
        return false;
    }

    public boolean logout(Activity activity, ChannelSDKCallback callback) {
        return false;
    }

    public void submitUser(Activity activity, User userInfo) {
    }

    public boolean indentifyUser(Activity activity, String customPara, ChannelSDKIndentifyUserCallback callback) {
        return false;
    }

    public boolean openLeaderboards(Activity activity) {
        return false;
    }

    public boolean achievementsOpen(Activity activity) {
        return false;
    }

    public boolean updateScore(Activity activity, String leaderboardId, long score) {
        return false;
    }

    public boolean achievementsUnlock(Activity activity, String achievementStr, int step) {
        return false;
    }

    public boolean getAchievementSteps(Activity activity, ChannelSDKCallback callback) {
        return false;
    }

    public boolean saveToCloud(Context context, String fileKey, String content) {
        return false;
    }

    public boolean loadToCloud(Context context, String fileKey, ChannelSDKCallback callback) {
        return false;
    }
}
