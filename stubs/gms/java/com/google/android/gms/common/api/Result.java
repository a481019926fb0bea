// Stand-in for Google Play services, which can't be had here.
package com.google.android.gms.common.api;

/** Anything a request answers with. */
public interface Result {
    Status getStatus();
}
