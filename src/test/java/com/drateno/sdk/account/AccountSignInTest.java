/*
 * Checks the HW account adapter's sign-in, sign-out, player event, certification and HMS version
 * branches under Robolectric. Each case starts a host through Host.start and reaches the adapter
 * through Host.channel(). It drives the pages the adapter opens by reading the started-for-result
 * Intent and feeding a result back through Host.result. Results are recorded as strings in got,
 * and the tests also read shared static state. This includes SdkConfigHuawei, the float-window
 * flag, the player events list and the stored HMS auth result.
 */
package com.drateno.sdk.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.basic.ConnectClientSupport;
import com.drateno.sdk.basic.SdkConfigHuawei;
import com.drateno.testsupport.Host;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AccountSignInTest {
    private final List<String> got = new ArrayList<>();

    /**
     * Each call asks the host's channel again, so it reaches the same adapter the login page
     * result is routed to.
     */
    private static AccountAdapterBase acct() {
        return Host.channel().getAccountAdapter();
    }

    /**
     * Adds "token uid name" on success and "failed code message" on failure, so a failure with an
     * empty message ends in a space.
     */
    private ChannelSDKLoginCallback loginCallback() {
        return new ChannelSDKLoginCallback() {
            public void onLogin(String token, String uid, String name) {
                got.add(token + " " + uid + " " + name);
            }

            public void onFailed(int code, String message) {
                got.add("failed " + code + " " + message);
            }
        };
    }

    // Logs in; when the sign-in page opens, hands back its result (Intent) for the page's request code.
    private int login(Activity a, Intent pageResult) {
        acct().login(a, false, "", loginCallback());
        ShadowActivity.IntentForResult page = shadowOf(a).getNextStartedActivityForResult();
        if (page == null) return -1;
        Host.result(a, page.requestCode, Activity.RESULT_OK, pageResult);
        return page.requestCode;
    }

    /**
     * Installs a package named "com.huawei.hwid" with the given version, setting both the int and
     * the long version codes. Installing again with another version replaces the earlier entry.
     */
    private static void hwid(Activity a, long version) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.huawei.hwid";
        pi.versionCode = (int) version;
        pi.setLongVersionCode(version);
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        shadowOf(a.getPackageManager()).installPackage(pi);
    }

    @Test // sign-in page (its tokens kept out of the log), then silent sign-in as the same player
    public void login() {
        Activity a = Host.start();
        Host.channel().getUIAdapter().showFloatButton(a, false);
        // The result carries an openId, a display name, an authorization code and an id token. The
        // uid the callback receives is "player_" followed by the openId.
        assertEquals(AccountAdapterHuawei.REQ_CODE_LOGIN, login(a, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT",
                "{\"openId\":\"acct-login\",\"displayName\":\"Ann\",\"authorizationCode\":\"code-9\",\"idToken\":\"tok-9\"}")));
        // Every log line is scanned, so the authorization code and id token must not appear
        // anywhere in the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("code-9") || item.msg.contains("tok-9"));
        }
        Player p = Games.getPlayersClient(a).getCurrentPlayer().getResult();
        // The callback's token is the current player's sign, not the id token from the page.
        assertEquals(p.getPlayerSign() + " player_acct-login Ann", got.get(0));
        assertEquals(p.getPlayerId(), SdkConfigHuawei.playId);
        // The float window, requested before sign-in, is shown once the player is signed in.
        assertTrue(BuoyClient.isFloatWindowShown());
        // The second login opens no page and answers the same line again, so a silent sign-in
        // restores the same player.
        assertEquals(-1, login(a, null));
        assertEquals(Arrays.asList(got.get(0), got.get(0)), got);
    }

    @Test // no result Intent; failed sign-in with its toast
    public void loginFailures() {
        Activity a = Host.start();
        // A missing result Intent and a status-only result both fail with code 0 and an empty
        // message. Only the status result produces the toast checked below, and playId stays
        // empty.
        login(a, null);
        login(a, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"status\":907135700}"));
        assertEquals(Arrays.asList("failed 0 ", "failed 0 "), got);
        assertEquals("请检查当前应用是否在华为开发者联盟创建并申请相关服务", ShadowToast.getTextOfLatestToast());
        assertEquals("", SdkConfigHuawei.playId);
    }

    @Test // signed out once; a failing sign-out (nobody signed in) answers only its failure
    public void logout() {
        Activity a = Host.start();
        // With nobody signed in, a fresh adapter's logout returns false.
        assertFalse(new AccountAdapterHuawei().logout(a, (c, o, m) -> got.add("fresh")));
        login(a, Host.signInResult("acct-logout", "Bo"));
        got.clear();
        // Sign-out answers once with code 1, origin 0 and an empty message. It also hides the
        // float window and clears the stored auth result.
        assertTrue(acct().logout(a, (c, o, m) -> got.add(c + " " + o + " " + m)));
        assertEquals(Arrays.asList("1 0 "), got);
        assertFalse(BuoyClient.isFloatWindowShown());
        assertNull(HuaweiIdAuthManager.getAuthResult());
        Host.channel().getUIAdapter().showFloatButton(a, true);
        // Logging out again with nobody signed in answers "0 -1 " only. The float window shown
        // just before stays shown.
        acct().logout(a, (c, o, m) -> got.add(c + " " + o + " " + m));
        assertEquals(Arrays.asList("1 0 ", "0 -1 "), got);
        assertTrue(BuoyClient.isFloatWindowShown());
    }

    @Test
    public void submitUser() {
        Activity a = Host.start();
        login(a, Host.signInResult("acct-submit", "Cy"));
        User user = new User();
        user.setOpsUid("ops-1");
        // One submitUser with an ops uid posts a GAMEBEGIN event for the signed-in player, with
        // the ops uid as trace id. It also stores that uid and the returned transactionId in
        // SdkConfigHuawei.
        acct().submitUser(a, user);
        List<PlayersClient.PlayerEvent> events = PlayersClient.getPlayerEvents();
        PlayersClient.PlayerEvent e = events.get(events.size() - 1);
        assertEquals("GAMEBEGIN player_acct-submit ops-1", e.eventType + " " + e.playerId + " " + e.traceId);
        assertEquals("ops-1", SdkConfigHuawei.opsUid);
        assertEquals(e.transactionId, SdkConfigHuawei.trasactionId);
        // A null user and a user without an ops uid add no event, so the list size stays the same.
        acct().submitUser(a, null);
        acct().submitUser(a, new User());
        assertEquals(events.size(), PlayersClient.getPlayerEvents().size());
    }

    @Test // certification page, then the age of the certified player
    public void indentifyUser() {
        List<String> ages = new ArrayList<>();
        // Each round uses a fresh Activity and an account app new enough for certification, so
        // both the adult and the minor answers go through the certification page.
        for (boolean adult : new boolean[] {true, false}) {
            Activity a = Host.start();
            hwid(a, 30003300);
            login(a, Host.signInResult("acct-cert-" + adult, "Di"));
            acct().indentifyUser(a, "", (c, o, i) -> ages.add(c + " " + o + " " + i.getAge()));
            assertEquals(AccountAdapterHuawei.REQ_CODE_CERT, shadowOf(a).getNextStartedActivityForResult().requestCode);
            // Sets the certification answer before the page result is delivered. The callback then
            // reports code 1 and origin 1 with age 18 for an adult and 3 otherwise.
            HuaweiGame.certify(adult);
            Host.result(a, AccountAdapterHuawei.REQ_CODE_CERT, Activity.RESULT_OK, null);
        }
        assertEquals(Arrays.asList("1 1 18", "1 1 3"), ages);
    }

    @Test // no client, not signed in, old HMS account app (dialog closing after 5 s or by its button, one answer)
    public void indentifyUserOtherBranches() {
        Activity a = Host.start();
        // The shared client is disconnected as soon as it connects, so the next identify call
        // meets the no-client branch and answers "0 0 0".
        ConnectClientSupport.get().connect(a, c -> { if (c != null) c.disconnect(); });
        acct().indentifyUser(a, "", (c, o, i) -> got.add(c + " " + o + " " + i.getAge()));
        hwid(a, 30003299);
        // With the old account app installed but nobody signed in, the call answers "0 1 -1".
        acct().indentifyUser(a, "", (c, o, i) -> got.add(c + " " + o + " " + i.getAge()));
        assertEquals(Arrays.asList("0 0 0", "0 1 -1"), got);
        login(a, Host.signInResult("acct-old-hms", "Ed"));
        got.clear();
        acct().indentifyUser(a, "", (c, o, i) -> got.add(c + " " + o + " " + i.getAge()));
        // Signed in with account app version 30003299, no certification page opens. A dialog shows
        // instead, and no answer comes until it closes.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(got.isEmpty());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(Arrays.asList("1 0 0"), got);
        got.clear();
        acct().indentifyUser(a, "", (c, o, i) -> got.add(c + " " + o + " " + i.getAge()));
        // Closing by the button and then letting 5 seconds pass still gives one answer, not two.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("1 0 0"), got);
    }

    @Test
    public void noHMSSupport() {
        Activity a = Host.start();
        AccountAdapterHuawei adapter = (AccountAdapterHuawei) acct();
        // With no account app installed, this is false. Version 30003299 makes it true, and
        // 30003300 makes it false again.
        assertFalse(adapter.noHMSSupport(a));
        hwid(a, 30003299);
        assertTrue(adapter.noHMSSupport(a));
        hwid(a, 30003300);
        assertFalse(adapter.noHMSSupport(a));
    }
}
