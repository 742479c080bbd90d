// Replacement for the SDK core's OPS builder: holds the app context and builds the OPS addresses from settings.
package com.drateno.android.ops.net;

import android.content.Context;

import com.drateno.onlineconfig.Yodo1OnlineConfig;

public class Yodo1OPSBuilder {
    private static final Yodo1OPSBuilder INSTANCE = new Yodo1OPSBuilder();
    private volatile Context applicationContext;

    public static Yodo1OPSBuilder getInstance() {
        return INSTANCE;
    }

    /** The core's app start: keeps the application context. */
    public void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    private String setting(String key) {
        return Yodo1OnlineConfig.getInstance().getConfigParam(applicationContext, key, "");
    }

    public String getOpsAddress() {
        return setting("ops_url");
    }

    public String getGameAppKey() {
        return setting("game_appkey");
    }

    public String syncOrderInfo() {
        return getOpsAddress() + "/payment/syncOrderInfo";
    }

    public String querySubscriptionsInfo() {
        return getOpsAddress() + "/payment/querySubscriptionsInfo";
    }
}
