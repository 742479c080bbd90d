// Stand-in for the HMS game API: real-name certification of the signed-in player, kept by open id.
package com.huawei.hms.support.api.game;

import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.HashMap;
import java.util.Map;

public class HuaweiGame {
    private static final int NOT_SIGNED_IN = 7001;
    private static final int ALREADY_CERTIFIED = 7020;
    public static final Api HuaweiGameApi = new Api();

    private static final Map<String, Boolean> certified = new HashMap<>();

    // Test hook: what the user does on the certification page, for the signed-in player.
    public static void certify(boolean adult) {
        AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
        if (account == null) throw new IllegalStateException("no signed-in account");
        certified.put(account.getOpenId(), adult);
    }

    // Test hook: the certification of an open id (true adult, false minor), or null when not certified.
    public static Boolean getCertification(String openId) {
        return certified.get(openId);
    }

    private static <T> PendingResult<T> deliver(final T result) {
        return new PendingResult<T>() {
            @Override
            public void setResultCallback(ResultCallback<T> callback) {
                // Calls back at once on the caller's thread, unlike HMS, where the result arrives
                // asynchronously.
                callback.onResult(result);
            }
        };
    }

    public static class Api {
        private Api() {
        }

        public PendingResult<CertificateIntentResult> getPlayerCertificationIntent(HuaweiApiClient client) {
            AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
            if (account == null) return deliver(new CertificateIntentResult(new Status(NOT_SIGNED_IN), null));
            if (certified.containsKey(account.getOpenId())) {
                return deliver(new CertificateIntentResult(new Status(ALREADY_CERTIFIED), null));
            }
            return deliver(new CertificateIntentResult(new Status(0),
                    new Intent("com.huawei.hms.stub.CERTIFICATION")));
        }

        public PendingResult<PlayerCertificationInfo> getPlayerCertificationInfo(HuaweiApiClient client) {
            AuthHuaweiId account = HuaweiIdAuthManager.getAuthResult();
            if (account == null) return deliver(new PlayerCertificationInfo(new Status(NOT_SIGNED_IN), -1));
            Boolean adult = certified.get(account.getOpenId());
            return deliver(new PlayerCertificationInfo(new Status(0), adult == null ? -1 : adult ? 1 : 0));
        }
    }
}
