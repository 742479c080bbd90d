/*
 * Collects analytics records in memory and posts them in batches from one daemon worker thread.
 * Callers initialize it first with a(Context, url, debug); until then every record is discarded.
 * Each track, timed track or profile_set call deep-copies its properties, stamps them under the
 * object lock with the ids and the wall-clock time, and adds them to the queue. A flush takes the
 * whole queue under the lock and sends it without holding the lock, so recording never waits on
 * the network. A batch that fails to send is dropped, not put back.
 */
package com.drateno.sensor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The sensor core: builds track / profile_set records, queues them and posts them as a JSON array
 * to the server URL on one worker thread: FLUSH_SECONDS after the first queued record, at BULK_SIZE
 * records, or at once on e() (destroy).
 */
public class a {
    private static final String TAG = "DratenoSensor";
    private static final String PREFS = "drateno_sensor";
    private static final String KEY_ANONYMOUS_ID = "anonymous_id";
    /**
     * The single shared instance returned by f(). All mutable state below is guarded by its
     * monitor, except the executor.
     */
    private static final a INSTANCE = new a();
    private static final int BULK_SIZE = 50;
    private static final long FLUSH_SECONDS = 15;

    /**
     * Records waiting to be sent. It is only touched under the lock, and flush() empties it in one
     * step.
     */
    private final List<JSONObject> queue = new ArrayList<>();
    /**
     * Maps an event name to its start time in elapsedRealtime milliseconds. Starting the same name
     * again overwrites the earlier start.
     */
    private final Map<String, Long> timers = new HashMap<>();
    /**
     * One thread runs every flush, so batches are sent one after another and never overlap.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "drateno-sensor");
        t.setDaemon(true); // never holds the process open
        return t;
    });

    private Context context;
    private String serverUrl;
    private boolean debug;
    private boolean initialized;
    /**
     * True while a delayed flush is pending, so a run of records sets only one timer; flush()
     * clears it.
     */
    private boolean flushScheduled;
    /**
     * Cached after the first a() call. Null means the next call reads it from preferences or
     * creates it.
     */
    private String anonymousId;
    private String loginId = "";

    public static a f() {
        return INSTANCE;
    }

    public synchronized boolean c() {
        return initialized;
    }

    public synchronized void a(Context context, String serverUrl, boolean debug) {
        // Only the application context is kept, so the singleton never holds an Activity. A null
        // context means the anonymous id is never saved.
        this.context = context == null ? null : context.getApplicationContext();
        this.serverUrl = serverUrl;
        this.debug = debug;
        this.anonymousId = null; // read again from this app's preferences
        // Calling this again replaces the url and debug flag. Records already queued go to
        // whichever url is current when they are sent.
        this.initialized = true;
    }

    /** Track an event. */
    public void a(String event, JSONObject properties) {
        // Copying here keeps later changes the caller makes to its object out of the queued
        // record.
        record("track", event, copy(properties));
    }

    /** Start the timer of an event. */
    public synchronized void b(String event) {
        timers.put(event, SystemClock.elapsedRealtime()); // durations: the monotonic clock
    }

    /** End the timer of an event: track it with its duration in seconds. */
    public void b(String event, JSONObject properties) {
        JSONObject props = copy(properties);
        Long start;
        synchronized (this) {
            // remove() lets each start serve only one end. An end without a start is still
            // tracked, just without event_duration.
            start = timers.remove(event);
        }
        try {
            // The milliseconds are divided by 1000.0 to give fractional seconds; for example, a
            // start at 1000 and an end at 3500 give 2.5.
            if (start != null) props.put("event_duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
        } catch (JSONException ignored) {
        }
        record("track", event, props);
    }

    public synchronized void a(String loginId) {
        // A null or empty id is ignored and the current login id stays; d() is the way to clear
        // it.
        if (!TextUtils.isEmpty(loginId)) this.loginId = loginId;
    }

    public synchronized void d() {
        loginId = "";
    }

    /** The anonymous id: a random UUID made once and kept in the app's preferences. */
    public synchronized String a() {
        if (anonymousId != null) return anonymousId;
        SharedPreferences sp = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        anonymousId = sp == null ? null : sp.getString(KEY_ANONYMOUS_ID, null);
        // When the stored value is missing or empty, a new random UUID is made and saved if
        // preferences are available, so it survives restarts.
        if (TextUtils.isEmpty(anonymousId)) {
            anonymousId = UUID.randomUUID().toString();
            if (sp != null) sp.edit().putString(KEY_ANONYMOUS_ID, anonymousId).apply();
        }
        return anonymousId;
    }

    public synchronized String b() {
        return loginId;
    }

    /** Send whatever is still queued. */
    public void e() {
        // Before initialization nothing is sent. Otherwise a flush is queued at once on the
        // worker, behind any flush already running.
        if (c()) scheduleFlush();
    }

    /** Profile set. */
    public void a(JSONObject properties) {
        record("profile_set", null, copy(properties));
    }

    private void record(String type, String event, JSONObject properties) {
        JSONObject rec = new JSONObject();
        boolean now, later = false;
        synchronized (this) {
            // Records made before initialization are dropped here, not held for later.
            if (!initialized) return;
            try {
                String anon = a();
                boolean loggedIn = !TextUtils.isEmpty(loginId);
                rec.put("type", type);
                if (event != null) rec.put("event", event);
                // distinct_id is the login id while one is set and the anonymous id otherwise.
                // anonymous_id is put on every record, so the two can be linked.
                rec.put("distinct_id", loggedIn ? loginId : anon);
                rec.put("anonymous_id", anon);
                if (loggedIn) rec.put("login_id", loginId);
                rec.put("time", System.currentTimeMillis());
                rec.put("properties", properties);
            } catch (JSONException e) {
                Log.e(TAG, "Could not build the record: " + e);
                return;
            }
            queue.add(rec);
            if (debug) Log.d(TAG, "record: " + rec);
            // For example, the 50th queued record triggers a send at once. Records 1 to 49 wait
            // for the single 15-second timer set by the first record after the last flush run.
            now = queue.size() >= BULK_SIZE;
            if (!now && !flushScheduled) later = flushScheduled = true;
        }
        // The task is handed to the executor outside the lock; the network work happens later on
        // the worker thread.
        if (now) scheduleFlush();
        else if (later) executor.schedule(this::flush, FLUSH_SECONDS, TimeUnit.SECONDS);
    }

    private void scheduleFlush() {
        executor.execute(this::flush);
    }

    private void flush() {
        JSONArray batch = new JSONArray();
        String url;
        synchronized (this) {
            // Cleared before the empty check, so the first record after any flush run sets a fresh
            // timer.
            flushScheduled = false;
            if (queue.isEmpty()) return;
            for (JSONObject rec : queue) batch.put(rec);
            queue.clear();
            // The url is read under the lock, together with the batch. The send below runs
            // unlocked so callers can keep recording meanwhile.
            url = serverUrl;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream out = conn.getOutputStream();
            out.write(batch.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Integer division keeps the hundreds digit, so 200 to 299 count as success. For
            // example, 503 gives 5 and is logged even without debug.
            if (debug || code / 100 != 2) {
                Log.d(TAG, "Sent " + batch.length() + " record(s), HTTP " + code);
            }
        } catch (Exception e) {
            // Any failure, including a malformed url, loses the batch, because its records were
            // already taken off the queue.
            Log.w(TAG, "Could not send " + batch.length() + " record(s), dropped: " + e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static JSONObject copy(JSONObject properties) {
        try {
            // Parsing the object's own JSON text back makes a deep copy. Null gives an empty
            // object, and so does text that fails to parse.
            return properties == null ? new JSONObject() : new JSONObject(properties.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
