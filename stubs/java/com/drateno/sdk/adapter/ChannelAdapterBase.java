// Replacement for the SDK core's channel base: names the channel's adapter classes and creates each adapter once.
package com.drateno.sdk.adapter;

import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.adapter.function.UIAdapterBase;
import com.drateno.sdk.kit.YLog;

public abstract class ChannelAdapterBase {
    private BasicAdapterBase basicAdapter;
    private AccountAdapterBase accountAdapter;
    private PayAdapterBase payAdapter;
    private UIAdapterBase uiAdapter;

    public abstract String getChannelCode();

    public abstract String getSDKVersion();

    public abstract Class<?> getBasicAdapterClass();

    public abstract Class<?> getAccountAdapterClass();

    public abstract Class<?> getPayAdapterClass();

    public abstract Class<?> getUIAdapterClass();

    public synchronized BasicAdapterBase getBasicAdapter() {
        if (basicAdapter == null) {
            basicAdapter = (BasicAdapterBase) create(getBasicAdapterClass());
        }
        return basicAdapter;
    }

    public synchronized AccountAdapterBase getAccountAdapter() {
        if (accountAdapter == null) {
            accountAdapter = (AccountAdapterBase) create(getAccountAdapterClass());
        }
        return accountAdapter;
    }

    public synchronized PayAdapterBase getPayAdapter() {
        if (payAdapter == null) {
            payAdapter = (PayAdapterBase) create(getPayAdapterClass());
        }
        return payAdapter;
    }

    public synchronized UIAdapterBase getUIAdapter() {
        if (uiAdapter == null) {
            uiAdapter = (UIAdapterBase) create(getUIAdapterClass());
        }
        return uiAdapter;
    }

    private Object create(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            YLog.e("ChannelAdapterBase", e);
            return null;
        }
    }
}
