// Stand-in for Google Play services, which can't be had here.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A map that keeps its markers, camera, type and listeners, and writes them into a plain label.
 * Moves end at once. Tests tap it through {@link #performMarkerClick} and {@link #performMapClick}.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMarkerClickListener {
        /** True when the click is handled; false lets the map centre the marker and open its info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    private final List<Marker> markers = new ArrayList<>();
    private Marker infoWindowMarker;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private int mapType = MAP_TYPE_NORMAL;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private TextView label;

    /** Keeps the marker list and the open info window in step with the markers. */
    private final Marker.Host host = new Marker.Host() {
        @Override
        public void onRemove(Marker marker) {
            markers.remove(marker);
            if (infoWindowMarker == marker) {
                infoWindowMarker = null;
            }
            show();
        }

        /** A marker with no title has no info window to open. */
        @Override
        public void onShowInfoWindow(Marker marker) {
            if (markers.contains(marker) && marker.getTitle() != null) {
                infoWindowMarker = marker;
                show();
            }
        }
    };

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        markers.add(marker);
        show();
        return marker;
    }

    public void clear() {
        markers.clear();
        infoWindowMarker = null;
        show();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        show();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMapType(int type) {
        mapType = type;
        show();
    }

    public int getMapType() {
        return mapType;
    }

    /** There is no device-position layer here. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** No marker the code adds is draggable, so a drag never starts and the listener is not kept. */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    // ---- test helpers ----

    /** The markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** The marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** A tap on a marker that is on this map. */
    public void performMarkerClick(Marker marker) {
        if (!markers.contains(marker)) {
            throw new IllegalArgumentException("marker is not on this map");
        }
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            moveCamera(new CameraUpdate(marker.getPosition(), null, 0f));
            marker.showInfoWindow();
        }
    }

    /** A tap on the map away from markers; it closes the open info window. */
    public void performMapClick(LatLng point) {
        infoWindowMarker = null;
        show();
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    void setLabel(TextView label) {
        this.label = label;
        show();
    }

    private void show() {
        if (label == null) {
            return;
        }
        StringBuilder text = new StringBuilder(String.format(Locale.US, "%s map at %s, zoom %.1f\n%d markers",
                mapType == MAP_TYPE_SATELLITE ? "Satellite" : "Street", camera.target, camera.zoom, markers.size()));
        if (infoWindowMarker != null) {
            text.append("\n").append(infoWindowMarker.getTitle()).append(": ").append(infoWindowMarker.getSnippet());
        }
        label.setText(text);
    }
}
