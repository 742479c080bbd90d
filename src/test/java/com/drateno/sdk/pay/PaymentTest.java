/*
 * Robolectric tests for the HW pay adapter: starting purchases, handling the purchase page's
 * result, verifying with the OPS server and consuming or keeping the purchase. A LocalServer acts
 * as ops_url and records each request as "path body"; its reply field sets what the next
 * verification sees. The pay helper starts a purchase and returns the page it opened, paid
 * completes a pending purchase in Iap, hands back the page result and waits for the callback sent
 * from another thread. Orders that could not be verified are read back from the
 * "MissOrderProductData" preference by stored. Iap's static purchase state is reset before every
 * test.
 */
package com.drateno.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.drateno.testsupport.Host;
import com.drateno.testsupport.LocalServer;
import com.huawei.hms.iap.Iap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * OPS reply with status 3 that the adapter counts as verified; the same reply with status 1 is
     * handled as rejected (origin 209).
     */
    private static final String OK = "{\"error_code\":\"0\",\"status\":\"3\"}";
    /**
     * Every pay callback as "code,origin,msg", in the order they arrive.
     */
    private final List<String> results = new ArrayList<>();
    private LocalServer server;
    private Activity activity;
    private PayAdapterBase pay;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The OPS URL points at the local server and "pay-key" is the app key the sync request
        // must carry.
        activity = Host.start("ops_url", server.url(), "game_appkey", "pay-key");
        pay = Host.channel().getPayAdapter();
        Iap.reset();
    }

    @After
    public void tearDown() { server.close(); }

    private void signIn() {
        Host.channel().getAccountAdapter().login(activity, false, "", new ChannelSDKLoginCallback() {
            public void onLogin(String token, String uid, String name) {}
            public void onFailed(int code, String message) {}
        });
        // Uses whatever request code login started its page with, then returns a signed-in
        // "payer", so playId becomes "player_payer".
        IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        Host.result(activity, page.requestCode, Activity.RESULT_OK, Host.signInResult("payer", "Payer"));
    }

    /**
     * The game product id is "game." plus fid, while fid is the HW product id; returns the page
     * the adapter opened, or null when it opened none.
     */
    private IntentForResult pay(String fid, String orderId, int repeated) {
        ChannelPayInfo info = new ChannelPayInfo();
        info.setOrderId(orderId);
        info.setProductId("game." + fid);
        info.setChannelFid(fid);
        info.setIsRepeated(repeated);
        info.setResponse("{}");
        pay.pay(activity, info, null, "", null, (code, origin, msg) -> results.add(code + "," + origin + "," + msg));
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private String paid(String fid, String orderId, int repeated, String reply) {
        IntentForResult page = pay(fid, orderId, repeated);
        // Completes the purchase waiting in Iap, so the page result that follows finds a paid item
        // to verify.
        Iap.payPendingPurchase("Gems", 6.0, "CNY");
        // Set before the result is handed back, because handling it posts the sync request that
        // reads this reply.
        server.reply = reply;
        int n = results.size();
        Host.result(activity, page.requestCode, Activity.RESULT_OK, new Intent());
        // The callback comes after the server round trip on another thread, so the main looper is
        // run until one new result appears; results.get(n) is that new result.
        Host.await(() -> results.size() > n);
        return results.get(n);
    }

    /**
     * Counts the kept orders with this order id; the preference holds a JSON array of objects,
     * each with an "orderId".
     */
    private int stored(String orderId) throws Exception {
        JSONArray kept = new JSONArray(Yodo1SharedPreferences.getString(activity, "MissOrderProductData"));
        int count = 0;
        for (int i = 0; i < kept.length(); i++) count += orderId.equals(kept.getJSONObject(i).get("orderId")) ? 1 : 0;
        return count;
    }

    // Cancel, paid and verified (consumed), rejected by OPS (kept), non-consumable verified straight.
    @Test
    public void payVerifiesWithOpsAndConsumes() throws Exception {
        signIn();
        IntentForResult page = pay("hw.gem", "o-cancel", 1);
        // When signed in, the purchase page uses request code 40002, and cancelling it reports
        // "2,60000,".
        assertEquals(40002, page.requestCode);
        Host.result(activity, 40002, Activity.RESULT_CANCELED, new Intent());
        assertEquals("2,60000,", results.get(0));

        String answer = paid("hw.gem", "o-paid", 1, OK);
        // The recorded request is "path body", split only at the first space because the JSON body
        // has spaces of its own.
        String[] got = server.next().split(" ", 2);
        assertEquals("/payment/syncOrderInfo", got[0]);
        JSONObject body = new JSONObject(got[1]);
        JSONObject data = body.getJSONObject("data");
        JSONObject extra = data.getJSONObject("extra");
        assertEquals("o-paid false pay-key hw.gem", data.getString("orderid") + " " + data.get("needSyncToServer")
                + " " + data.getString("game_appkey") + " " + extra.getString("productId"));
        assertTrue(extra.getString("channelOrderid").length() > 0);
        // The sign is the MD5 of "payment" followed by the order id, here MD5("paymento-paid").
        assertEquals(MD5EncodeUtil.MD5Encode("paymento-paid"), body.getString("sign"));
        // On success the message is a JSON object with the HW product id and the purchase token
        // sent to OPS.
        assertEquals("1,0," + new JSONObject().put("productId", "hw.gem").put("token", extra.get("purchaseToken")),
                answer);
        // Type 0 holds consumables; an empty list shows the verified gem was consumed.
        assertTrue(Iap.getOwnedProductIds(0).isEmpty());

        String rejected = "{\"error_code\":\"0\",\"status\":\"1\"}";
        // A status 1 reply fails with origin 209, passes the reply through as message, keeps the
        // order once and leaves the product owned, unconsumed.
        assertEquals("0,209," + rejected, paid("hw.gem", "o-rejected", 1, rejected));
        assertEquals(1, stored("o-rejected"));
        assertEquals("[hw.gem]", Iap.getOwnedProductIds(0).toString());

        // isRepeated 0 makes it type 1, which is verified but never consumed, so it stays owned.
        assertTrue(paid("hw.skin", "o-skin", 0, OK).startsWith("1,0,{"));
        assertEquals("[hw.skin]", Iap.getOwnedProductIds(1).toString());
    }

    // Not signed in, agreement, bad product, environment not ready.
    @Test
    public void purchaseRequestErrors() {
        IntentForResult page = pay("hw.err", "o-e1", 1);
        // Without sign-in the adapter opens 40001 instead of the purchase page; a cancel there
        // reports origin 103.
        assertEquals(40001, page.requestCode);
        Host.result(activity, 40001, Activity.RESULT_CANCELED, new Intent());
        assertEquals("0,103,", results.get(0).substring(0, 6));

        signIn();
        // With the agreement not accepted the adapter opens the 60055 page, and returning from it
        // ends the purchase with code 0 and a fixed message.
        Iap.setAgreementAccepted(false);
        page = pay("hw.err", "o-e2", 1);
        assertEquals(60055, page.requestCode);
        Host.result(activity, 60055, Activity.RESULT_OK, new Intent());
        assertEquals("0,0,HW  异常，支付认证协议界面回来", results.get(1));

        Iap.setAgreementAccepted(true);
        // An empty fid fails at once with 60001 and no page.
        pay("", "o-e3", 1);
        assertEquals("0,60001,product id is empty", results.get(2));

        // An unsupported service area ends with "0,0," and an empty message; the flag is reset
        // because Iap state is static.
        Iap.setServiceAreaSupported(false);
        pay("hw.err", "o-e4", 1);
        assertEquals("0,0,", results.get(3));
        Iap.setServiceAreaSupported(true);
    }

    // Owned already (60051) is found, verified and consumed; an unmatched page result keeps the order once.
    @Test
    public void ownedProductGoesThroughMissedOrder() throws Exception {
        signIn();
        pay("hw.lost", "o-lost", 1);
        // Leaves a paid purchase of hw.lost without its page result, so the next purchase of the
        // same product hits "already owned".
        Iap.payPendingPurchase("Coins", 1.0, "CNY"); // the page's result never comes back
        server.reply = "{\"error_code\":\"10\"}";
        // No page is opened for the second order; the owned purchase is found and verified under
        // the first order id, o-lost, then consumed.
        assertNull(pay("hw.lost", "o-again", 1));
        Host.await(() -> results.size() > 0);
        assertTrue(results.get(0).startsWith("1,0,{"));
        assertTrue(server.next().contains("\"orderid\":\"o-lost\""));
        assertTrue(Iap.getOwnedProductIds(0).isEmpty());

        for (int i = 1; i <= 2; i++) {
            IntentForResult page = pay("hw.odd", "o-odd", 1);
            // A page result with returnCode 60005 matches no purchase, so the order is kept.
            Host.result(activity, page.requestCode, Activity.RESULT_OK, new Intent().putExtra("returnCode", 60005));
            assertEquals("0,0,没有匹配到刚买的商品", results.get(i));
        }
        // Two failures for the same order id keep it only once.
        assertEquals(1, stored("o-odd"));
    }

    // Owned purchases of both types are mapped to the game's ids, verified, consumables consumed.
    @Test
    public void queryMissOrderRecoversBothTypes() throws Exception {
        // Maps the game's product ids to HW ids, which queryMissOrder uses to turn owned HW
        // purchases back into game products.
        File xml = new File(activity.getFilesDir(), "yodo1_products.xml");
        try (FileWriter out = new FileWriter(xml)) {
            out.write("<products><product productId=\"gem\" fidHW=\"hw.q.gem\"/>"
                    + "<product productId=\"vip\" fidHW=\"hw.q.vip\"/></products>");
        }
        signIn();
        List<String> found = new ArrayList<>();
        pay.queryMissOrder(activity, (code, list) -> found.add(code + "," + list.size()));
        // With nothing owned the query answers code 0 and an empty list.
        assertEquals("[0,0]", found.toString());

        // One consumable and one non-consumable are left paid but unverified, for the query to
        // recover.
        pay("hw.q.gem", "o-q1", 1);
        Iap.payPendingPurchase("Gems", 6.0, "CNY");
        pay("hw.q.vip", "o-q2", 0);
        Iap.payPendingPurchase("VIP", 30.0, "CNY");
        server.reply = OK;
        Set<String> orders = new TreeSet<>();
        pay.queryMissOrder(activity, (code, list) -> {
            found.add(code + "," + list.size());
            for (ChannelPayInfo o : list) orders.add(o.getProductId() + " " + o.getOrderId());
        });
        // Runs the main-looper tasks due within the next 10 seconds, so the query's queued work
        // starts before waiting for its answer.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Host.await(() -> found.size() > 1);
        // The second answer is code 1 with both orders, listed under the game's product ids and
        // their order ids.
        assertEquals("[0,0, 1,2]", found.toString());
        assertEquals("[gem o-q1, vip o-q2]", orders.toString());
        String sent = server.next() + server.next();
        assertTrue(sent.contains("\"orderid\":\"o-q1\"") && sent.contains("\"orderid\":\"o-q2\""));
        assertTrue(Iap.getOwnedProductIds(0).isEmpty());
        // The recovered consumable was consumed; the non-consumable stays owned.
        assertEquals("[hw.q.vip]", Iap.getOwnedProductIds(1).toString());
    }

    // Order extra carries the signed-in player id; the channel's flags.
    @Test
    public void orderExtraAndFlags() {
        signIn();
        // The extra is "channelUserid=" followed by the signed-in playId.
        assertEquals("channelUserid=player_payer", pay.createOrderExtra(new ChannelPayInfo(), null));
        assertTrue(pay.needVerifyOrder(activity) && pay.needLogin(activity) && !pay.needQueryOrder(activity));
        assertEquals("2", pay.getChannelVersion(activity));
    }
}
