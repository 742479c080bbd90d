// Stand-in for the HMS IAP helper: reads a page's return code from its result Intent.
package com.huawei.hms.iap.util;

import android.content.Intent;

public class IapClientHelper {
    public static int parseRespCodeFromIntent(Intent intent) {
        return intent == null ? 0 : intent.getIntExtra("returnCode", 0);
    }
}
