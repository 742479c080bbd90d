// Stand-in for the HMS JOS apps client: records that the game services were initialised.
package com.huawei.hms.jos;

public class JosAppsClient {
    private static boolean initialized;

    JosAppsClient() {
    }

    /**
     * Only sets a flag here, whereas HMS starts the game service initialisation.
     */
    public void init() {
        initialized = true;
    }

    // Test hook: whether init() has been called.
    public static boolean isInitialized() {
        return initialized;
    }
}
