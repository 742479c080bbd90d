// Replacement for the SDK core's ad config agent: ad parameters from the online config.
package com.drateno.advert.onlineconfig;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.onlineconfig.Yodo1OnlineConfig;

public class Yodo1OnlineConfigAgent {
    public enum AdvertType {
        Platform_VideoAd, Platform_InterstitialAd, Platform_SplashAd
    }

    public static String getKeyConfigParam(AdvertType type, String channelCode, String key) {
        return Yodo1OnlineConfig.getInstance()
                .getConfigParam(Yodo1OPSBuilder.getInstance().getApplicationContext(), key, "");
    }
}
