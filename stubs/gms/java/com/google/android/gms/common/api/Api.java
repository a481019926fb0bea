// Stand-in for Google Play services, which can't be had here.
package com.google.android.gms.common.api;

/** Names a service a client is built with. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
