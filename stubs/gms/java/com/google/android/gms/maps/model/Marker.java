// Stand-in for Google Play services, which can't be had here.
package com.google.android.gms.maps.model;

/** A marker on a map; the map owns it until it is removed or the map is cleared. */
public final class Marker {
    /** Told when the marker leaves the map or opens its info window. */
    public interface Host {
        void onRemove(Marker marker);

        void onShowInfoWindow(Marker marker);
    }

    private final Host host;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** Test helper: the image the marker was given. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void showInfoWindow() {
        host.onShowInfoWindow(this);
    }

    public void remove() {
        host.onRemove(this);
    }
}
