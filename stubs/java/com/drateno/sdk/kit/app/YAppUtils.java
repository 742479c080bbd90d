// Replacement for the SDK core's app helper: reads the application's <meta-data> values.
package com.drateno.sdk.kit.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.drateno.sdk.kit.YLog;

public class YAppUtils {
    public static String getMetedataStr(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            YLog.e("YAppUtils", e);
            return null;
        }
    }
}
