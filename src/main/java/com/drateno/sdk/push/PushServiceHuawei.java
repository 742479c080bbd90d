/*
 * Reports a push token to the SDK server. It builds the body {"data":{game_appkey, channel_code
 * "HW", package_name, token}} and POSTs it as JSON to the OPS address plus "/push/registerToken".
 * The send goes through the shared HTTP manager, and the outcome is only logged; the caller gets
 * no result.
 */
package com.drateno.sdk.push;

import android.content.Context;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.YLog;

import org.json.JSONObject;

/**
 * 把华为 push token 上报给 SDK 服务器
 */
public class PushServiceHuawei {

	public static void sendRegTokenToServer(Context context, String token) {
		// The address and app key come from the OPS builder singleton, so that builder must
		// already be set up before this is called.
		String url = Yodo1OPSBuilder.getInstance().getOpsAddress() + "/push/registerToken";
		JSONObject bodyJson = new JSONObject();
		JSONObject dataJson = new JSONObject();
		// If a put throws, the exception is logged and the body keeps only what was added before
		// it. When the failure comes before "data" is attached, an empty object "{}" is still
		// sent.
		try {
			dataJson.put("game_appkey", Yodo1OPSBuilder.getInstance().getGameAppKey());
			dataJson.put("channel_code", "HW");
			dataJson.put("package_name", context.getPackageName());
			dataJson.put("token", token);
			bodyJson.put("data", dataJson);
		} catch (Exception e) {
			YLog.i("ChannelAdapterHW", e);
		}
		YLog.i("ChannelAdapterHW", "sendRegTokenToServer url: " + url);

		// The request is a String request, so response.get() below yields the raw response text
		// for the log.
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.setDefineRequestBody(bodyJson.toString(), "application/json;charset=UTF-8");
		// Both listeners only log. Nothing is retried, and a failure never reaches the caller.
		Yodo1HttpManage.getInstance().connect(0, request, new HttpListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				YLog.i("ChannelAdapterHW", "sendRegTokenToServer success: " + response.get());
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				YLog.i("ChannelAdapterHW", "sendRegTokenToServer failed: " + response.getException());
			}
		}, false);
	}
}
