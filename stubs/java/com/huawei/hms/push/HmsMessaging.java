// Stand-in for HMS push messaging: keeps whether push is turned on.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private static boolean pushOn;

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    /**
     * Completes at once here, whereas the HMS task completes asynchronously.
     */
    public Task<Void> turnOnPush() {
        pushOn = true;
        return Task.forResult(null);
    }

    // Test hook: whether push has been turned on.
    public static boolean isPushOn() {
        return pushOn;
    }
}
