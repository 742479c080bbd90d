// Replacement for the SDK core's HTTP manager: real HttpURLConnection request on a worker thread, answer on the main thread.
package com.drateno.android.ops.net;

import android.os.Handler;
import android.os.Looper;

import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.YLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Yodo1HttpManage {
    private static final Yodo1HttpManage INSTANCE = new Yodo1HttpManage();
    private static final int TIMEOUT_MS = 10000;

    public static Yodo1HttpManage getInstance() {
        return INSTANCE;
    }

    /** showLoading is accepted but no loading view is shown. */
    public void connect(final int what, final Request<String> request, final HttpListener<String> listener,
                        boolean showLoading) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Response<String> response = execute(request);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (response.isSucceed()) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                    }
                });
            }
        }, "Yodo1HttpManage").start();
    }

    private Response<String> execute(Request<String> request) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.url()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(request.getRequestMethod().name());
            String body = request.getDefineRequestBody();
            if (request.getContentType() != null) {
                conn.setRequestProperty("Content-Type", request.getContentType());
            }
            if (body != null && request.getRequestMethod() == RequestMethod.POST) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 200 && code < 300 ? conn.getInputStream() : conn.getErrorStream();
            return new Response<String>(code, in == null ? null : readAll(in), null);
        } catch (Exception e) {
            YLog.e("Yodo1HttpManage request failed: " + request.url(), e);
            return new Response<String>(0, null, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }

    public Yodo1SDKResponse getResponseObject(int what, Response<String> response) {
        String body = response == null ? null : response.get();
        String text = body;
        if (response != null && response.getException() != null) {
            text = response.getException().getMessage();
        }
        return new Yodo1SDKResponse(body == null ? "" : body, text);
    }
}
