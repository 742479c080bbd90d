// Stand-in for a signed-in Huawei ID account.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    private final String openId;
    private final String displayName;
    private final String authorizationCode;
    private final String idToken;

    public AuthHuaweiId(String openId, String displayName, String authorizationCode, String idToken) {
        this.openId = openId;
        this.displayName = displayName;
        this.authorizationCode = authorizationCode;
        this.idToken = idToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getIdToken() {
        return idToken;
    }
}
