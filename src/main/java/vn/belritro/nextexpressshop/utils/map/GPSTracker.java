package vn.belritro.nextexpressshop.utils.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Reads the device position once: the last fix of the GPS provider, else of the network provider.
 * When both providers are off it asks for the location settings and has no position. When a
 * provider is on but has no fix yet, it asks that provider for one, so a later lookup finds it.
 */
public class GPSTracker implements LocationListener {
    private final LocationManager locationManager;
    private Location location;

    public GPSTracker(Context context, LocationSetting locationSetting) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = isEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = isEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gpsEnabled && !networkEnabled) {
            locationSetting.onLocationSetting();
            return;
        }
        try {
            if (gpsEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location == null && networkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location == null) {
                locationManager.requestLocationUpdates(gpsEnabled ? LocationManager.GPS_PROVIDER
                        : LocationManager.NETWORK_PROVIDER, 0, 0, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Location permission not granted: no position.
            location = null;
        }
    }

    private boolean isEnabled(String provider) {
        try {
            return locationManager != null && locationManager.isProviderEnabled(provider);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        location = newLocation;
        locationManager.removeUpdates(this);
    }

    public interface LocationSetting {
        void onLocationSetting();
    }
}
