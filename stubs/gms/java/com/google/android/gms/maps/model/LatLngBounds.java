// Stand-in for Google Play services, which can't be had here.
package com.google.android.gms.maps.model;

/** A box between two corners. */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
