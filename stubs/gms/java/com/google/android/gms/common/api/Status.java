// Stand-in for Google Play services, which can't be had here.
package com.google.android.gms.common.api;

/** Status of a request: code 0 is success. */
public final class Status {
    public static final int SUCCESS = 0;
    public static final int ERROR = 13;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }
}
