/*
 * Adapts the base UI adapter's float-button and exit behaviour to the Huawei games client. Showing
 * or hiding the float button goes to the activity's buoy client. On exit, a "GAMEEND" player event
 * is submitted with the playId and opsUid values kept in SdkConfigHuawei. The base exit then runs,
 * and its result is passed to the caller.
 */
package com.drateno.sdk.ui;

import android.app.Activity;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.Games;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.function.UIAdapterBase;
import com.drateno.sdk.basic.SdkConfigHuawei;
import com.drateno.sdk.kit.YLog;

import org.json.JSONObject;

/**
 * @Description 华为渠道UI纬度的适配
 */
public class UIAdapterHuawei extends UIAdapterBase {

	@Override
	public void showFloatButton(Activity activity, boolean show) {
		YLog.i("ChannelAdapterHWHW  showFloatButton:" + show);
		if (show) {
			Games.getBuoyClient(activity).showFloatWindow();
		} else {
			Games.getBuoyClient(activity).hideFloatWindow();
		}
	}

	@Override
	public void exit(Activity activity, final ChannelSDKCallback callback) {
		//华为游戏交易上报
		Task<String> task = Games.getPlayersClient(activity)
				.submitPlayerEvent(SdkConfigHuawei.playId, SdkConfigHuawei.opsUid, "GAMEEND");
		// These listeners run when the report task finishes, so super.exit below does not wait for
		// the report.
		task.addOnSuccessListener(new OnSuccessListener<String>() {
			@Override
			public void onSuccess(String s) {
				try {
					JSONObject jsonObject = new JSONObject(s);
					// If the reply lacks transactionId, an exception is thrown, the earlier
					// trasactionId stays in place, and the traceId log below is skipped.
					SdkConfigHuawei.trasactionId = jsonObject.getString("transactionId");
				} catch (Exception e) {
					YLog.i("ChannelAdapterHWHW parse jsonArray meet json exception", e);
					return;
				}
				YLog.i("HW submitPlayerEvent traceId: " + s);
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {

				// Only ApiException failures are logged, with their status code; any other failure
				// goes unlogged.
				if (e instanceof ApiException) {
					ApiException apiException = (ApiException) e;
					YLog.i("ChannelAdapterHWHW "+"rtnCode:" + apiException.getStatusCode(), e);
				}
			}
		});
		super.exit(activity, new ChannelSDKCallback() {
			@Override
			public void onResult(int code, int originCode, String message) {
				// Both branches forward the same values, so every result reaches a non-null
				// callback unchanged.
				if (code == 1) {
					if (callback != null) {
						callback.onResult(code, originCode, message);
					}
				} else {
					if (callback != null) {
						callback.onResult(code, originCode, message);
					}
				}
			}
		});
	}

	
}
