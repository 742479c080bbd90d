/*
 * Runs the HW channel under Robolectric the way a host game would, and prints what comes back. It
 * first sets up the OPS builder with the test Application and writes "offline" under "sdk_mode" in
 * the "online_config" preferences. It then asks the adapter factory for the channel with code "HW"
 * and prints its code, its version and the class of each of its four adapters. Finally it forwards
 * the Activity lifecycle to the basic adapter, starts a login and reads back the sign-in page that
 * the login asked Android to open. The builder and the preference are set before the channel is
 * fetched and driven.
 */
package com.drateno.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: does the SDK core's part (loads the HW channel and drives it from the game's Activity) and prints what
 * came back. Run with `mvn -q test -Dtest=HostExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        Application application = RuntimeEnvironment.getApplication();
        Yodo1OPSBuilder.getInstance().init(application);
        // apply() writes to the in-memory preferences at once, so the mode is already visible when
        // the channel is obtained on the next line.
        application.getSharedPreferences("online_config", 0).edit().putString("sdk_mode", "offline").apply();

        ChannelAdapterBase channel = ChannelAdapterFactory.getInstance().getChannelAdapter("HW");
        System.out.println("channel: " + channel.getChannelCode() + " " + channel.getSDKVersion());
        System.out.println("basic: " + channel.getBasicAdapter().getClass().getName());
        System.out.println("account: " + channel.getAccountAdapter().getClass().getName());
        System.out.println("pay: " + channel.getPayAdapter().getClass().getName());
        System.out.println("ui: " + channel.getUIAdapter().getClass().getName());

        // setup() takes the Activity through create, start and resume, so it can start the sign-in
        // page for a result.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The application callback comes first and then the Activity callbacks in lifecycle order,
        // as a game's Activity would forward them.
        channel.getBasicAdapter().onCreateApplication(application);
        channel.getBasicAdapter().onCreate(activity);
        channel.getBasicAdapter().onStart(activity);
        channel.getBasicAdapter().onResume(activity);
        // The callback only prints. It shows either the uid and name or the failure code and
        // message; the sign-in page itself is inspected below.
        channel.getAccountAdapter().login(activity, false, "", new ChannelSDKLoginCallback() {
            @Override
            public void onLogin(String token, String uid, String name) {
                System.out.println("login: " + uid + " " + name);
            }

            @Override
            public void onFailed(int code, String message) {
                System.out.println("login failed: " + code + " " + message);
            }
        });
        // Robolectric records activities started for a result instead of launching them, so the
        // sign-in Intent and its request code can be read back here.
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("sign-in page: " + page.intent + " requestCode " + page.requestCode);
    }
}
