// Stand-in for Google Play services, which can't be had here.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/** The answer of a request; the stand-in has it at once. */
public final class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await(long time, TimeUnit unit) {
        return result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
