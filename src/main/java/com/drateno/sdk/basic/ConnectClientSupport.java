/*
 * Keeps one HuaweiApiClient for the whole process behind a static instance and hands it to callers
 * through IConnectCallBack. A client that is already connected is passed back at once. Otherwise a
 * new client is built on the given Activity and connected, and the callback later gets that client
 * on success or null on failure.
 */
package com.drateno.sdk.basic;

import android.app.Activity;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.drateno.sdk.kit.YLog;

/**
 * 连接 HuaweiApiClient, 已连接时复用
 */
public class ConnectClientSupport {
	private static final ConnectClientSupport INSTANCE = new ConnectClientSupport();
	/**
	 * Replaced on every connect call that finds it missing or disconnected. The listeners below
	 * read this field when they fire, so they hand over the newest client.
	 */
	private HuaweiApiClient apiClient;

	public interface IConnectCallBack {
		void onResult(HuaweiApiClient client);
	}

	public static ConnectClientSupport get() {
		return INSTANCE;
	}

	/**
	 * 连接成功时把 client 交给回调, 无法连接时交给 null; callback 可以为 null
	 */
	public void connect(Activity activity, final IConnectCallBack callback) {
		// Fast path: no new client is built and the callback runs synchronously, before connect
		// returns.
		if (apiClient != null && apiClient.isConnected()) {
			if (callback != null) {
				callback.onResult(apiClient);
			}
			return;
		}
		// The previous client, if any, is simply replaced; its listeners still hold the callback
		// it was given.
		apiClient = new HuaweiApiClient.Builder(activity)
				.addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
					@Override
					public void onConnected() {
						YLog.i("ChannelAdapterHWHW HuaweiApiClient connected.");
						if (callback != null) {
							callback.onResult(apiClient);
						}
					}

					@Override
					public void onConnectionSuspended(int cause) {
						// A suspension only logs. The waiting callback gets no answer from this
						// event.
						YLog.i("ChannelAdapterHWHW HuaweiApiClient suspended: " + cause);
					}
				})
				.addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
					@Override
					public void onConnectionFailed(ConnectionResult result) {
						YLog.i("ChannelAdapterHWHW HuaweiApiClient connect failed: " + result.getErrorCode());
						if (callback != null) {
							// Null tells the caller that no client is available, so it must handle
							// that case itself.
							callback.onResult(null);
						}
					}
				})
				.build();
		apiClient.connect(activity);
	}
}
