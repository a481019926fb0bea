// Stand-in for Google Play services, which can't be had here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** A camera move: a new target and/or zoom, or a zoom step; what is not given stays. */
public final class CameraUpdate {
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final LatLng target;
    private final Float zoom;
    private final float zoomBy;

    CameraUpdate(LatLng target, Float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    CameraPosition applyTo(CameraPosition from) {
        float newZoom = (zoom != null ? zoom : from.zoom) + zoomBy;
        return new CameraPosition(target != null ? target : from.target,
                Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom)));
    }
}
