// Replacement for the SDK core's callback that receives the recovered (missed) orders.
package com.drateno.sdk.adapter.callback;

import com.drateno.sdk.adapter.entity.ChannelPayInfo;

import java.util.List;

public interface ChannelSDKRequestProductCallback {
    void onResult(int code, List<ChannelPayInfo> list);
}
