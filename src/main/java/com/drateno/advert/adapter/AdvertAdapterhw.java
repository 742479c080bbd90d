/*
 * Adapts the HMS Ads SDK to the AdapterAdvertBase contract for three formats: rewarded video, an
 * interstitial drawn from a native ad, and a splash screen. Ad unit IDs come from
 * Yodo1OnlineConfigAgent under the "hw" channel in the init calls, so initVideoAd and
 * initInterstitialAd must run before the matching reload, and a reload must succeed before a show
 * can play anything. Loaded state lives in base-class flags set through setVideoLoaded and
 * setInterLoaded. The canLoadVideoAds and canLoadInterstitialAds fields refuse a second request
 * while one is pending. Results go back as numeric events and errors through callbacks stored on
 * the base class.
 */
package com.drateno.advert.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.openalliance.ad.inter.HiAd;
import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1AdInitializeCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Privacy;
import com.drateno.sdk.kit.Yodo1SdkUtils;

/**
 * Holds at most one rewarded loader and one native loader at a time; each reload replaces the
 * previous instance.
 */
public class AdvertAdapterhw extends AdapterAdvertBase {
    /**
     * Used both as the channel for online-config lookups and as the advert code passed in every
     * callback.
     */
    public  static final String CHANNEL_CODE = "hw";
    private static final String TAG = "[AdvertAdapterhw] ";
    /**
     * Config keys read under CHANNEL_CODE; the interstitial and reward IDs are cached in fields at
     * init, while the splash ID is read again on each showSplashAdvert.
     */
    private static final String KEY_HW_INTERID = "ad_hw_interId";
    private static final String KEY_HW_REWARDID = "ad_hw_rewardId";
    private static final String KEY_HW_SPLASH = "ad_hw_splashId";

    /**
     * Replaced on every reloadVideoAdvert; showVideoAdvert requires it to be non-null and isLoaded
     * before calling show.
     */
    private RewardAd rewardAdLoader;
    private NativeAdLoader nativeAdLoader;

    /**
     * Null until initInterstitialAd reads it, so reload fails with code 5 and show with code 6
     * before that.
     */
    private String interstitialAdId;
    /**
     * Empty until initVideoAd fills it from config; reloadVideoAdvert refuses to load while it is
     * empty.
     */
    private String rewardAdId="";

    private Activity activity;
    /**
     * Last native ad delivered by onNativeAdLoaded; showIntersititalAdvert binds its title, media,
     * source and call-to-action into the overlay.
     */
    private NativeAd mNativeAd;

    /**
     * Defaults to true until setPrivacy supplies consent; passed to HiAd.enableUserInfo before
     * video and interstitial requests and before interstitial shows, but not by the splash path.
     */
    private boolean isAgree = true;
    /**
     * True means no request is pending. Each flag is cleared when a load starts and set again on
     * load failure or once an ad is shown, not on load success.
     */
    private boolean canLoadVideoAds = true;
    private boolean canLoadInterstitialAds = true;

    public AdvertAdapterhw() {
    }

    @Override
    public void onCreateApplication(Application context) {
        // Initializes the SDK with the application context; the loaders built later take an
        // activity instead.
        HwAds.init(context);
    }

    @Override
    public void onCreate(Activity activity) {
        // Kept for interstitialAdListener, which needs an activity to detach the interstitial view
        // when the ad closes.
        this.activity = activity;
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void setPrivacy(Yodo1Privacy privacy,Activity context) {
        // A null privacy object leaves the previous consent value, true by default, in place.
        if (privacy!=null){
            isAgree=privacy.isHasUserConsent();
        }
    }

    @Override
    public void showVideoAdvert(Activity activity, final Yodo1AdCallback videoCallback) {
        YLog.d(TAG+"showVideoAdvert...");
        // Stored on the base class so the status listener below reads the current callback through
        // getVideoCallback.
        setVideoCallback(videoCallback);
        // Requires a completed reloadVideoAdvert: rewardAdLoader exists only after one, and
        // isLoaded turns true once its load succeeds.
        if (rewardAdLoader!=null&&rewardAdLoader.isLoaded()){
            rewardAdLoader.show(activity, new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                    YLog.d(TAG+"RewardAd onAdShown");
                    // After opening, videoAdvertIsLoaded returns false; the same flag is also
                    // cleared on close, on reward and right after show is requested.
                    setVideoLoaded(false);
                    if (getVideoCallback() != null) {
                        getVideoCallback().onEvent(4, getAdvertCode());
                    }
                }

                @Override
                public void onRewardAdFailedToShow(int i) {
                    YLog.e(TAG+"RewardAd onAdError, errorCode: " + i);
                    if (getVideoCallback() != null) {
                        // A show failure is reported to both the show callback and the last stored
                        // reload callback, if there is one.
                        getVideoCallback().onAdError(2, "" + i, getAdvertCode());
                    }
                    if (getReloadVideoCallback()!=null){
                        getReloadVideoCallback().onReloadFailed(2,i,null,getAdvertCode());
                    }
                }

                @Override
                public void onRewardAdClosed() {
                    YLog.d(TAG+"RewardAd onAdClosed");
                    setVideoLoaded(false);
                    if (getVideoCallback() != null) {
                        getVideoCallback().onEvent(0, getAdvertCode());
                    }
                }

                @Override
                public void onRewarded(Reward reward) {
                    // The reward is reported as its own event, 5, apart from the open event 4 and
                    // the close event 0.
                    YLog.d(TAG+"RewardAd onRewarded, 激励广告任务完成，发放奖励");
                  setVideoLoaded(false);
                    if (getVideoCallback() != null) {
                        getVideoCallback().onEvent(5, getAdvertCode());
                    }
                }
            });
            // Re-enabled once show has been requested, which lets the next reloadVideoAdvert
            // start; the loaded flag is cleared here before any status callback arrives.
            canLoadVideoAds=true;
            setVideoLoaded(false);
        }else {
            YLog.e(TAG + "addRewardAdView, rewardAdList is empty");
            // With no loaded ad the error goes straight to the passed callback.
            videoCallback.onAdError(2, "rewardAdLoader not loaded.", getAdvertCode());
        }
    }

    @Override
    public void reloadVideoAdvert(final Activity activity, final Yodo1ReloadCallback reloadCallback) {
        setReloadVideoCallback(reloadCallback);
        YLog.d(TAG+"reloadVideoAdvert.rewardAdId:"+rewardAdId);
        // Checks run in order: a missing ID reports code 5, a pending request reports code 2, and
        // either one returns before a load starts.
        if (TextUtils.isEmpty(rewardAdId)){
            YLog.e(TAG+"rewardAdId  is null");
            reloadCallback.onReloadFailed(5,0,"",getAdvertCode());
            return;
        }

        if (!canLoadVideoAds){
            YLog.e(TAG+"rewardAd  已经在请求广告");
            reloadCallback.onReloadFailed(2,0,"已经在请求广告，请稍候",getAdvertCode());
            return;
        }

        // Consent is pushed to HiAd before the RewardAd is built and loaded.
        HiAd.getInstance(activity).enableUserInfo(isAgree);
        // A fresh RewardAd is created per reload; the previous instance, loaded or not, is
        // dropped.
        rewardAdLoader= new RewardAd(activity, rewardAdId);
        RewardAdLoadListener listener = new RewardAdLoadListener() {
            @Override
            public void onRewardAdFailedToLoad(int i) {
                YLog.e(TAG+"RewardAd onRewardAdFailedToLoad, errorCode: " + i);
                setVideoLoaded(false);
                // Only failure sets canLoadVideoAds back here; after success it stays false until
                // showVideoAdvert runs.
                canLoadVideoAds=true;
                reloadCallback.onReloadFailed(2, i,""+i, getAdvertCode());
            }

            @Override
            public void onRewardedLoaded() {
                YLog.d(TAG+"RewardAd onRewardedLoaded");
                setVideoLoaded(true);
                reloadCallback.onReloadSuccess(getAdvertCode());
            }
        };
        // Cleared just before loadAd so a second reload during the request is refused.
        canLoadVideoAds=false;
        rewardAdLoader.loadAd(new AdParam.Builder().build(), listener);
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        // Reads the base-class flag set by the load listener, not rewardAdLoader.isLoaded.
        return isVideoLoaded();
    }

    @Override
    public String getAdvertCode() {
        return CHANNEL_CODE;
    }

    @Override
    public String getSDKVesion() {
        return "8.13430301.1";
    }

    @Override
    public void initSdk(final Activity context, Yodo1AdInitializeCallback initialConfig) {
        // Makes no SDK call; a null callback returns without marking the adapter initialized.
        if (initialConfig==null){
            return;
        }
        setInitialized(true);
        initialConfig.onInitializeSuccess(getAdvertCode());
    }

    @Override
    public void initVideoAd(final Activity context, final Yodo1AdInitializeCallback initialConfig) {
        if (initialConfig==null){
            return;
        }
        // An empty config result fails init with code 5 and leaves the video side uninitialized; a
        // null callback returns earlier, leaving rewardAdId unchanged.
        rewardAdId= Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd,CHANNEL_CODE,KEY_HW_REWARDID);
        if (TextUtils.isEmpty(rewardAdId)){
            initialConfig.onInitializeFailed(5,0,"rewardAdId is null",getAdvertCode());
            return;
        }

        setVideoInitialized(true);
        initialConfig.onInitializeSuccess(getAdvertCode());
    }

    @Override
    public void initInterstitialAd(final Activity context, Yodo1AdInitializeCallback initialConfig) {
        if (context==null||initialConfig==null){
            return;
        }
        // Replaces the activity that interstitialAdListener will use to remove the overlay.
        this.activity=context;
        // Same pattern as the video ID: an empty result reports code 5 and the interstitial stays
        // uninitialized.
        interstitialAdId= Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd,CHANNEL_CODE,KEY_HW_INTERID);
        if (TextUtils.isEmpty(interstitialAdId)){
            initialConfig.onInitializeFailed(5,0,"interstiAdId is null",getAdvertCode());
            return;
        }
        YLog.i(TAG + " initInterstitialAd : " + interstitialAdId);
        setInterInitialized(true);
        initialConfig.onInitializeSuccess(getAdvertCode());
    }

    @Override
    public void reloadInterstitialAdvert(final Activity activity, final Yodo1ReloadCallback reloadCallback) {
        setReloadInterCallback(reloadCallback);
        YLog.d(TAG + "reloadVideoAdvert.interstitialAdId:" + interstitialAdId);
        if (TextUtils.isEmpty(interstitialAdId)){
            YLog.d(TAG + "interstitialAdId  is null");
            reloadCallback.onReloadFailed(5, 0, "", getAdvertCode());
            return;
        }
        if (!canLoadInterstitialAds){
            YLog.d(TAG + "interstitialAd  已经在请求广告");
            reloadCallback.onReloadFailed(2, 0, "已经在请求广告，请稍候", getAdvertCode());
            return;
        }
        HiAd.getInstance(activity).enableUserInfo(isAgree);
        // Cleared before building the loader. It is set again on failure
        // (interstitialAdListener.onAdFailed) or once the ad is added to the screen.
        canLoadInterstitialAds=false;
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .build();
        // A new loader replaces nativeAdLoader on each reload, and interstitialAdvertIsLoaded
        // polls that instance.
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, interstitialAdId);
        // Only this listener stores the ad and sets the loaded flag. Load success itself is
        // reported to the reload callback by interstitialAdListener.onAdLoaded.
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                mNativeAd=nativeAd;
                setInterLoaded(true);
                YLog.d(TAG + "interstAd onNativeAdLoaded,nativeAd:"+nativeAd.getTitle());
            }
        }).setAdListener(interstitialAdListener);

        nativeAdLoader=builder.setNativeAdOptions(adConfiguration).build();
        // Results arrive asynchronously: the ad through onNativeAdLoaded, and success or failure
        // through interstitialAdListener.
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }

    @Override
    public void showIntersititalAdvert(final Activity activity, Yodo1AdCallback yodo1AdCallback) {
        // Both base-class setters receive the same callback; interstitialAdListener and the close
        // button read it back through getInterstitialCallback.
        setIntersititalCallback(yodo1AdCallback);
        setInterstitialCallback(yodo1AdCallback);

        YLog.d(TAG + "show IntersititalAdvert.interstiAdId:" + interstitialAdId);
        if (TextUtils.isEmpty(interstitialAdId)){
            YLog.e(TAG + "interstiAdId is null");
            yodo1AdCallback.onAdError(6, "ID 为空", getAdvertCode());
            return;
        }

        HiAd.getInstance(activity).enableUserInfo(isAgree);
        // Showing needs a loader that is not mid-request and the loaded flag from
        // onNativeAdLoaded; otherwise error code 2 is reported.
        if (interstitialAdvertIsLoaded(activity)){
            // The overlay layout is inflated without a parent and filled from mNativeAd; each
            // asset view is registered on the NativeView before setNativeAd is called.
            NativeView nativeView = (NativeView) activity.getLayoutInflater().inflate(RR.layout(activity,"ad_item_native_inters"), null);
            nativeView.setTitleView(nativeView.findViewById(RR.id(activity,"ad_item_native_ad_title")));
            ((TextView) nativeView.getTitleView()).setText(mNativeAd.getTitle());
            nativeView.setMediaView(nativeView.findViewById(RR.id(activity,"ad_item_native_ad_media")));
            nativeView.getMediaView().setMediaContent(mNativeAd.getMediaContent());
            nativeView.setAdSourceView(nativeView.findViewById(RR.id(activity,"ad_item_native_ad_source")));
            nativeView.setCallToActionView(nativeView.findViewById(RR.id(activity,"ad_item_native_ad_call_to_action")));
            // The close button does the same work as interstitialAdListener.onAdClosed: it detaches
            // the overlay, clears the flag and reports event 0.
            nativeView.findViewById(RR.id(activity,"ad_item_native_ad_close")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeInterstitialAd(activity);
                    setInterLoaded(false);
                    if (getInterstitialCallback() != null) {
                        getInterstitialCallback().onEvent(0, getAdvertCode());
                    }
                }
            });
            // Source and call-to-action are optional: a null value leaves the layout's default
            // text and hides the view with INVISIBLE, which keeps its space in the layout.
            if (null != mNativeAd.getAdSource()) {
                ((TextView) nativeView.getAdSourceView()).setText(mNativeAd.getAdSource());
            }
            nativeView.getAdSourceView().setVisibility(null != mNativeAd.getAdSource() ? View.VISIBLE : View.INVISIBLE);

            if (null != mNativeAd.getCallToAction()) {
                ((Button) nativeView.getCallToActionView()).setText(mNativeAd.getCallToAction());
            }
            nativeView.getCallToActionView().setVisibility(null != mNativeAd.getCallToAction() ? View.VISIBLE : View.INVISIBLE);

            // For video content the lifecycle listener is set to null, so no video events are
            // observed here.
            VideoOperator videoOperator = mNativeAd.getVideoOperator();
            if (videoOperator.hasVideo()) {
                videoOperator.setVideoLifecycleListener(null);
            }
            nativeView.setNativeAd(mNativeAd);

            // The overlay is added centered and wrap-sized on top of the activity's content view;
            // it stays until removeInterstitialAd runs from the close button or onAdClosed.
            ViewGroup adContainer = activity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            nativeView.setLayoutParams(layoutParams);
            adContainer.addView(nativeView, layoutParams);
            // The loaded flag is not cleared here; the listener's open, impression, click and
            // leave callbacks clear it.
            canLoadInterstitialAds=true;
        }else {
            yodo1AdCallback.onAdError(2, "已经在请求广告，请稍候", getAdvertCode());
        }
    }

    /**
     * Looks up the ad_item_native_video_view id inside the content view and removes that view; if
     * none is found nothing changes.
     */
    private void removeInterstitialAd(Activity activity){
        ViewGroup adContainer = activity.findViewById(android.R.id.content);
        ViewGroup ad = adContainer.findViewById(RR.id(activity,"ad_item_native_video_view"));
        if (null != ad) {
            adContainer.removeView(ad);
        }
    }

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        // All three must hold: a loader exists, onNativeAdLoaded has set the flag, and the loader
        // is not still requesting.
        return nativeAdLoader!=null&&isInterLoaded()&&!nativeAdLoader.isLoading();
    }

    @Override
    public void showSplashAdvert(final Activity activity, final Yodo1AdCallback adCallback) {
        // Read on every call rather than cached in a field.
        final String  splashAdId = Yodo1OnlineConfigAgent.getKeyConfigParam(Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd,CHANNEL_CODE,KEY_HW_SPLASH);
        YLog.d(TAG + " showSplashAdvert.splashAdId:" + splashAdId);
        // initSdk gets a non-null callback here, so it marks the adapter initialized and calls
        // onInitializeSuccess directly; the failure branch below is not reached from this call.
        initSdk(activity, new Yodo1AdInitializeCallback() {
            @Override
            public void onInitializeSuccess(String channelCode) {
                final ViewGroup adContainer = activity.findViewById(android.R.id.content);
                View splashContainer = View.inflate(activity, RR.layout(activity,"ad_item_native_splash"), null);
                ImageView applogo = splashContainer.findViewById(RR.id(activity,"adsplash_hw_log"));
                TextView appname = splashContainer.findViewById(RR.id(activity,"adsplash_hw_appname"));
                final SplashView splashView = splashContainer.findViewById(RR.id(activity,"splash_ad_hw_view"));
                // The splash layout is attached before the ad loads, so the logo and app name are
                // visible while the request runs; it is removed when the ad is dismissed or fails.
                adContainer.addView(splashContainer);
                // If the icon lookup throws, the logo background is cleared and the splash goes on
                // with the app name only.
                try {
                    PackageManager pm = activity.getPackageManager();
                    Drawable iconDraw = pm.getApplicationIcon(activity.getPackageName());
                    applogo.setImageDrawable(iconDraw);
                }catch (Exception e){
                    applogo.setBackground(null);
                    YLog.d(TAG, e);
                }

                appname.setText(SysUtils.getAppName(activity));
                // Any orientation value other than "portrait", null included, loads the splash in
                // landscape.
                String orientation = Yodo1SdkUtils.getProjectOrient(activity);
                int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                if ("portrait".equals(orientation)) {
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }

                AdParam adParam = new AdParam.Builder().build();
                SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        YLog.d(TAG + "showSplashAdvert onAdLoaded");
                        // Load success reports event 3; the splash layout stays attached until
                        // dismissal or failure.
                        adCallback.onEvent(3, getAdvertCode());
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        YLog.e(TAG + "showSplashAdvert onAdFailedToLoad,errorCode:" + errorCode);
                        // The placeholder layout is removed before the error is reported, so the
                        // app content shows again.
                        adContainer.removeView(splashContainer);
                        adCallback.onAdError(2, "onAdFailedToLoad", getAdvertCode());
                    }

                    @Override
                    public void onAdDismissed() {
                        YLog.d(TAG + "showSplashAdvert onAdDismissed");
                        adContainer.removeView(splashContainer);
                        adCallback.onEvent(0, getAdvertCode());
                    }
                };

                splashView.setAudioFocusType(1);
                SplashAdDisplayListener splashAdDisplayListener = new SplashAdDisplayListener() {
                    @Override
                    public void onAdShowed() {
                        YLog.d(TAG + "showSplashAdvert onAdShowed");
                        // Display events use the same codes as the interstitial listener: shown
                        // reports 6, as onAdImpression does, and click reports 2.
                        adCallback.onEvent(6, getAdvertCode());
                    }

                    @Override
                    public void onAdClick() {
                        YLog.d(TAG + "showSplashAdvert onAdClick");
                        adCallback.onEvent(2, getAdvertCode());
                    }
                };
                splashView.setAdDisplayListener(splashAdDisplayListener);
                // Starts the request; load results go to splashAdLoadListener and display events
                // to the listener set just above.
                splashView.load(splashAdId, screenOrientation, adParam, splashAdLoadListener);
            }

            @Override
            public void onInitializeFailed(int errorCode, int adErrorCode, String adErrorMsg, String channelCode) {
                YLog.e(TAG + " showSplashAdvert,errorCode:" + errorCode + " adErrorCode:" + adErrorCode);
                if (adCallback!=null){
                    adCallback.onAdError(6, adErrorMsg,getAdvertCode());
                }
            }
        });
    }

    /**
     * Shared by every NativeAdLoader built in reloadInterstitialAdvert, so each callback acts on
     * the activity field and base-class callbacks as they are when it fires.
     */
    private AdListener interstitialAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            YLog.d(TAG + "interstAd onAdClosed");
            // Uses the activity stored by onCreate or initInterstitialAd, not the one passed to
            // show.
            removeInterstitialAd(activity);
            setInterLoaded(false);
            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(0, getAdvertCode());
            }
        }

        @Override
        public void onAdFailed(int errorCode) {
            YLog.e(TAG + "interstAd onAdFailed, errorCode: " + errorCode);
            setInterLoaded(false);
            // Failure is the only listener path that re-enables reloading; the display paths only
            // clear the loaded flag.
            canLoadInterstitialAds=true;
            if (getReloadInterCallback() != null) {
                getReloadInterCallback().onReloadFailed(2, errorCode, ""+errorCode,getAdvertCode());
            }
        }

        @Override
        public void onAdLeave() {
            YLog.d(TAG + "interstAd onAdLeave");
            setInterLoaded(false);
            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(5, getAdvertCode());
            }
        }

        @Override
        public void onAdOpened() {
            YLog.d(TAG + "interstAd onAdLoaded");
            // Opening, click, leave and impression each clear the loaded flag, so
            // interstitialAdvertIsLoaded turns false, and each reports its own code: 4, 2, 5 and
            // 6.
            setInterLoaded(false);
            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(4, getAdvertCode());
            }
        }

        @Override
        public void onAdLoaded() {
            YLog.d(TAG + "interstAd onAdLoaded");
            // Leaves the loaded flag alone, so interstitialAdvertIsLoaded stays false until
            // onNativeAdLoaded has stored the ad.
            if (getReloadInterCallback()!=null){
                getReloadInterCallback().onReloadSuccess(getAdvertCode());
            }
        }

        @Override
        public void onAdClicked() {
            YLog.d(TAG + "interstAd onAdClicked");
            setInterLoaded(false);
            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(2, getAdvertCode());
            }
        }

        @Override
        public void onAdImpression() {
            YLog.d(TAG + "interstAd onAdImpression");
            setInterLoaded(false);
            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(6, getAdvertCode());
            }
        }
    };
}
