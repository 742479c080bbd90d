// Replacement for the SDK core's pay adapter base: plain defaults (no payment, no queries).
package com.drateno.sdk.adapter.function;

import android.app.Activity;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;

import org.w3c.dom.Element;

public abstract class PayAdapterBase {
    public void pay(Activity activity, ChannelPayInfo payInfo, Element payElement, String extraParam, User user,
                    ChannelSDKCallback callback) {
    }

    public boolean queryOrderByOpsCallback(int resultCode, String opsMsg, Activity activity, ChannelPayInfo payInfo,
                                           Element payElement, String extraParam, User user) {
        return false;
    }

    public boolean queryMissOrder(Activity activity, ChannelSDKRequestProductCallback callback) {
        return false;
    }

    public String getChannelVersion(Activity activity) {
        return "";
    }

    public boolean needLogin(Activity activity) {
        return false;
    }

    public boolean needQueryOrder(Activity activity) {
        return false;
    }

    public boolean needVerifyOrder(Activity activity) {
        return false;
    }

    public String createOrderExtra(ChannelPayInfo payInfo, User user) {
        return "";
    }
}
