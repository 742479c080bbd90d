// Stand-in for the Huawei ID manager: keeps the signed-in account; only a sign-in page result signs one in, and
// signing out fails when nobody is signed in.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import org.json.JSONObject;

public class HuaweiIdAuthManager {
    private static AuthHuaweiId account;

    public static AuthHuaweiId getAuthResult() {
        return account;
    }

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService() {
            @Override
            public Task<AuthHuaweiId> silentSignIn() {
                AuthHuaweiId current = account;
                return current != null ? Task.forResult(current) : HuaweiIdAuthManager.<AuthHuaweiId>notSignedIn();
            }

            @Override
            public Intent getSignInIntent() {
                // A bare action Intent, whereas HMS returns an Intent that opens its sign-in page.
                return new Intent("com.huawei.hms.stub.SIGN_IN");
            }

            @Override
            public Task<Void> signOut() {
                if (account == null) {
                    return notSignedIn();
                }
                account = null;
                return Task.forResult(null);
            }
        };
    }

    private static <T> Task<T> notSignedIn() {
        return Task.forException(new ApiException(new Status(7001, "not signed in", null)));
    }

    // The page result: String extra HUAWEIID_SIGNIN_RESULT, JSON {"status", "openId", "displayName",
    // "authorizationCode", "idToken"}; a non-zero status fails with it, bad input fails with status 1.
    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String text = data == null ? null : data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        try {
            JSONObject json = new JSONObject(text);
            int status = json.optInt("status", 0);
            if (status != 0) return Task.forException(new ApiException(new Status(status)));
            String openId = json.optString("openId", "");
            if (openId.isEmpty()) throw new IllegalArgumentException("openId missing");
            account = new AuthHuaweiId(openId, json.optString("displayName", null),
                    json.optString("authorizationCode", null), json.optString("idToken", null));
            return Task.forResult(account);
        } catch (Exception e) {
            return Task.forException(new ApiException(new Status(1, "bad sign-in result: " + e.getMessage(), null)));
        }
    }
}
