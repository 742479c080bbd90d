// Stand-in for the HMS instance id: computes a push token from app id, scope and package name.
package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

import java.math.BigInteger;
import java.security.MessageDigest;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) throw new ApiException(new Status(1, "appId is empty", null));
        // The token is a local MD5 here; the real getToken fetches one from HMS Core, blocking its
        // thread.
        try {
            byte[] d = MessageDigest.getInstance("MD5")
                    .digest((appId + ":" + scope + ":" + context.getPackageName()).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new ApiException(new Status(1, String.valueOf(e), null));
        }
    }
}
