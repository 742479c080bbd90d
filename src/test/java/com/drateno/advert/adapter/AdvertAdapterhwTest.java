/*
 * Checks the HW advert adapter end to end under Robolectric. Each case starts a host Activity with
 * key/value settings (ad ids, orientation) through Host.start and creates a fresh adapter with the
 * application and Activity callbacks. It then drives init, reload, show and privacy calls in a set
 * order. Every callback is recorded as a short string in one shared log, and take() drains that
 * log so each assertion checks exactly the callbacks since the last drain, in the order they
 * arrived. View checks look up the ad layouts inside the Activity's content frame by resource
 * name.
 */
package com.drateno.advert.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1AdInitializeCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.Yodo1Privacy;
import com.drateno.testsupport.Host;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.openalliance.ad.inter.HiAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdvertAdapterhwTest {
    private final List<String> log = new ArrayList<>();
    private Activity activity;

    /**
     * Formats each callback as a line whose first word names the callback kind. Only the codes and
     * channel are kept, plus the message for errors and init failures, so lists can be compared as
     * plain strings.
     */
    private class Rec implements Yodo1AdCallback, Yodo1ReloadCallback, Yodo1AdInitializeCallback {
        public void onEvent(int code, String ch) { log.add("event " + code + " " + ch); }
        public void onAdError(int code, String msg, String ch) { log.add("error " + code + " " + msg + " " + ch); }
        public void onReloadSuccess(String ch) { log.add("loaded " + ch); }
        public void onReloadFailed(int code, int adCode, String msg, String ch) { log.add("rfail " + code); }
        public void onInitializeSuccess(String ch) { log.add("ok " + ch); }
        public void onInitializeFailed(int code, int adCode, String msg, String ch) {
            log.add("failed " + code + " " + adCode + " " + msg + " " + ch);
        }
    }

    private final Rec rec = new Rec();

    /**
     * Settings are passed as alternating key and value, for example "ad_hw_rewardId", "r26". Each
     * call starts a new Activity, so views from an earlier show do not carry over.
     */
    private AdvertAdapterhw ad(String... settings) {
        activity = Host.start(settings);
        AdvertAdapterhw ad = new AdvertAdapterhw();
        ad.onCreateApplication(RuntimeEnvironment.getApplication());
        ad.onCreate(activity);
        return ad;
    }

    /**
     * Copies and then clears the log, so a later take() holds only the newer callbacks.
     */
    private List<String> take() {
        List<String> out = new ArrayList<>(log);
        log.clear();
        return out;
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test // init and privacy
    public void initAndPrivacy() {
        // The HMS ads state is static and shared across tests, so it is reset to prove that
        // creating the adapter is what initializes it.
        HwAds.reset();
        AdvertAdapterhw ad = ad("ad_hw_rewardId", "r26", "ad_hw_interId", "i26");
        assertTrue(HwAds.isInitialized());
        // With a null callback, initSdk leaves the adapter uninitialized and logs nothing. Only
        // the second call, with a callback, adds the first "ok hw".
        ad.initSdk(activity, null);
        assertFalse(ad.isInitialized());
        ad.initSdk(activity, rec);
        assertTrue(ad.isInitialized());
        ad.initInterstitialAd(activity, rec);
        ad.reloadInterstitialAdvert(activity, rec);
        // User info starts enabled. After a privacy with no consent and a video load, it is off,
        // and a null privacy keeps it off.
        assertEquals(Boolean.TRUE, HiAd.isUserInfoEnabled());
        Yodo1Privacy privacy = new Yodo1Privacy();
        privacy.setHasUserConsent(false);
        ad.setPrivacy(privacy, activity);
        ad.initVideoAd(activity, rec);
        ad.reloadVideoAdvert(activity, rec);
        assertEquals(Boolean.FALSE, HiAd.isUserInfoEnabled());
        ad.setPrivacy(null, activity);
        ad.showIntersititalAdvert(activity, rec);
        assertEquals(Boolean.FALSE, HiAd.isUserInfoEnabled());
        assertEquals(Arrays.asList("ok hw", "ok hw", "loaded hw", "ok hw", "loaded hw", "event 6 hw"), take());
    }

    @Test // rewarded video
    public void rewardedVideo() {
        // An empty reward id fails init with code 5 and also fails every reload with the same
        // code, without trying to load.
        AdvertAdapterhw ad = ad("ad_hw_rewardId", "");
        ad.initVideoAd(activity, rec);
        ad.reloadVideoAdvert(activity, rec);
        assertEquals(Arrays.asList("failed 5 0 rewardAdId is null hw", "rfail 5"), take());
        ad = ad("ad_hw_rewardId", "r27");
        ad.initVideoAd(activity, rec);
        // Showing before any load gives error 2. After one load, a second reload fails with 2
        // instead of loading again.
        ad.showVideoAdvert(activity, rec);
        ad.reloadVideoAdvert(activity, rec);
        assertTrue(ad.videoAdvertIsLoaded(activity));
        ad.reloadVideoAdvert(activity, rec);
        // A successful show sends events 4, 5 and 0 in that order and consumes the loaded ad.
        ad.showVideoAdvert(activity, rec);
        assertFalse(ad.videoAdvertIsLoaded(activity));
        ad.reloadVideoAdvert(activity, rec);
        activity.finish();
        // Showing on a finished Activity gives error 2 with message "1", followed by a reload
        // failure with code 2.
        ad.showVideoAdvert(activity, rec);
        assertEquals(Arrays.asList("ok hw", "error 2 rewardAdLoader not loaded. hw", "loaded hw", "rfail 2",
                "event 4 hw", "event 5 hw", "event 0 hw", "loaded hw", "error 2 1 hw", "rfail 2"), take());
    }

    @Test // interstitial over the content, shown once, clicked, closed by its button
    public void interstitial() {
        // An empty interstitial id fails init with code 5, and a show then reports error 6.
        AdvertAdapterhw ad = ad("ad_hw_interId", "");
        ad.initInterstitialAd(activity, rec);
        ad.showIntersititalAdvert(activity, rec);
        assertEquals(Arrays.asList("failed 5 0 interstiAdId is null hw", "error 6 ID 为空 hw"), take());
        ad = ad("ad_hw_interId", "i28");
        ad.initInterstitialAd(activity, rec);
        // Init with an id starts a request, so showing before the reload completes gives error 2.
        ad.showIntersititalAdvert(activity, rec);
        ad.reloadInterstitialAdvert(activity, rec);
        ad.showIntersititalAdvert(activity, rec);
        int children = content().getChildCount();
        // A second show while the ad is on screen repeats that error 2 and adds no second view, as
        // the unchanged child count proves.
        ad.showIntersititalAdvert(activity, rec);
        assertEquals(children, content().getChildCount());
        View view = content().findViewById(RR.id(activity, "ad_item_native_video_view"));
        assertEquals(content(), view.getParent());
        TextView title = view.findViewById(RR.id(activity, "ad_item_native_ad_title"));
        // The title holds "Ad " plus the interstitial id, which ties the shown view to the
        // configured id.
        assertEquals("Ad i28", title.getText().toString());
        // The call-to-action click gives event 2. The close button gives events 5 and 0 and
        // removes the view from the content frame.
        view.findViewById(RR.id(activity, "ad_item_native_ad_call_to_action")).performClick();
        view.findViewById(RR.id(activity, "ad_item_native_ad_close")).performClick();
        assertNull(content().findViewById(RR.id(activity, "ad_item_native_video_view")));
        assertEquals(Arrays.asList("ok hw", "error 2 已经在请求广告，请稍候 hw", "loaded hw", "event 6 hw",
                "error 2 已经在请求广告，请稍候 hw", "event 2 hw", "event 5 hw", "event 0 hw"), take());
    }

    @Test // splash with the app's icon and name, orientation from the project setting; gone once dismissed
    // or failed
    public void splash() {
        // The splash reads its orientation from project_orient. The app icon is registered first,
        // because the splash header copies the application's icon and label.
        AdvertAdapterhw ad = ad("ad_hw_splashId", "s29", "project_orient", "landscape");
        Drawable icon = new ColorDrawable(0xff00ff00);
        shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(), icon);
        ad.showSplashAdvert(activity, rec);
        SplashView splash = content().findViewById(RR.id(activity, "splash_ad_hw_view"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, splash.getOrientation());
        assertEquals("Ad s29", splash.getContentDescription());
        assertEquals("Steppy Pants", ((TextView) content().findViewById(RR.id(activity, "adsplash_hw_appname")))
                .getText().toString());
        assertEquals(icon, ((ImageView) content().findViewById(RR.id(activity, "adsplash_hw_log"))).getDrawable());
        // Showing gives events 3 and 6, and the click adds event 2. The splash stays up until its
        // display time passes.
        splash.performClick();
        assertEquals(Arrays.asList("event 3 hw", "event 6 hw", "event 2 hw"), take());
        // Advancing the main looper by the splash's display time dismisses it: event 0 is logged
        // and the view leaves the content frame.
        ShadowLooper.idleMainLooper(SplashView.DISPLAY_MILLIS, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("event 0 hw"), take());
        assertNull(content().findViewById(RR.id(activity, "splash_ad_hw_view")));
        ad = ad("ad_hw_splashId", "s29p", "project_orient", "portrait");
        ad.showSplashAdvert(activity, rec);
        splash = content().findViewById(RR.id(activity, "splash_ad_hw_view"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getOrientation());
        // With an empty splash id, no splash view remains. The drained log holds the portrait
        // splash's two events and then the empty id's error 2.
        ad = ad("ad_hw_splashId", "");
        ad.showSplashAdvert(activity, rec);
        assertNull(content().findViewById(RR.id(activity, "splash_ad_hw_view")));
        assertEquals(Arrays.asList("event 3 hw", "event 6 hw", "error 2 onAdFailedToLoad hw"), take());
    }
}
