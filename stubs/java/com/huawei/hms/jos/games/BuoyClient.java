// Stand-in for the HMS buoy (float window) client.
package com.huawei.hms.jos.games;

public class BuoyClient {
    private static boolean shown;

    BuoyClient() {
    }

    /**
     * Only sets a flag here, whereas HMS shows the float window.
     */
    public void showFloatWindow() {
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }

    // Test hook: whether the float window is shown.
    public static boolean isFloatWindowShown() {
        return shown;
    }
}
