/*
 * Hooks Huawei Mobile Services into the app and activity lifecycle for the "HW" channel.
 * Application creation records whether the SDK mode is online and registers the application with
 * HMS. Activity creation initialises the apps client, starts a one-time update check and connects
 * through ConnectClientSupport. Resume and pause toggle the channel's float button and refresh
 * player extra info at most every ten minutes. Start re-logs in when the current player differs
 * from the stored playId, activity results go to the Huawei account and pay adapters, and the
 * splash screen turns on push and uploads a push token.
 */
package com.drateno.sdk.basic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.ResolvableApiException;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.push.HmsMessaging;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.drateno.sdk.account.AccountAdapterHuawei;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SdkUtils;
import com.drateno.sdk.pay.PayAdapterHuawei;
import com.drateno.sdk.push.PushServiceHuawei;

import java.io.Serializable;
import java.lang.reflect.Method;

public class BasicAdapterHuawei extends BasicAdapterBase {
	/**
	 * Static, so the ten-minute throttle in updateTime is shared by every instance; zero means
	 * nothing was submitted yet, so the first call always passes the time check.
	 */
	private static long huaweiTimeStampSubmit = 0;
	/**
	 * Set once an update dialog has been shown, so later update callbacks on this instance skip
	 * it; nothing resets it.
	 */
	private boolean isShowUpdate = false;

	@Override
	public void onCreateApplication(Application application) {
		String net = Yodo1SdkUtils.getSdkMode();
		// Any mode other than exactly "online", null included, leaves ONLINE_NETWORK false, which
		// is the only case in which goLogin does anything.
		SdkConfigHuawei.ONLINE_NETWORK = "online".equals(net);

		HuaweiMobileServicesUtil.setApplication(application);
	}

	@Override
	public void attachBaseContextApplication(Application application, Context context) {

	}

	@Override
	public void onCreate(Activity activity) {
		JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
		appsClient.init();

		YLog.i("ChannelAdapterHWHW onCreate HuaweiApiClient connect.+ checkVersion.");
		AppUpdateClient client = JosApps.getAppUpdateClient(activity);
		// Results arrive in onUpdateInfo: only a payload under "updatesdk_update_info" that is an
		// ApkUpgradeInfo can show a dialog, while status, fail code and reason are logged either
		// way.
		client.checkAppUpdate(activity, new CheckUpdateCallBack() {
			@Override
			public void onUpdateInfo(Intent intent) {
				if (intent != null) {
					// obtain the update status.
					int status = intent.getIntExtra("status", 40005);
					// obtain the failure error code.
					int rtnCode = intent.getIntExtra("failcause", -1);
					// obtain the failure cause.
					String rtnMessage = intent.getStringExtra("failreason");
					Serializable info = intent.getSerializableExtra("updatesdk_update_info");
					if (info instanceof ApkUpgradeInfo) {
						if (!isShowUpdate) {// 只 alert 弹框一次 更新
							YLog.i("ChannelAdapterHWThere is a new update");
							try {
								ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) info;
								AppUpdateClient client = JosApps.getAppUpdateClient(activity);
								client.showUpdateDialog(activity, upgradeInfo, false);
								YLog.i("ChannelAdapterHWHW  checkUpdatePop success");
								// Set only after showUpdateDialog returns without throwing, so a
								// failed attempt lets a later callback try again.
								isShowUpdate = true;
							} catch (Exception e) {
								YLog.i("ChannelAdapterHWHW  checkUpdatePop failed.", e);
							}
						}
					}
					YLog.i("ChannelAdapterHWonUpdateInfo status: " + status + ", rtnCode: " + rtnCode
							+ ", rtnMessage: " + rtnMessage);
				}
			}

			@Override
			public void onMarketInstallInfo(Intent intent) {
			}

			@Override
			public void onMarketStoreError(int i) {
			}

			@Override
			public void onUpdateStoreError(int i) {
			}
		});

		// connect
		ConnectClientSupport.get().connect(activity, null);

	}

	@Override
	public void onResume(Activity activity) {
		// Looked up by the same "HW" code that ChannelAdapterHW returns; if no adapter is
		// registered under it, the float button is left as it is.
		ChannelAdapterBase channelAd = ChannelAdapterFactory.getInstance()
				.getChannelAdapter("HW");
		if (channelAd != null) {
			YLog.i("ChannelAdapterHWHW showFloatButton.");
			channelAd.getUIAdapter().showFloatButton(activity, true);
		}

		// 每 10 分钟最多更新一次 time stamp
		updateTime(activity);
	}

	public void updateTime(Activity activity) {
		// Elapsed time must exceed 600000 ms; with a last submit at 1,000,000 ms, a call at
		// 1,500,000 is skipped and one at 1,700,000 passes. An empty trasactionId leaves the stamp
		// unchanged, so each later call checks again.
		if (System.currentTimeMillis() - huaweiTimeStampSubmit > 10 * 60 * 1000) {
			if (!TextUtils.isEmpty(SdkConfigHuawei.trasactionId)) {
				// Stamped before the request is sent, so even a failed request blocks another for
				// ten minutes.
				huaweiTimeStampSubmit = System.currentTimeMillis();

				PlayersClient playersClient = Games.getPlayersClient(activity);
				// The result is only logged; nothing from it is stored.
				Task<PlayerExtraInfo> task = playersClient.getPlayerExtraInfo(SdkConfigHuawei.trasactionId);
				task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
					@Override
					public void onSuccess(PlayerExtraInfo extraInfo) {
						if (extraInfo != null) {
							String result = "IsRealName: " + extraInfo.getIsRealName() + ", IsAdult: "
									+ extraInfo.getIsAdult() + ", PlayerId: " + extraInfo.getPlayerId() + ", PlayerDuration: "
									+ extraInfo.getPlayerDuration();
							YLog.i("ChannelAdapterHWHW " + result);
						} else {
							YLog.i("ChannelAdapterHWHW " + "Player extra info is empty.");
						}
					}
				}).addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						// Failures that are not an ApiException are dropped without a log.
						if (e instanceof ApiException) {
							ApiException apiException = (ApiException) e;
							String result = "rtnCode:" + apiException.getStatusCode();
							YLog.i("ChannelAdapterHWHW " + result);
						}
					}
				});
			}
		}
	}

	@Override
	public void onPause(Activity activity) {
		ChannelAdapterBase channelAd = ChannelAdapterFactory.getInstance()
				.getChannelAdapter("HW");
		if (channelAd != null) {
			YLog.i("ChannelAdapterHWHW showFloatButton.");
			channelAd.getUIAdapter().showFloatButton(activity, false);
		}

		// 每 10 分钟最多更新一次 time stamp
		updateTime(activity);
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	private void goLogin(Activity activity) {
		// Acts only when the mode was not "online" at application creation; in online mode a
		// player change seen by onStart leads to nothing here.
		if (!SdkConfigHuawei.ONLINE_NETWORK) {
			String className = "com.drateno.android.sdk.helper.Yodo1AccountHelper";
			YLog.i("ChannelAdapterHWHW goLogin directly." + "newLogin user not equeal beforeOne");

			try {
				Class<?> clz = Class.forName(className);
				YLog.i("ChannelAdapterHWHW  loginAccount name = " + clz.getName());
				// Looks up login(Activity, boolean, int, String) by reflection, builds the helper
				// with its no-argument constructor and calls it with false, 0 and an empty string;
				// any failure, including a missing class, is only logged.
				Method m = clz.getDeclaredMethod("login", new Class[] { Activity.class,boolean.class,int.class,String.class });
				m.invoke(clz.newInstance(), new Object[] { activity,false,0,"" });
			} catch (Exception e) {
				YLog.i("ChannelAdapterHWBasicAdapterhuawei login   未找到 ", e);
			}
		}

	}

	@Override
	public void onStart(final Activity activity) {
		// 后台切换数据后, 需要重新登录
		if (!"".equals(SdkConfigHuawei.playId)) {
			// Reached when playId is not the empty string; the current player is fetched
			// asynchronously and only a success is handled.
			PlayersClient playersClient = Games.getPlayersClient(activity);
			playersClient.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
				@Override
				public void onSuccess(Player player) {
					String accountBefore = SdkConfigHuawei.playId;// 切换前的账号
					String accountNow = player.getPlayerId();// 切换后的账号
					// TextUtils.equals also treats two nulls as equal, so that case does not
					// trigger a login.
					if (TextUtils.equals(accountNow, accountBefore)) {
						// no need
					} else {
						// need login
						goLogin(activity);
					}
				}
			});
		}
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}

	/**
	 * 将结果转发给华为账号和支付适配器
	 */
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		ChannelAdapterBase channelAd = ChannelAdapterFactory.getInstance()
				.getChannelAdapter("HW");
		if (channelAd != null) {
			YLog.i("ChannelAdapterHWHW onActivityResult.account:" + channelAd.getAccountAdapter());
			YLog.i("ChannelAdapterHWHW onActivityResult.payAdapter:" + channelAd.getPayAdapter());

			// Each adapter gets the result only if it is the Huawei type, and both receive every
			// result whatever the request code.
			if (channelAd.getAccountAdapter() instanceof AccountAdapterHuawei) {
				((AccountAdapterHuawei) channelAd.getAccountAdapter()).onActivityResult(activity, requestCode,
						resultCode, data);
			}
			if (channelAd.getPayAdapter() instanceof PayAdapterHuawei) {
				((PayAdapterHuawei) channelAd.getPayAdapter()).onActivityResult(activity, requestCode, resultCode,
						data);
			}
		}

	}

	/**
	 * Returns true only when e is a ResolvableApiException whose resolution screen started with
	 * requestCode, whose outcome then comes back through onActivityResult. Any other exception, or
	 * a failure to start it, returns false so the caller knows nothing was started.
	 */
	public static boolean checkHMSUpdate(Activity context, Exception e, int requestCode) {
		if (e instanceof ResolvableApiException) {
			ResolvableApiException apiException = (ResolvableApiException) e;
			try {
				apiException.startResolutionForResult(context, requestCode);
			} catch (Exception e1) {
				YLog.i("ChannelAdapterHW checkHMSUpdate", e1);
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public void splashOnCreate(Activity activity) {
		super.splashOnCreate(activity);

		// The push switch result is only logged; the token request below does not wait for it.
		HmsMessaging.getInstance(activity).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				if (task.isSuccessful()) {
					YLog.i("ChannelAdapterHW", "turnOnPush Complete");
				} else {
					YLog.e("ChannelAdapterHW", "turnOnPush failed: ret=" + task.getException().getMessage());
				}
			}
		});

		getToken(activity);
	}

	/**
	 * 在新线程中获取push token，成功后上报
	 */
	private void getToken(final Activity activity) {
		// HmsInstanceId.getToken blocks, so it runs on a fresh thread, one per splash creation.
		new Thread() {
			@Override
			public void run() {
				try {
					// 获取默认安全token，scope取值为"HCM"
					AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(activity);
					// 第一个参数为appId,第二个参数设置为"HCM"
					String appId = config.getString("client/app_id");
					String token = HmsInstanceId.getInstance(activity).getToken(appId, "HCM");

					YLog.d("ChannelAdapterHW", "get token:" + token);
					// A null or empty token is not sent to the server.
					if (!TextUtils.isEmpty(token)) {
						PushServiceHuawei.sendRegTokenToServer(activity, token);
					}
				} catch (ApiException e) {
					YLog.d("ChannelAdapterHW", "get token failed, " + e);
				}
			}
		}.start();
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
										   int[] grantResults) {
	}
}
