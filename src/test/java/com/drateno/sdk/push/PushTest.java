/*
 * Robolectric tests for push: sending the HMS push token to OPS from splashOnCreate, and the
 * deep-link activity that opens a market, web or in-app page from its extras. open builds
 * PushDeepLinkActivity with an intent, checks that it finishes itself and returns the intent it
 * started, or null. The in-app page is built as a real Yodo1WebActivity to check that its WebView
 * loads the url.
 */
package com.drateno.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.sdk.view.Yodo1WebActivity;
import com.drateno.testsupport.Host;
import com.drateno.testsupport.LocalServer;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessaging;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    // splashOnCreate turns push on and sends the token for the asset's app id to the OPS server.
    @Test
    public void splashOnCreateSendsPushToken() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // OPS requests go to the local server, which records each one as "path body".
            Activity activity = Host.start("ops_url", server.url(), "game_appkey", "push-key");
            Host.channel().getBasicAdapter().splashOnCreate(activity);
            String request = server.next();
            assertTrue(HmsMessaging.isPushOn());
            // The expected token is the one HmsInstanceId gives for the app id in the bundled
            // agconnect-services.json, with scope "HCM".
            String appId = new JSONObject(new String(activity.getAssets().open("agconnect-services.json")
                    .readAllBytes(), "UTF-8")).getJSONObject("client").getString("app_id");
            assertTrue(request, request.startsWith("/push/registerToken "));
            // The JSON body starts after the first space, following the path.
            JSONObject data = new JSONObject(request.substring(request.indexOf(' ') + 1)).getJSONObject("data");
            assertEquals(HmsInstanceId.getInstance(activity).getToken(appId, "HCM"), data.getString("token"));
            assertEquals("push-key", data.getString("game_appkey"));
            assertEquals("HW", data.getString("channel_code"));
        }
    }

    // A VIEW of the deep link reaches the activity; its market, web and webinapp extras open their pages (the
    // in-app page loads the url); no extras opens nothing.
    @Test
    public void deepLinksOpenTheirPages() {
        // Initialises the OPS builder on the application before any deep-link activity is built.
        Yodo1OPSBuilder.getInstance().init(RuntimeEnvironment.getApplication());
        Intent market = open(new Intent().putExtra("market", "com.example.game"));
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.game", market.getDataString());
        Intent web = open(new Intent().putExtra("web", "https://example.com/news"));
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/news", web.getDataString());
        Intent inApp = open(new Intent().putExtra("webinapp", "https://example.com/page"));
        // webinapp opens Yodo1WebActivity with the url as an extra, and resolveActivity shows that
        // activity is registered.
        assertEquals("com.drateno.android.sdk.view.Yodo1WebActivity", inApp.getComponent().getClassName());
        assertEquals("https://example.com/page", inApp.getStringExtra("url"));
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        assertNotNull(pm.resolveActivity(inApp, 0));
        Activity page = Robolectric.buildActivity(Yodo1WebActivity.class, inApp).setup().get();
        // The WebView is taken as the first child of the content view.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/page", shadowOf(webView).getLastLoadedUrl());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yodo1game://drateno.com"));
        // The scheme link resolves to PushDeepLinkActivity, so this is the entry point for links.
        assertEquals(PushDeepLinkActivity.class.getName(), pm.resolveActivity(link, 0).activityInfo.name);
        // An intent with none of the three extras starts nothing.
        assertNull(open(new Intent()));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Yodo1SDK")) {
            // Opening the app through the link is logged at INFO under the "Yodo1SDK" tag.
            logged |= item.type == Log.INFO && item.msg.equals("ChannelAdapterHW 已经打开应用");
        }
        assertTrue(logged);
    }

    /**
     * setup() runs the whole create-start-resume sequence, during which the activity must finish
     * itself.
     */
    private static Intent open(Intent intent) {
        Activity activity = Robolectric.buildActivity(PushDeepLinkActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }
}
