/*
 * Test helper that stands in for the SDK core: it writes online-config settings, resets the static
 * HW player ids, builds a fresh Activity and signs out any earlier Huawei ID. channel always
 * returns the factory's "HW" adapter, and result sends page results through the basic adapter, as
 * the tests expect the core to do. await runs the main looper while real threads, such as those
 * waiting on LocalServer replies, answer.
 */
package com.drateno.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.basic.SdkConfigHuawei;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The SDK core's part in the tests: settings, the game's Activity, the HW channel, page results. */
public final class Host {
    private Host() {}

    /** Starts the core with a fresh state and the given online-config settings (key, value, key, value ...). */
    public static Activity start(String... settings) {
        Yodo1OPSBuilder.getInstance().init(RuntimeEnvironment.getApplication());
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("online_config", 0).edit();
        // Settings come as key, value pairs; a trailing key without a value is ignored.
        for (int i = 0; i + 1 < settings.length; i += 2) editor.putString(settings[i], settings[i + 1]);
        // commit writes synchronously, so the settings are there before the channel reads them.
        editor.commit();
        // These ids are static, so they would otherwise carry over from the previous test.
        SdkConfigHuawei.playId = "";
        SdkConfigHuawei.opsUid = "";
        SdkConfigHuawei.trasactionId = "";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Signs out a Huawei ID left by an earlier test, so every start begins signed out.
        if (HuaweiIdAuthManager.getAuthResult() != null) {
            HuaweiIdAuthManager.getService(activity, null).signOut();
        }
        return activity;
    }

    public static ChannelAdapterBase channel() {
        return ChannelAdapterFactory.getInstance().getChannelAdapter("HW");
    }

    /** The sign-in page's result for a Huawei ID. */
    public static Intent signInResult(String openId, String displayName) {
        try {
            JSONObject account = new JSONObject().put("openId", openId).put("displayName", displayName);
            // The account goes into the result as a JSON string under "HUAWEIID_SIGNIN_RESULT".
            return new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", account.toString());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a page's result back as the core does: the Activity's result goes to the basic adapter. */
    public static void result(Activity activity, int requestCode, int resultCode, Intent data) {
        channel().getBasicAdapter().onActivityResult(activity, requestCode, resultCode, data);
    }

    /** Runs the main looper until the condition holds (work answered from other threads), at most 10 s. */
    public static void await(BooleanSupplier condition) {
        // The 10 s limit is measured in real time, since Robolectric's clock does not advance
        // while waiting.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short sleep gives the other threads time to post their answers between runs of
                // the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
