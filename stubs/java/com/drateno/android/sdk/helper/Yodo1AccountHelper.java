// Replacement for the SDK core's account helper: logs the HW channel in again.
package com.drateno.android.sdk.helper;

import android.app.Activity;

import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.kit.YLog;

public class Yodo1AccountHelper {
    public Yodo1AccountHelper() {
    }

    public void login(Activity activity, boolean autoLogin, int loginType, String extra) {
        ChannelAdapterBase channel = ChannelAdapterFactory.getInstance().getChannelAdapter("HW");
        if (channel == null || channel.getAccountAdapter() == null) {
            YLog.e("Yodo1AccountHelper", "no HW account adapter, loginType " + loginType);
            return;
        }
        channel.getAccountAdapter().login(activity, autoLogin, extra, new ChannelSDKLoginCallback() {
            @Override
            public void onLogin(String token, String uid, String name) {
                YLog.i("Yodo1AccountHelper", "login again succeeded, uid " + uid + ", name " + name);
            }

            @Override
            public void onFailed(int code, String message) {
                YLog.i("Yodo1AccountHelper", "login again failed, code " + code + ", " + message);
            }
        });
    }
}
