// Stand-in for the HMS utility: keeps the Application the channel hands over.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    // Test hook: the Application last set.
    public static Application getApplication() {
        return application;
    }
}
