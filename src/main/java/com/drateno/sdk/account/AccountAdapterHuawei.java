/*
 * Connects a game to HMS account and game services: sign-in, real-name age checks, achievements,
 * leaderboards, player events and cloud archives. Most methods start an HMS task and report
 * through the caller's callback from that task's listeners, so the boolean they return usually
 * only says the request was started. Flows that open an HMS page (sign-in, certification, archive
 * list) park their callback in a field and finish in onActivityResult, which must receive the host
 * activity's results. login has to run before logout and submitUser, because it creates
 * loginService and stores the player ID that submitUser sends.
 */
package com.drateno.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.AchievementsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.RankingsClient;
import com.huawei.hms.jos.games.achievement.Achievement;
import com.huawei.hms.jos.games.archive.ArchiveDetails;
import com.huawei.hms.jos.games.archive.ArchiveSummary;
import com.huawei.hms.jos.games.archive.ArchiveSummaryUpdate;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.ranking.ScoreSubmissionInfo;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKIndentifyUserCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.basic.BasicAdapterHuawei;
import com.drateno.sdk.basic.ConnectClientSupport;
import com.drateno.sdk.basic.SdkConfigHuawei;
import com.drateno.sdk.kit.ToastUtils;
import com.drateno.sdk.kit.YLog;

import java.util.List;

import org.json.JSONObject;

/**
 * Account adapter for the HMS channel. It keeps pending callbacks in instance fields, so the
 * instance that starts a page flow must also be the one whose onActivityResult receives that
 * page's result.
 */
public class AccountAdapterHuawei extends AccountAdapterBase {
    /**
     * Created by login and reused in two places: the login failure path builds the sign-in page
     * intent from it, and logout signs out through it. It stays null until login has run.
     */
    public HuaweiIdAuthService loginService;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult:
     * REQ_CODE_LOGIN for the sign-in page and REQ_CODE_CERT for the certification page.
     */
    public static final int REQ_CODE_LOGIN  = 40000;
    public static final int REQ_CODE_CERT   = 40003;
    public static final int REQ_CODE_UPDATE = 40005;

    /**
     * Log in callback
     */
    private ChannelSDKLoginCallback loginCallback;
    /**
     * Set only when indentifyUser opens the certification page. onActivityResult hands it to
     * getPlayerCertificationInfo when REQ_CODE_CERT comes back.
     */
    private ChannelSDKIndentifyUserCallback realNameCallback;
    /**
     * Set by loadToCloud just before the archive list opens with request code 8040.
     * onActivityResult reports the chosen archive through it and then clears it.
     */
    private ChannelSDKCallback loadToCloudCallback;

    public AccountAdapterHuawei() {}

    @Override
    public boolean hasSupport() {
        return true;
    }

    /**
     * Tries a silent sign-in first. The sign-in page opens only when the silent attempt fails with
     * an ApiException that the HMS update check did not take over. Both paths end in
     * fetchCurrentPlayerInfo, which delivers onLogin. The page result arrives through
     * onActivityResult with REQ_CODE_LOGIN, so loginCallback must stay set until then. Returns
     * true as soon as the task starts, before any outcome is known.
     */
    @Override
    public boolean login(final Activity activity, boolean autoLogin, String accountInfo, final ChannelSDKLoginCallback callback) {
        loginCallback = callback;

        // Requests the game sign-in parameters plus an authorization code. The same service object
        // later builds the fallback sign-in intent.
        final HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(
                        HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME
                ).setAuthorizationCode().createParams();
        loginService = HuaweiIdAuthManager.getService(activity, authParams);
        // The silent attempt shows no UI. Its success and failure listeners decide whether the
        // interactive page is needed.
        Task<AuthHuaweiId> authHuaweiIdTask = loginService.silentSignIn();

        authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                YLog.i("ChannelAdapterHWHW silentSignIn onSuccess.");
                fetchCurrentPlayerInfo(activity, authHuaweiId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                YLog.e("ChannelAdapterHW", e);
                // When checkHMSUpdate returns true, the error is left to it, and loginCallback is
                // neither called nor cleared here.
                if ( !BasicAdapterHuawei.checkHMSUpdate(activity, e, 0) ) {
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        try{
                            // Falls back to the interactive sign-in page. If launching it throws,
                            // the login fails at once instead of waiting for onActivityResult.
                            Intent signInIntent = loginService.getSignInIntent();
                            activity.startActivityForResult(signInIntent, REQ_CODE_LOGIN);
                            YLog.i("ChannelAdapterHWHW signIn failed:" + apiException.getStatusCode());
                            YLog.i("ChannelAdapterHWHW  start login in page.");
                        } catch(Exception ex) {
                            // The callback is cleared after every final outcome, so a later
                            // listener or activity result cannot report the same login a second
                            // time.
                            if (loginCallback != null) {
                                loginCallback.onFailed(0, "");
                            }
                            loginCallback = null;
                        }
                    } else {
                        // Errors that are not an ApiException get no sign-in page and fail
                        // straight away.
                        if (loginCallback != null) {
                            loginCallback.onFailed(0, "");
                        }
                        loginCallback = null;
                    }
                }
            }
        });

        return true;
    }

    /**
     * Turns a signed-in account into game player data. On success it stores the player ID in
     * SdkConfigHuawei.playId and calls onLogin with the player sign, ID and display name. On
     * failure it calls onFailed(0, ""). Either way it clears loginCallback.
     */
    private void fetchCurrentPlayerInfo(final Activity activity, AuthHuaweiId authHuaweiId) {
        PlayersClient playersClient = Games.getPlayersClient(activity);
        final Task<Player> playerTask = playersClient.getCurrentPlayer();
        playerTask.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                String playerId   = player.getPlayerId();
                String playerSign = player.getPlayerSign();
                String displayName = player.getDisplayName();
                YLog.i("ChannelAdapterHWHW getPlayerInfo Success, playerID: " + playerId + "  playerSign:" + playerSign + " displayName:" + displayName);
                // playId is stored only while a login is pending, so a player fetch that arrives
                // after the callback was cleared changes nothing.
                if(loginCallback != null){
                    SdkConfigHuawei.playId = playerId;
                    loginCallback.onLogin(playerSign, playerId, displayName);
                }
                loginCallback = null;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                YLog.i("ChannelAdapterHWHW login in failed");
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int result = apiException.getStatusCode();
                    YLog.i("ChannelAdapterHWHW getPlayerInfo failed, status: " + result);
                    // Status 907135003 also shows a toast asking the user to upgrade HMS Core
                    // (APK) by hand. The login still fails with onFailed(0, "").
                    if ( result == 907135003 ) {
                        ToastUtils.showToast(activity,
                                "当HMS Core (APK)不符合近距离通信服务的" + "版本要求，请手动升级HMS Core (APK)");
                        YLog.i("ChannelAdapterHWHW 当HMS Core (APK)不符合近距离通信服务的" + "版本要求，请手动升级HMS Core (APK)");
                    }
                }
                if (loginCallback != null) {
                    loginCallback.onFailed(0, "");
                }
                loginCallback = null;
            }
        });

        // This runs right after the listeners are registered, not inside them, so the float button
        // is shown whatever the player request returns. logout hides it again.
        ChannelAdapterBase hwChannelAdapter = ChannelAdapterFactory.getInstance().getChannelAdapter("HW");
        if (hwChannelAdapter!=null){
            YLog.i("ChannelAdapterHWHW showFloatButton.");
            hwChannelAdapter.getUIAdapter().showFloatButton(activity, true);
        }
    }

    /**
     * Finishes the flows that left the app for an HMS page, chosen by request code: REQ_CODE_LOGIN
     * for sign-in, REQ_CODE_CERT for real-name certification and 8040 for the archive list opened
     * by loadToCloud. Other codes, such as 100 and 1 used for leaderboards and achievements, fall
     * through and do nothing.
     */
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        YLog.i("ChannelAdapterHWHW SignIn Activity : " + activity.getLocalClassName());

        if (requestCode == REQ_CODE_LOGIN) {
            // A missing result intent counts as a failed login.
            if (data == null) {
                if (loginCallback != null) {
                    loginCallback.onFailed(0, "");
                }
                YLog.i("ChannelAdapterHWHW sign data is null.");
                return;
            }

            // The raw JSON extra is only checked for presence and logged.
            // parseAuthResultFromIntent reads the actual result from the same intent.
            String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
            YLog.i("ChannelAdapterHWHW SignIn result received:" + !TextUtils.isEmpty(jsonSignInResult));

            try {
                Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
                if (authHuaweiIdTask.isSuccessful()) {
                    AuthHuaweiId huaweiAccount = authHuaweiIdTask.getResult();
                    YLog.i("ChannelAdapterHWHW Sign in success. openId: " + huaweiAccount.getOpenId());
                    YLog.i("ChannelAdapterHW", "Authorization code received:" + !TextUtils.isEmpty(huaweiAccount.getAuthorizationCode()));
                    YLog.i("ChannelAdapterHW", "idToken received:" + !TextUtils.isEmpty(huaweiAccount.getIdToken()));

                    // Obtain player information.
                    fetchCurrentPlayerInfo(activity, huaweiAccount);
                } else {
                    // The cast takes the task's exception to be an ApiException. Any exception
                    // thrown in this block, a ClassCastException included, lands in the catch
                    // below and fails the login.
                    ApiException apiException = (ApiException) authHuaweiIdTask.getException();
                    int statusCode = apiException.getStatusCode();
                    YLog.i("ChannelAdapterHWHW Sign in failed: " + statusCode);
                    // Status 907135700 also shows a toast asking to check that the app was
                    // created, and its services applied for, in the HMS developer console.
                    if ( statusCode == 907135700) {
                        ToastUtils.showToast(activity, "请检查当前应用是否在华为开发者联盟创建并申请相关服务");
                        YLog.i("ChannelAdapterHWHW 调用网关查询应用scope失败");
                    }
                    if (loginCallback != null) {
                        loginCallback.onFailed(0, "");
                    }
                    loginCallback = null;
                }
            } catch (Exception e) {
                YLog.i("ChannelAdapterHWHW Failed to convert json from signInResult.");
                if (loginCallback != null) {
                    loginCallback.onFailed(0, "");
                }
                loginCallback = null;
            }
        } else if (requestCode == REQ_CODE_CERT) {
            YLog.i("ChannelAdapterHWHW cent 实名回来");
            // After the certification page returns, the API client is reconnected and the
            // certification info is read. The answer therefore reaches realNameCallback from
            // getPlayerCertificationInfo, not from the page itself.
            ConnectClientSupport.get().connect(activity, new ConnectClientSupport.IConnectCallBack() {
                @Override
                public void onResult(HuaweiApiClient client) {
                    getPlayerCertificationInfo(client, realNameCallback);
                }
            });
        } else if (requestCode == 8040) {
            // Without result data, the archive pick is reported as failed with onResult(0, 0, "").
            if (data == null) {
                if (loadToCloudCallback != null) {
                    loadToCloudCallback.onResult(0, 0, "");
                }
                loadToCloudCallback = null;
                return;
            }
            // An existing archive was chosen. Its metadata bundle is parsed into a summary, and
            // the summary's description is returned as the result text. saveToCloud sets that
            // description to the saved content.
            if (data.hasExtra("com.huawei.hms.games.ARCHIVE_METADATA")) {
                YLog.e("ChannelAdapterHW archive ARCHIVE_SELECT.");
                Bundle bundle = data.getParcelableExtra("com.huawei.hms.games.ARCHIVE_METADATA");
                Task<ArchiveSummary> archiveTask = Games.getArchiveClient(activity).parseSummary(bundle);
                archiveTask.addOnSuccessListener(new OnSuccessListener<ArchiveSummary>() {
                    @Override
                    public void onSuccess(ArchiveSummary archiveSummary) {
                        if(archiveSummary != null){

                            String archivedContent = archiveSummary.getDescInfo();
                            if (loadToCloudCallback != null) {
                                loadToCloudCallback.onResult(1, 0, archivedContent);
                            }
                            loadToCloudCallback = null;
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            YLog.e("ChannelAdapterHW archive statusCode:" + apiException.getStatusCode());
                        }
                        if (loadToCloudCallback != null) {
                            loadToCloudCallback.onResult(0, 0, "");
                        }
                        loadToCloudCallback = null;
                    }
                });
            } else if (data.hasExtra("com.huawei.hms.games.ARCHIVE_NEW")) {
                YLog.e("ChannelAdapterHW archive ARCHIVE_ADD.");
                if (loadToCloudCallback != null) {
                    loadToCloudCallback.onResult(1, 0, "");
                }
                loadToCloudCallback = null;
            }
        }

    }

    /**
     * Runs the real-name check in steps: connect an API client, ask for a certification intent,
     * then act on the status code. A null client reports onResult(0, 0) with an empty info. Status
     * 0 leads to the certification page, or to a dialog on older HMS. Statuses 7001 and 7006
     * report onResult(0, 1) with IndentifyUserInfo(-1). Any other status reads the certification
     * info directly. Returns true before any of this happens.
     */
    @Override
    public boolean indentifyUser(final Activity activity, String customPara, final ChannelSDKIndentifyUserCallback callback) {
        ConnectClientSupport.get().connect(activity, new ConnectClientSupport.IConnectCallBack() {
            @Override
            public void onResult(HuaweiApiClient huaweiApiClient) {
                if (huaweiApiClient == null) {
                    YLog.i("ChannelAdapterHWHW ConnectClient null.");
                    if (callback != null) {
                        callback.onResult(0, 0, new ChannelSDKIndentifyUserCallback.IndentifyUserInfo());
                    }
                } else {
                    YLog.i("ChannelAdapterHWHW ConnectClient success.");
                    PendingResult<CertificateIntentResult> pendingResult =
                            HuaweiGame.HuaweiGameApi.getPlayerCertificationIntent(huaweiApiClient);
                    pendingResult.setResultCallback(new ResultCallback<CertificateIntentResult>() {
                        @Override
                        public void onResult(CertificateIntentResult result) {
                            int statusCode = result.getStatus().getStatusCode();
                            YLog.i("ChannelAdapterHWHW PlayerCertificationInfo StatusCode: " + statusCode);
                            if (statusCode == 0) {
                                // Older HMS versions cannot open the certification page, so ask the user to do it manually.
                                if ( noHMSSupport(activity) ) {
                                    // The dialog cannot be cancelled by the back key or an outside
                                    // touch, so it ends only through its button or the timer
                                    // below. Both paths report onResult(1, 0), and because the
                                    // timer checks isShowing, only one of them reports.
                                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
                                    String message = "请到\"华为账号-个人信息-实名认证\"页面进行实名认证.";
                                    alertBuilder.setCancelable(false).setMessage(message).setTitle(null);
                                    alertBuilder.setPositiveButton("关闭",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    if (callback != null) {
                                                        callback.onResult(1, 0, new ChannelSDKIndentifyUserCallback.IndentifyUserInfo());
                                                    }
                                                }
                                            });

                                    // If creating or showing the dialog throws, the exception is
                                    // only printed and the callback is never called.
                                    try {
                                        final AlertDialog mAlertDialog = alertBuilder.create();
                                        mAlertDialog.setCanceledOnTouchOutside(false);
                                        Button btnNegative = mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                        if (btnNegative == null) {
                                            mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                        }
                                        mAlertDialog.show();

                                        // The dialog closes itself after 5 * 1000 = 5000 ms unless
                                        // its button closed it first. Ticks arrive every 1000 ms
                                        // and do nothing. Only onFinish matters.
                                        CountDownTimer countDownTimer = new CountDownTimer(5 * 1000, 1000) {
                                            @Override
                                            public void onTick(long l) {}

                                            @Override
                                            public void onFinish() {
                                                if (!mAlertDialog.isShowing()) {
                                                    return;
                                                }
                                                mAlertDialog.dismiss();
                                                if (callback != null) {
                                                    callback.onResult(1, 0, new ChannelSDKIndentifyUserCallback.IndentifyUserInfo());
                                                }
                                            }
                                        };
                                        countDownTimer.start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // With a newer HMS, the certification page opens under
                                    // REQ_CODE_CERT, and the callback is parked for
                                    // onActivityResult to pass on.
                                    Intent certIntent = result.getCertificationIntent();
                                    activity.startActivityForResult(certIntent, REQ_CODE_CERT);
                                    realNameCallback = callback;
                                }
                            } else {
                                if (statusCode == 7001 || statusCode == 7006) {
                                    if (callback != null) {
                                        callback.onResult(0, 1, new ChannelSDKIndentifyUserCallback.IndentifyUserInfo(-1));
                                    }
                                } else {
                                    getPlayerCertificationInfo(huaweiApiClient, callback);
                                }
                            }
                        }
                    });
                }
            }
        });
        return true;
    }

    /**
     * Obtain player real-name authentication information.
     */
    private void getPlayerCertificationInfo(HuaweiApiClient client, final ChannelSDKIndentifyUserCallback callback) {
        // Only a connected client is queried. A null or disconnected client reports onResult(0, 0)
        // with an empty info at once.
        if (client != null && client.isConnected()) {
            PendingResult<PlayerCertificationInfo> ret = HuaweiGame.HuaweiGameApi.getPlayerCertificationInfo(client);

            ret.setResultCallback(new ResultCallback<PlayerCertificationInfo>() {
                @Override
                public void onResult(PlayerCertificationInfo result) {
                    int statusCode = result.getStatus().getStatusCode();
                    // The outcome depends on hasAdault, not on the status code, which is only
                    // logged. A value of 1 or more gives onResult(1, 1) with age 18, 0 gives age
                    // 3, and a negative value reports onResult(0, 0). Example: hasAdault returns
                    // 0, so adult >= 0 holds but adult > 0 fails, giving IndentifyUserInfo(3).
                    int adult = result.hasAdault();
                    YLog.i("ChannelAdapterHWhuawei PlayerCertificationInfo StatusCode: " + statusCode);
                    if (adult >= 0 && callback != null) {
                        callback.onResult(1, 1, new ChannelSDKIndentifyUserCallback.IndentifyUserInfo( adult > 0 ? 18 : 3 ));
                    } else if (callback != null) {
                        callback.onResult(0, 0, new ChannelSDKIndentifyUserCallback.IndentifyUserInfo());
                    }
                }
            });
        } else if (callback != null) {
            callback.onResult(0, 0, new ChannelSDKIndentifyUserCallback.IndentifyUserInfo());
        }
    }

    /**
     * Checks the player's ranking switch first. A status of 0 turns the switch on with
     * setRankingSwitchStatus(1) but opens nothing on this call, so the rankings page appears only
     * on a later call. Any other status fetches the total-rankings intent and opens it with
     * request code 100, which onActivityResult ignores. Failures are only logged, and no result
     * reaches the caller.
     */
    @Override
    public boolean openLeaderboards(final Activity activity) {
        final RankingsClient rankingsClient =  Games.getRankingsClient(activity);
        final Task<Integer> task = rankingsClient.getRankingSwitchStatus();

        task.addOnSuccessListener(new OnSuccessListener<Integer>() {
            @Override
            public void onSuccess(Integer result) {

                YLog.i("ChannelAdapterHWHW status:" + result);
                if (result==0){
                    rankingsClient.setRankingSwitchStatus(1);
                }else {
                    final Task<Intent> intentTask = rankingsClient.getTotalRankingsIntent();
                    intentTask.addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            try {
                                activity.startActivityForResult(intent, 100);
                            } catch (Exception e) {
                                YLog.i("ChannelAdapterHW", e);
                            }
                        }
                    });
                    intentTask.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                        }
                    });
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    YLog.i("ChannelAdapterHWHW openLeaderboards:" + result);
                }
            }
        });
        return true;
    }

    /**
     * Opens the achievement list page with request code 1. A null intent, a launch exception or a
     * task failure is only logged.
     */
    @Override
    public boolean achievementsOpen(final Activity activity) {
        AchievementsClient  client =  Games.getAchievementsClient(activity);
        Task<Intent> task = client.getShowAchievementListIntent();
        task.addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                if (intent == null) {
                    YLog.i("ChannelAdapterHWHW achievementsOpen.");
                    return;
                }
                try {
                    activity.startActivityForResult(intent, 1);
                } catch (Exception e) {
                    YLog.i("ChannelAdapterHWHW Achievement Activity is Invalid");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    YLog.i("ChannelAdapterHWHW Achievement result:" + result);
                }
            }
        });
        return true;
    }

    /**
     * Uses leaderboardId twice: as an achievement ID, growing that achievement by the score, and
     * as a ranking ID for the score submission. The two requests run independently. A negative
     * score returns false before either request. Example: a score of 3000000000 grows the
     * achievement by 2147483647 and submits 3000000000. Results are only logged, so true means the
     * requests were issued.
     */
    @Override
    public boolean updateScore(final Activity activity, String leaderboardId, long score) {
        if ( score < 0 ) {
            return false;
        }

        final AchievementsClient client =  Games.getAchievementsClient(activity);
        // The score is capped at Integer.MAX_VALUE for the int achievement API, while the ranking
        // submission gets the full long value.
        Task<Boolean> task = client.growWithResult(leaderboardId, (int) Math.min(score, Integer.MAX_VALUE));
        task.addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result){
                    YLog.i("ChannelAdapterHWHW Achievement growWithResult success");
                }else {
                    YLog.i("ChannelAdapterHWHW Achievement achievement can not grow");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    YLog.i("ChannelAdapterHWHW Achievement result:" + result);
                }
            }
        });

        final RankingsClient rankingsClient =  Games.getRankingsClient(activity);

        final Task<ScoreSubmissionInfo> scoreSubmissionInfoTask =
                    rankingsClient.submitScoreWithResult(leaderboardId, score);

        scoreSubmissionInfoTask.addOnSuccessListener(new OnSuccessListener<ScoreSubmissionInfo>() {
            @Override
            public void onSuccess(ScoreSubmissionInfo scoreSubmissionInfo) {
                YLog.i("ChannelAdapterHW HW submitScoreWithResult:" + scoreSubmissionInfo);
            }
        });

        scoreSubmissionInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    YLog.i("ChannelAdapterHW HW submitScoreWithResult:", e);
                }
            }
        });

        return true;
    }

    /**
     * Adds step to the achievement's progress. Only when HMS answers true does it also call
     * reachWithResult to mark the achievement reached. A negative step returns false, while zero
     * is passed on. Outcomes are only logged.
     */
    @Override
    public boolean achievementsUnlock(Activity activity, final String achievementStr, int step) {
        if (step < 0) {
            return false;
        }

        final AchievementsClient client =  Games.getAchievementsClient(activity);
        Task<Boolean> task = client.makeStepsWithResult(achievementStr, step);
        task.addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result){
                    YLog.i("HW Achievement growWithResult success");

                    // reachWithResult runs only inside the true branch, so an achievement that
                    // could not take the steps is never marked reached.
                    Task<Void> task = client.reachWithResult(achievementStr);
                    task.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            YLog.i("HW Achievement reach  success");
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            if (e instanceof ApiException) {
                                String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                                YLog.i("HW Achievement reach result" + result);
                            }
                        }
                    });

                }else {
                    YLog.i("HW Achievement achievement can not grow");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    YLog.i("HW Achievement result:" + result);
                }
            }
        });
        return true;
    }

    /**
     * Fetches the achievement list and reports only its last entry, as onResult(1, allSteps,
     * displayName). Earlier entries are only logged. A null or empty list and a task failure both
     * report onResult(0, 0, ""). Example: with three achievements, i runs from 0 to 2 and the
     * callback fires once, at i == 2.
     */
    @Override
    public boolean getAchievementSteps(Activity activity,final ChannelSDKCallback callback) {
        AchievementsClient client = Games.getAchievementsClient(activity);
        Task<List<Achievement>> task = client.getAchievementList(true);
        task.addOnSuccessListener(new OnSuccessListener<List<Achievement>>() {
            @Override
            public void onSuccess(List<Achievement> achievements) {
                if(achievements == null || achievements.isEmpty()){
                    YLog.i("ChannelAdapterHWHW Achievement achievement list is null or empty");
                    if (callback != null) {
                        callback.onResult(0, 0, "");
                    }
                    return;
                }

                for (int i=0; i<achievements.size(); i++) {
                    Achievement achievement = achievements.get(i);
                    YLog.i("ChannelAdapterHWHW Achievement achievement id" + achievement.getId());
                    if (i == achievements.size() - 1) {
                        if (callback != null) {
                            callback.onResult(1, achievement.getAllSteps(), achievement.getDisplayName());
                        }
                    }
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    YLog.i("ChannelAdapterHWHW Achievement" + result);
                }
                if (callback!=null) {
                    callback.onResult(0, 0, "");
                }
            }
        });

        return true;
    }

    /**
     * Returns false without calling back when login never created loginService. A successful
     * sign-out reports onResult(1, 0, ""); a failure reports onResult(0, -1, "").
     */
    @Override
    public boolean logout(final Activity activity, final ChannelSDKCallback callback) {
        if ( loginService != null ) {
            // When sign-out succeeded, the completion listener reports success and hides the float
            // button that fetchCurrentPlayerInfo showed; a failure is reported by the failure listener.
            loginService.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (!task.isSuccessful()) {
                        return;
                    }
                    if (callback!=null){
                        callback.onResult(1, 0, "");
                    }
                    ChannelAdapterBase hwChannelAdapter = ChannelAdapterFactory.getInstance().getChannelAdapter("HW");
                    if (hwChannelAdapter!=null){
                        YLog.i("ChannelAdapterHWHW showFloatButton.");
                        hwChannelAdapter.getUIAdapter().showFloatButton(activity, false);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (callback!=null){
                        callback.onResult(0, -1, "");
                    }
                }
            });

            return true;
        }

        return false;
    }

    /**
     * Sends a GAMEBEGIN player event with the player ID saved by the last successful login and the
     * user's ops UID, which is also stored in SdkConfigHuawei.opsUid before the request. A null
     * user or an empty ops UID sends nothing. On success the reply is parsed as JSON and its
     * transactionId is stored. If parsing fails or the field is missing, the stored value stays as
     * it was and the trace log is skipped.
     */
    @Override
    public void submitUser(Activity activity, User userInfo) {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getOpsUid())) {
            SdkConfigHuawei.opsUid = userInfo.getOpsUid();
            Task<String> task = Games.getPlayersClient(activity).submitPlayerEvent(SdkConfigHuawei.playId, userInfo.getOpsUid(), "GAMEBEGIN");
            task.addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        SdkConfigHuawei.trasactionId = jsonObject.getString("transactionId");

                    } catch (Exception e) {
                        YLog.i("ChannelAdapterHWHW parse jsonArray meet json exception");

                        return;
                    }
                    YLog.i("ChannelAdapterHWHW submitPlayerEvent traceId: " + s);

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof ApiException) {
                        String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                        YLog.i("ChannelAdapterHWHW " + result);
                    }
                }
            });
        } else {
            YLog.i("ChannelAdapterHWHW userInfo null." + userInfo);
        }
    }

    /**
     * Writes one archive. It first queries the size limit, which is only logged, then adds an
     * archive whose summary description is content and whose details hold the bytes of fileKey, a
     * space and content. Returns false for a null fileKey or a non-Activity context. Otherwise it
     * returns true before anything is saved, and the save result is only logged.
     */
    @Override
    public boolean saveToCloud(final Context context, final String fileKey, final String content) {
        if (fileKey == null || !(context instanceof Activity) ) {
            return false;
        }

        Task<Integer> task = Games.getArchiveClient((Activity) context).getLimitDetailsSize();
        task.addOnSuccessListener(new OnSuccessListener<Integer>() {
            @Override
            public void onSuccess(Integer size) {
                YLog.i("ChannelAdapterHWHW getLimitDetailsSize:" + size);

                //Set archive information.
                final ArchiveSummaryUpdate updatesummary= new ArchiveSummaryUpdate.Builder()
                        .setActiveTime(System.currentTimeMillis())
                        .setDescInfo(content)
                        .build();
                //Set game story information.
                ArchiveDetails details = new ArchiveDetails.Builder()
                        .build();

                // getBytes uses the platform default charset. Example: fileKey "slot1" and content
                // "lv=3" give the 10 bytes of "slot1 lv=3". loadToCloud later returns the summary
                // description, which is content alone, not these bytes.
                byte[] data = (fileKey + " " + content).getBytes();
                //Set the game story content.
                details.set(data);

                //Add to Archive.
                Task<ArchiveSummary>  task = Games.getArchiveClient((Activity)context)
                        .addArchive( details,  updatesummary,  true );
                // The add result is only logged, because the caller has already received true.
                task.addOnSuccessListener(new OnSuccessListener<ArchiveSummary>() {
                    @Override
                    public void onSuccess(ArchiveSummary archiveSummary) {
                        if(archiveSummary != null){
                            String fileName  = archiveSummary.getFileName();
                            String archiveId = archiveSummary.getId();
                            YLog.i("ChannelAdapterHWHW fileName:" + fileName + " archivedId:" +
                                    archiveId);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            YLog.i("ChannelAdapterHWHW archive statusCode:" + apiException.getStatusCode());
                        }

                    }
                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    YLog.i("ChannelAdapterHWHW archive statusCode:" + apiException.getStatusCode());
                }
            }
        });

        return true;
    }

    /**
     * Opens the archive list page, and the pick comes back in onActivityResult under request code
     * 8040. If the intent cannot be built, the method reports onResult(0, 0, ""). With a
     * non-Activity context it starts nothing and calls no callback, and like every other path it
     * returns true.
     */
    @Override
    public boolean loadToCloud(final Context context, String fileKey, final ChannelSDKCallback callback) {
        if (context instanceof Activity) {
            Task<Intent> task = Games.getArchiveClient((Activity) context).getShowArchiveListIntent("存档", true, true, 10);
            task.addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    // The callback is stored only when a page will actually open. A null intent
                    // leaves the field untouched and reports nothing.
                    if(intent != null) {
                        loadToCloudCallback = callback;
                        ((Activity) context).startActivityForResult(intent, 8040);
                    }
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        YLog.i("ChannelAdapterHWarchive statusCode:" + apiException.getStatusCode());
                    }
                    if (callback != null) {
                        callback.onResult(0, 0, "");
                    }
                    loadToCloudCallback = null;
                }
            });
        }
        
        return true;
    }

    /**
     * Reads the version code of the package com.huawei.hwid, using getLongVersionCode from Android
     * P on and the older int field before that. Returns true only when the package is installed
     * and its version is below 30003300. A missing package is logged and gives false, so
     * indentifyUser then opens the certification page instead of the dialog.
     */
    public boolean noHMSSupport(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo("com.huawei.hwid", 0);
            long versionCode;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = pi.getLongVersionCode();
            } else {
                versionCode = pi.versionCode;
            }
            YLog.i("ChannelAdapterHW查询华为HMS版本为：" + versionCode );
            if (versionCode < 30003300) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            YLog.i("ChannelAdapterHW", e);
        }
        return false;
    }
}
