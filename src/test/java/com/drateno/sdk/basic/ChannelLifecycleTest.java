/*
 * Robolectric tests that drive the HW channel adapter through the calls a game host makes: adapter
 * lookup, application and activity lifecycle callbacks, activity results and exit. Each test
 * begins with Host.start, which resets the online config and the static player ids in
 * SdkConfigHuawei, and then reads that shared static state (playId, ONLINE_NETWORK, trasactionId)
 * after calling the adapters. Login always finishes through Host.result, which passes a sign-in
 * page result to the basic adapter's onActivityResult. Static Huawei client state that a test
 * changes, such as a pending update offer or ONLINE_NETWORK, is put back before the test ends.
 */
package com.drateno.sdk.basic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.drateno.sdk.account.AccountAdapterHuawei;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.testsupport.Host;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelLifecycleTest {
    /**
     * Keeps only the last outcome as one string, so a test compares the whole outcome, such as
     * "failed 0 " for a cancelled sign-in, in a single assertion.
     */
    static class Login implements ChannelSDKLoginCallback {
        String got;
        public void onLogin(String token, String uid, String name) { got = "login " + uid; }
        public void onFailed(int code, String message) { got = "failed " + code + " " + message; }
    }

    /**
     * Starts the host, begins a login and returns a successful sign-in result for openId; the
     * playId check proves the login finished, because the adapter stores "player_" plus the open
     * id, e.g. "chan5" gives "player_chan5".
     */
    private static Activity signedIn(String openId, String... settings) {
        Activity a = Host.start(settings);
        Host.channel().getAccountAdapter().login(a, false, "", new Login());
        Host.result(a, AccountAdapterHuawei.REQ_CODE_LOGIN, Activity.RESULT_OK, Host.signInResult(openId, openId));
        assertEquals("player_" + openId, SdkConfigHuawei.playId);
        return a;
    }

    @Test
    public void channelGivesTheHuaweiAdapters() {
        ChannelAdapterBase c = Host.channel();
        // Channel code and SDK version are joined with a space, so one string checks both.
        assertEquals("HW 3.503300.1", c.getChannelCode() + " " + c.getSDKVersion());
        Object[] adapters = {c, c.getBasicAdapter(), c.getAccountAdapter(), c.getPayAdapter(), c.getUIAdapter()};
        String names = "";
        for (Object o : adapters) names += o.getClass().getSimpleName() + " ";
        assertEquals("ChannelAdapterHW BasicAdapterHuawei AccountAdapterHuawei PayAdapterHuawei UIAdapterHuawei ", names);
        // A second lookup must return the very same adapter objects, which assertArrayEquals
        // checks element by element with equals.
        c = Host.channel(); // the same instances again
        assertArrayEquals(adapters, new Object[] {c, c.getBasicAdapter(), c.getAccountAdapter(), c.getPayAdapter(),
                c.getUIAdapter()});
        // A channel code the factory does not know gives null rather than an exception.
        assertNull(ChannelAdapterFactory.getInstance().getChannelAdapter("XX"));
    }

    @Test
    public void onCreateApplicationReadsTheSdkMode() {
        Application app = RuntimeEnvironment.getApplication();
        // Only "online" sets ONLINE_NETWORK; "offline" and an unknown value such as "other" both
        // leave it false.
        for (String mode : new String[] {"online", "offline", "other"}) {
            Host.start("sdk_mode", mode);
            Host.channel().getBasicAdapter().onCreateApplication(app);
            assertEquals(mode, "online".equals(mode), SdkConfigHuawei.ONLINE_NETWORK);
        }
        assertSame(app, HuaweiMobileServicesUtil.getApplication());
    }

    @Test // no update → no dialog; offered → dialog once; HMS client connected
    public void onCreateInitsChecksUpdateOnceAndConnects() {
        Activity a = Host.start();
        // The callback disconnects any client it receives, so the later connect call in this test
        // has to produce a connected client itself.
        ConnectClientSupport.get().connect(a, c -> { if (c != null) c.disconnect(); });
        PackageInfo hwid = new PackageInfo();
        hwid.packageName = "com.huawei.hwid";
        hwid.applicationInfo = new ApplicationInfo();
        // With the HMS account package installed and no update on offer, onCreate must initialise
        // the JOS apps client and show no dialog.
        shadowOf(a.getPackageManager()).installPackage(hwid);
        BasicAdapterBase basic = Host.channel().getBasicAdapter();
        basic.onCreate(a);
        assertTrue(JosAppsClient.isInitialized());
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        shadowOf(a.getPackageManager()).removePackage("com.huawei.hwid");
        HuaweiApiClient[] client = new HuaweiApiClient[1];
        ConnectClientSupport.get().connect(a, c -> client[0] = c);
        assertTrue(client[0] != null && client[0].isConnected());
        ApkUpgradeInfo update = new ApkUpgradeInfo();
        update.setPackageName(a.getPackageName());
        update.setVersionName("2.0");
        update.setVersionCode(2);
        // From here the update client reports version 2.0, so onCreate shows the upgrade dialog; a
        // second onCreate must not show another one, meaning the check runs once.
        AppUpdateClient.offerUpdate(update);
        try {
            basic.onCreate(a);
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("2.0"));
            basic.onCreate(a);
            assertEquals(1, ShadowDialog.getShownDialogs().size());
        } finally {
            // The offer is static, so it is cleared even when an assertion fails, otherwise later
            // tests would see an update.
            AppUpdateClient.offerUpdate(null);
        }
    }

    @Test
    public void resumeAndPauseToggleFloatWindowAndReportPlayTime() {
        Activity a = Host.start();
        ShadowSystemClock.advanceBy(Duration.ofDays(30));
        BasicAdapterBase basic = Host.channel().getBasicAdapter();
        int asked = PlayersClient.getExtraInfoRequests().size();
        basic.onResume(a);
        assertTrue(BuoyClient.isFloatWindowShown());
        // The first resume shows the float window but sends no extra-info request; only a resume
        // that follows a pause sends one.
        assertEquals(asked, PlayersClient.getExtraInfoRequests().size());
        // Set before onPause so the request sent on the next resume carries this transaction id.
        SdkConfigHuawei.trasactionId = "tx-chan4";
        basic.onPause(a);
        assertFalse(BuoyClient.isFloatWindowShown());
        basic.onResume(a);
        List<String> requests = PlayersClient.getExtraInfoRequests();
        assertEquals(asked + 1, requests.size());
        assertEquals("tx-chan4", requests.get(asked));
    }

    @Test // same player → nothing; another stored player → logs in again, offline only
    public void onStartLogsInAgainWhenThePlayerChanged() {
        Activity a = signedIn("chan5", "sdk_mode", "offline");
        BasicAdapterBase basic = Host.channel().getBasicAdapter();
        basic.onCreateApplication(RuntimeEnvironment.getApplication());
        // The float button is hidden first so a later assertTrue proves that onStart showed it
        // again.
        Host.channel().getUIAdapter().showFloatButton(a, false);
        basic.onStart(a);
        assertFalse(BuoyClient.isFloatWindowShown());
        // A playId that differs from the signed-in player makes onStart log in again in offline
        // mode, which restores "player_chan5" and shows the float window.
        SdkConfigHuawei.playId = "player_before";
        basic.onStart(a);
        assertEquals("player_chan5", SdkConfigHuawei.playId);
        assertTrue(BuoyClient.isFloatWindowShown());
        SdkConfigHuawei.playId = "player_before";
        // In online mode onStart does not log in again, so the changed playId stays; the flag is
        // static and is reset right after the call.
        SdkConfigHuawei.ONLINE_NETWORK = true;
        basic.onStart(a);
        SdkConfigHuawei.ONLINE_NETWORK = false;
        assertEquals("player_before", SdkConfigHuawei.playId);
    }

    @Test
    public void activityResultsReachAccountAndPay() {
        Activity a = Host.start();
        Login login = new Login();
        Host.channel().getAccountAdapter().login(a, false, "", login);
        Host.result(a, AccountAdapterHuawei.REQ_CODE_LOGIN, Activity.RESULT_CANCELED, null);
        assertEquals("failed 0 ", login.got);
        List<String> pay = new ArrayList<>();
        // 40001 is the request code the pay adapter uses when no player is signed in (see
        // PaymentTest), so cancelling it reports code 0 with origin 103.
        Host.channel().getPayAdapter().pay(a, new ChannelPayInfo(), null, "", null, (c, o, m) -> pay.add(c + " " + o));
        Host.result(a, 40001, Activity.RESULT_CANCELED, null);
        assertEquals("[0 103]", pay.toString());
    }

    @Test
    public void exitReportsGameEndAndRunsTheExitFlow() {
        Activity a = signedIn("chan8");
        SdkConfigHuawei.opsUid = "ops8";
        List<String> got = new ArrayList<>();
        // One button per round; the third round passes a null callback, which must still close the
        // dialog without failing.
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE};
        for (int i = 0; i < 3; i++) {
            Host.channel().getUIAdapter().exit(a, i < 2 ? (c, o, m) -> got.add(c + "," + o + "," + m) : null);
            List<PlayersClient.PlayerEvent> events = PlayersClient.getPlayerEvents();
            PlayersClient.PlayerEvent e = events.get(events.size() - 1);
            // Every exit reports a GAMEEND event carrying playId as player id and opsUid as trace
            // id, before any button is pressed.
            assertEquals("GAMEEND player_chan8 ops8", e.eventType + " " + e.playerId + " " + e.traceId);
            assertEquals(e.transactionId, SdkConfigHuawei.trasactionId);
            ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[i]).performClick();
            // Runs the click handlers queued on the main looper before the next round.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Positive with a callback gives "1,0,", negative gives "0,0,", and the null-callback
        // round adds nothing.
        assertEquals("[1,0,, 0,0,]", got.toString());
    }
}
