/*
 * Declares the "HW" channel: its code, a fixed SDK version string and the classes used for its
 * basic, account, pay and UI adapters.
 */
package com.drateno.sdk.channel;

import com.drateno.sdk.account.AccountAdapterHuawei;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.basic.BasicAdapterHuawei;
import com.drateno.sdk.pay.PayAdapterHuawei;
import com.drateno.sdk.ui.UIAdapterHuawei;

public class ChannelAdapterHW extends ChannelAdapterBase {

	@Override
	public String getChannelCode() {// 渠道编码
		// BasicAdapterHuawei fetches this channel from ChannelAdapterFactory by this same code.
		return "HW";
	}

	@Override
	public String getSDKVersion() {
		return "3.503300.1";
	}

	@Override
	public Class<?> getBasicAdapterClass() {
		return BasicAdapterHuawei.class;
	}

	@Override
	public Class<?> getAccountAdapterClass() {
		return AccountAdapterHuawei.class;
	}

	@Override
	public Class<?> getPayAdapterClass() {
		return PayAdapterHuawei.class;
	}

	@Override
	public Class<?> getUIAdapterClass() {
		return UIAdapterHuawei.class;
	}

}
