// Stand-in for Google Play services, which can't be had here.
package com.google.android.gms.common;

/** Outcome of connecting a client; the stand-in only ever succeeds. */
public class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int errorCode;
    private final String errorMessage;

    public ConnectionResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage != null ? errorMessage : "error " + errorCode;
    }
}
