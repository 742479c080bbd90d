// Replacement for the SDK core's key-value store (SharedPreferences file "yodo1_sdk").
package com.drateno.sdk.kit;

import android.content.Context;
import android.content.SharedPreferences;

public class Yodo1SharedPreferences {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("yodo1_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
