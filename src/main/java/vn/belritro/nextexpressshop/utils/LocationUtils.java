/*
 * Measures straight-line distance between two LatLng points by copying their coordinates into
 * android.location.Location objects and calling distanceTo, which returns meters. The KM variants
 * divide by 1000 and format the result with at most one decimal digit.
 */
package vn.belritro.nextexpressshop.utils;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;

public class LocationUtils {
	public static float distanceBetween2Location(LatLng from, LatLng to) {
		Location locationA = new Location("LcoationA");
		locationA.setLatitude(from.latitude);
		locationA.setLongitude(from.longitude);
		Location locationB = new Location("LocationB");
		locationB.setLatitude(to.latitude);
		locationB.setLongitude(to.longitude);
		return locationA.distanceTo(locationB);
	}

	public static String distanceBetween2LocationKM(LatLng from, LatLng to) {
		Location locationA = new Location("LcoationA");
		locationA.setLatitude(from.latitude);
		locationA.setLongitude(from.longitude);
		Location locationB = new Location("LocationB");
		locationB.setLatitude(to.latitude);
		locationB.setLongitude(to.longitude);
		float distance = locationA.distanceTo(locationB)/1000;
		// ###.# keeps at most one fractional digit and drops it when zero, so 1234 m gives 1.2 and
		// 2000 m gives 2.
		DecimalFormat df = new DecimalFormat("###.#");
		return df.format(distance);
	}
	
	public static String convertMtoKM(String distanceM) {
		// parseFloat throws NumberFormatException for non-numeric text and NullPointerException
		// for null.
		Float m = Float.parseFloat(distanceM)/1000;
		DecimalFormat df = new DecimalFormat("###.#");
		return df.format(m);
	}
}
