// Stand-in for the AppGallery Connect config: reads values from assets/agconnect-services.json by "/"-separated path.
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AGConnectServicesConfig {
    private final Context context;

    private AGConnectServicesConfig(Context context) {
        this.context = context;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig(context);
    }

    // Returns "" when the file, a path step or the value is missing.
    public String getString(String path) {
        try {
            InputStream in = context.getAssets().open("agconnect-services.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            Object node = new JSONObject(out.toString("UTF-8"));
            for (String key : path.split("/")) {
                if (!(node instanceof JSONObject)) return "";
                node = ((JSONObject) node).opt(key);
            }
            return node == null || node instanceof JSONObject ? "" : String.valueOf(node);
        } catch (Exception e) {
            return "";
        }
    }
}
