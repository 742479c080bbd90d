package com.drateno.sensor;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.app.YAppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The operation of sensor
 */
public class Yodo1Sensor {
    private static a sensor = a.f();
    private static Context appContext;
    //控制神策的开关
    private static boolean enabled = false;


    /**
     * start reporting user behavior
     *
     * @param context : current context
     */
    public static void init(Context context) {
        YLog.d("[Yodo1Sensor] The Yodo1Sensor init  method is called...");
        // Repeat calls after the first initialisation return here, so the configuration is read
        // only once.
        if (sensor.c()) {   // if the sensor is initialise , do not request configuration file
            return;
        }

        // This must be set before the config checks below, because they read the online config
        // through appContext, not through the argument.
        appContext = context;

        if (isSensorEnabled()) {
            enabled = true;
            YLog.d("[Yodo1Sensor] The sensor is turn on....");
            String serverUrl = getServerUrl(context);
            // With no URL, the sensor stays uninitialised, yet enabled stays true, so the track
            // calls below still go through.
            if (TextUtils.isEmpty(serverUrl)) return;
            sensor.a(context, serverUrl, isDebugMode());
        } else {
            enabled = false;
            YLog.d("[Yodo1Sensor] The sensor is turn off....");
        }
    }

    /**
     * upload data
     *
     * @param event        : event name or page name
     * @param properties : event attribute
     */
    public static void track(String event, JSONObject properties) {

        // Every public call is a no-op until init has found the switch on. Getters return ""
        // rather than null.
        if (!enabled) return;

        YLog.d("[Yodo1Sensor] The track method is called...");
        // get additional field
        addReportFields(properties);

        sensor.a(event, properties);
    }

    /**
     * end time-length statistics
     */
    public static void trackAppQuit() {
        if (!enabled) return;

        sensor.b("end", new JSONObject());
        YLog.d("[Yodo1Sensor]  track event : end");
    }

    /**
     * start time-length statistics
     */
    public static void trackAppStartup() {
        if (!enabled) return;

        track("startup", new JSONObject());
        sensor.b("end");
        YLog.d("[Yodo1Sensor]  track event : startup");
    }

    /**
     * login usage
     */
    public static void login(String loginId) {
        if (!enabled) return;

        YLog.d("[Yodo1Sensor] The login method is called...");
        sensor.a(loginId);
    }

    /**
     * Track the user loginout event  用户退出登录后的事件
     */
    public static void loginOut() {
        if (!enabled) return;

        YLog.d("[Yodo1Sensor] The loginOut method is called...");
        sensor.d();
    }

    /**
     * Get user anonymous ID
     *
     * @return current anonymous id
     */
    public static String getAnonymousId() {
        if (!enabled) return "";

        YLog.d("[Yodo1Sensor] The getAnonymousId method is called...");
        return sensor.a();
    }

    /**
     * Get user login id
     *
     * @return current login id
     */
    public static String getLoginId() {
        if (!enabled) return "";

        YLog.d("[Yodo1Sensor] The getLoginId method is called...");
        return sensor.b();
    }

    /**
     * Called when the activity is destroyed.
     */
    public static void destroy() {
        if (!enabled) return;

        YLog.d("[Yodo1Sensor] The onDestroy of activity life cycle method is called...");
        sensor.e();
    }

    /**
     * For user attributes
     *
     * @param obj: user attributes
     */
    public static void profileSet(JSONObject obj) {
        if (!enabled) return;

        YLog.d("[Yodo1Sensor] The profileSet method is called...");
        sensor.a(obj);
    }

    /**
     * Get the sdk version of track
     */
    public static String getSensorVersion() {
        return "1.0.2";
    }

    /**
     * Get server url from the online config, falling back to the default for the local environment.
     */
    private static String getServerUrl(Context context) {
        String serverUrl;
        if (isLocalProduction(context)) {
            // The online "Sensors_ServerUrl" value overrides both defaults. The metadata flag only
            // chooses which default applies.
            serverUrl = Yodo1OnlineConfig.getInstance().getConfigParam(appContext, "Sensors_ServerUrl", "https://sensors.yodo1api.com/sa?project=production");
        } else {
            serverUrl = Yodo1OnlineConfig.getInstance().getConfigParam(appContext, "Sensors_ServerUrl", "https://sensors.yodo1api.com/sa?project=default");
        }

        return serverUrl;
    }

    /**
     * Determine whether to turn on track
     */
    private static boolean isSensorEnabled() {
        String sensorEnabledFromConfig = Yodo1OnlineConfig.getInstance().getConfigParam(appContext, "Sensors_Switch", "on");
        YLog.d("[Yodo1Sensor] ", "The sensor debugMode enabled = " + sensorEnabledFromConfig);
        // Only the exact value "on" enables tracking. A missing key defaults to "on".
        return sensorEnabledFromConfig.equals("on");
    }

    /**
     * Determine the current if debug mode
     */
    private static boolean isDebugMode() {
        // Debug mode is off unless the config holds exactly "on".
        String debugModeFromConfig = Yodo1OnlineConfig.getInstance().getConfigParam(appContext, "Sensors_Switch_DebugMode", "off");
        return debugModeFromConfig.equals("on");
    }

    /**
     * Determine whether open app production mode according to whether specified
     */
    private static boolean isLocalProduction(Context context) {
        // Only metadata exactly "true" selects production. Missing or any other value falls back
        // to false.
        boolean isProduction = false;
        String s = YAppUtils.getMetedataStr(context, "LocalIsSensorProduction");
        YLog.d("[Yodo1Sensor] ", "isLocalProductionEvn isProduction = " + s);
        if (TextUtils.equals(s, "true")) {
            isProduction = true;
        } else if (TextUtils.equals(s, "false")) {
            isProduction = false;
        }
        return isProduction;
    }

    /**
     * Add analysis platform fields values
     */
    private static void addReportFields(JSONObject properties) {
        JSONArray jsonArray = Yodo1OnlineConfig.getInstance().getReportFields(appContext);
        // Each config entry may add one property, for example {"key":"ch","value":"hw"} puts
        // ch=hw. An existing key is overwritten.
        if (jsonArray == null) return;

        for (int i = 0; i < jsonArray.length(); i++) {
            // A malformed entry is skipped by itself, and the remaining entries are still applied.
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                String key = null, value = null;
                if (object.has("key")) {
                    key = object.getString("key");
                }
                if (object.has("value")) {
                    value = object.getString("value");
                }
                // Entries with a missing or empty key are ignored.
                if (!TextUtils.isEmpty(key)) {
                    properties.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
