/*
 * Holds one process-wide server mode in a static field that starts as production; getMode reads it
 * and setMode replaces it for every caller.
 */
package vn.belritro.nextexpressshop.network.net;

public class Config {
    public static enum ServerMode {
        SERVER_MODE_TEST,
        SERVER_MODE_STAGING,
        SERVER_MODE_DEVELOPMENT,
        SERVER_MODE_PRODUCTION,
    }

    private static ServerMode currentMode = ServerMode.SERVER_MODE_PRODUCTION;

    public static ServerMode getMode() {
        return currentMode;
    }

    public static void setMode(ServerMode mode) {
        currentMode = mode;
    }
}
