// Stand-in for the HMS ads library entry point: records whether the library was initialised.
package com.huawei.hms.ads;

import android.content.Context;
import android.text.TextUtils;

public class HwAds {
    // The one error code a load (or a show with nothing loaded) reports: no ad.
    public static final int ERROR_NO_AD = 3;

    private static boolean initialized;

    public static void init(Context context) {
        // This only sets a flag; the real init starts the ads SDK.
        initialized = true;
    }

    // Read by the loaders; also a test getter.
    public static boolean isInitialized() {
        return initialized;
    }

    // Test hook: back to "not initialised".
    public static void reset() {
        initialized = false;
    }

    // Whether an ad with this id can be served now (library initialised, id not blank).
    public static boolean canServe(String adId) {
        return initialized && adId != null && !TextUtils.isEmpty(adId.trim());
    }
}
