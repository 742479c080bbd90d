// Replacement for the SDK core's channel factory: loads ChannelAdapter + code by reflection and keeps it.
package com.drateno.sdk.adapter;

import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

public class ChannelAdapterFactory {
    private static final ChannelAdapterFactory INSTANCE = new ChannelAdapterFactory();
    private final Map<String, ChannelAdapterBase> adapters = new HashMap<String, ChannelAdapterBase>();

    public static ChannelAdapterFactory getInstance() {
        return INSTANCE;
    }

    public synchronized ChannelAdapterBase getChannelAdapter(String code) {
        ChannelAdapterBase adapter = adapters.get(code);
        if (adapter == null) {
            try {
                Class<?> clazz = Class.forName("com.drateno.sdk.channel.ChannelAdapter" + code);
                adapter = (ChannelAdapterBase) clazz.newInstance();
                adapters.put(code, adapter);
            } catch (Exception e) {
                YLog.e("ChannelAdapterFactory", "no channel adapter for " + code + ": " + e);
                return null;
            }
        }
        return adapter;
    }
}
