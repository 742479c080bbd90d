// Replacement for the SDK core's settings helper: SDK mode and orientation from the "online_config" settings.
package com.drateno.sdk.kit;

import android.content.Context;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.onlineconfig.Yodo1OnlineConfig;

public class Yodo1SdkUtils {
    public static String getSdkMode() {
        Context context = Yodo1OPSBuilder.getInstance().getApplicationContext();
        return Yodo1OnlineConfig.getInstance().getConfigParam(context, "sdk_mode", "");
    }

    public static String getProjectOrient(Context context) {
        return Yodo1OnlineConfig.getInstance().getConfigParam(context, "project_orient", "");
    }
}
