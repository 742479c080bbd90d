/*
 * Robolectric tests for Yodo1Sensor: switch, online-config reading, tracking with report fields,
 * timed events, login ids, profiles and sending the queue on destroy. A single LocalServer stands
 * for the sensor server for the whole class, and each request body is a JSON array of records
 * after the path. record pulls batches from the server into a shared buffer and takes out the
 * first record whose field has a given value, so records from earlier calls or tests can be waited
 * for in any order. Each test calls destroy to send its queue before reading records.
 */
package com.drateno.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateno.testsupport.Host;
import com.drateno.testsupport.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

// Yodo1Sensor's state is static for the JVM: the "off" test runs first, and every test gives the same online config.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Yodo1SensorTest {
    /**
     * Only entries with a non-empty key and an object shape are used: the one without a key, the
     * one with an empty key and the bare 7 add nothing, so "ch" and "ver" are the only fields
     * added.
     */
    private static final String FIELDS = "[{\"key\":\"ch\",\"value\":\"hw\"},{\"value\":\"x\"},{\"key\":\"\",\"value\":\"y\"},"
            + "7,{\"key\":\"ver\",\"value\":\"2\"}]";
    /**
     * Static so records that arrived in one batch but belong to another test or call are kept for
     * later lookups.
     */
    private static final List<JSONObject> received = new ArrayList<>();
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /**
     * A null switch reaches putString as null, which removes the key from the preferences, so
     * "Sensors_Switch" is then missing.
     */
    private static Activity start(String sensorSwitch) {
        return Host.start("Sensors_ServerUrl", server.url(), "Sensors_Switch_DebugMode", "on",
                "report_fields", FIELDS, "Sensors_Switch", sensorSwitch);
    }

    // The record the server received whose key holds value.
    private static JSONObject record(String key, String value) throws Exception {
        // Looks in the buffer first; only when nothing matches does it read the next request and
        // add all of its records. A matched record is removed, so each record is returned once.
        while (true) {
            for (JSONObject r : received) {
                if (value.equals(r.optString(key))) {
                    received.remove(r);
                    return r;
                }
            }
            String body = server.next();
            // Fails when the server yields no further request.
            assertNotNull("not received: " + value, body);
            JSONArray batch = new JSONArray(body.substring(body.indexOf(' ') + 1));
            for (int i = 0; i < batch.length(); i++) received.add(batch.getJSONObject(i));
        }
    }

    @Test // switched off, every call is quiet and the getters answer ""
    public void a_switchedOffIsQuiet() throws Exception {
        Yodo1Sensor.init(start("off"));
        Yodo1Sensor.login("u0");
        Yodo1Sensor.track("off_event", new JSONObject());
        Yodo1Sensor.trackAppStartup();
        Yodo1Sensor.profileSet(new JSONObject().put("off", 1));
        Yodo1Sensor.destroy();
        assertEquals("", Yodo1Sensor.getLoginId());
        assertEquals("", Yodo1Sensor.getAnonymousId());
        assertFalse(a.f().c());
    }

    @Test // switch missing = on, server URL and debug mode from the online config; a later init changes nothing
    public void b_initReadsOnlineConfigOnce() throws Exception {
        Yodo1Sensor.init(start(null));
        try (LocalServer other = new LocalServer()) {
            // This second init sets switch off and a different URL, yet the record still reaches
            // the first server, so only the first init's config counts.
            Yodo1Sensor.init(Host.start("Sensors_Switch", "off", "Sensors_ServerUrl", other.url()));
            Yodo1Sensor.track("init_check", new JSONObject());
            Yodo1Sensor.destroy();
            assertEquals("track", record("event", "init_check").getString("type"));
        }
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DratenoSensor")) logged |= item.msg.contains("init_check");
        assertTrue("debug mode logs each record", logged);
    }

    @Test // track adds the report fields; startup starts the "end" timer, quit sends its duration
    public void c_trackReportFieldsAndTimers() throws Exception {
        Yodo1Sensor.init(start(null));
        Yodo1Sensor.track("level_up", new JSONObject().put("level", 3));
        Yodo1Sensor.trackAppStartup();
        // Moves the main-looper clock 3 s between startup and quit, which gives an "end" duration
        // of about 3.0.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Yodo1Sensor.trackAppQuit();
        Yodo1Sensor.destroy();
        // The event's own properties come first, followed by the report fields in their configured
        // order.
        assertEquals("{\"level\":3,\"ch\":\"hw\",\"ver\":\"2\"}", record("event", "level_up").getString("properties"));
        assertEquals("hw", record("event", "startup").getJSONObject("properties").getString("ch"));
        assertEquals(3.0, record("event", "end").getJSONObject("properties").getDouble("event_duration"), 0.01);
    }

    @Test // login id on events until logout, one anonymous id, profile, destroy sends the queue
    public void d_loginIdsProfileDestroy() throws Exception {
        Yodo1Sensor.init(start(null));
        Yodo1Sensor.login("u1");
        assertEquals("u1", Yodo1Sensor.getLoginId());
        Yodo1Sensor.track("as_u1", new JSONObject());
        Yodo1Sensor.loginOut();
        assertEquals("", Yodo1Sensor.getLoginId());
        String anon = Yodo1Sensor.getAnonymousId();
        assertFalse(anon.isEmpty());
        assertEquals(anon, Yodo1Sensor.getAnonymousId());
        Yodo1Sensor.profileSet(new JSONObject().put("vip", true));
        Yodo1Sensor.track("after_logout", new JSONObject());
        Yodo1Sensor.destroy();
        assertEquals("u1", record("event", "as_u1").getString("login_id"));
        JSONObject out = record("event", "after_logout");
        // After logout the event uses the anonymous id as distinct_id and carries no login_id.
        assertEquals(anon, out.getString("distinct_id"));
        assertFalse(out.has("login_id"));
        assertTrue(record("type", "profile_set").getJSONObject("properties").getBoolean("vip"));
        assertEquals("1.0.2", Yodo1Sensor.getSensorVersion());
    }
}
