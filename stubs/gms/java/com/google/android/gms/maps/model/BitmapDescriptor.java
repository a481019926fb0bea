// Stand-in for Google Play services, which can't be had here.
package com.google.android.gms.maps.model;

/** A marker image, named by its drawable resource. */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Test helper: the drawable the marker shows. */
    public int getResourceId() {
        return resourceId;
    }
}
