// Replacement for the SDK core's online config: reads what the core fetched from the app's "online_config" settings.
package com.drateno.onlineconfig;

import android.content.Context;

import org.json.JSONArray;

public class Yodo1OnlineConfig {
    private static final Yodo1OnlineConfig INSTANCE = new Yodo1OnlineConfig();

    public static Yodo1OnlineConfig getInstance() {
        return INSTANCE;
    }

    /** The stored value of key, or defaultValue when it is missing (or there is no context). */
    public String getConfigParam(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public JSONArray getReportFields(Context context) {
        String fields = getConfigParam(context, "report_fields", null);
        if (fields == null) {
            return null;
        }
        try {
            return new JSONArray(fields);
        } catch (Exception e) {
            return null;
        }
    }
}
