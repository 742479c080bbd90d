// Replacement for the SDK core's system helper: the application's label.
package com.drateno.sdk.kit;

import android.content.Context;

public class SysUtils {
    public static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }
}
