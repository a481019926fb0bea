// Stand-in for Google Play services, which can't be had here.
package com.google.android.gms.common.api;

/** Receives the answer of a request. */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
