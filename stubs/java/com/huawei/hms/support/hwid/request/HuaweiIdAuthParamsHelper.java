// Stand-in for the Huawei ID sign-in parameter builder.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {
    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    /**
     * Returns empty params and drops the base params and the authorization-code option, which the
     * HMS helper keeps.
     */
    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams();
    }
}
