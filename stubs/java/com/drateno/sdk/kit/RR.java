// Replacement for the SDK core's resource lookup by name (getIdentifier in the app's package).
package com.drateno.sdk.kit;

import android.content.Context;

public class RR {
    public static int layout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
