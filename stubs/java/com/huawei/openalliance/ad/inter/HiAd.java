// Stand-in for the HMS ads kit settings: records whether the user allows personalised ads (user info).
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {
    private static final HiAd INSTANCE = new HiAd();
    private static Boolean userInfoEnabled;

    public static HiAd getInstance(Context context) {
        return INSTANCE;
    }

    public void enableUserInfo(boolean enable) {
        userInfoEnabled = enable;
    }

    // Test getter: the last value given to enableUserInfo, null if never called.
    public static Boolean isUserInfoEnabled() {
        return userInfoEnabled;
    }
}
