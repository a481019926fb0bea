/*
 * Tests the pick-location screen through its own views and its map. The search box is given text,
 * the result list is waited on and tapped, and the markers are read back through the map
 * fragment's GoogleMap. The first test follows a searched place all the way to the result intent.
 * The second puts the FixedGeocoder shadow in place of the device geocoder, so that map taps can
 * be named, or left unnamed, on demand.
 */
package vn.belritro.nextexpressshop.mvp.activities.general;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.mvp.model.usual.location.MapSearchResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stand-alone pick-location screen, which answers its caller with the picked place. */
public class PickLocationActivityTest extends TestSupport {

    /** J25: Done before any address says so; a searched and picked place comes back with RESULT_OK. */
    @Test
    public void pickedPlaceComesBackUnderTransitPickedLocation() {
        final PickLocationActivity a = start(PickLocationActivity.class);
        click(a, R.id.tvDone);
        // Done with no address keeps the screen open and shows a dialog whose joined texts are
        // only the empty-address message, hence the trailing " | " separator.
        assertEquals(a.getString(R.string.fragment_picklocation_address_empty) + " | ", dialogText());
        assertFalse(a.isFinishing());

        type(a, R.id.etSearch, "sân bay");
        final ListView results = a.findViewById(R.id.lvSearch);
        // Search results arrive from other threads, so the looper runs until the list's adapter
        // holds exactly two rows.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2);
        // This lets any work the screen posts after filling the list run before the tap.
        idleFor(10);
        // Position 1 is the second of the two rows, and its place is the one whose snippet,
        // address and coordinates are checked below.
        shadowOf(results).performItemClick(1);
        // A one-element array holds the GoogleMap, because the getMapAsync lambda can assign to an
        // array slot but not to a local.
        final GoogleMap[] map = {null};
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.flMap)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0].getMarkers().size() == 1);
        assertEquals("Phú Minh, Huyện Sóc Sơn, Hà Nội", map[0].getMarkers().get(0).getSnippet());

        click(a, R.id.tvDone);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The picked place comes back as a serializable MapSearchResult under the
        // TRANSIT_PICKED_LOCATION extra; the coordinates are compared within 1e-9.
        MapSearchResult picked = (MapSearchResult) shadowOf(a).getResultIntent().getSerializableExtra("TRANSIT_PICKED_LOCATION");
        assertEquals("Phú Minh, Huyện Sóc Sơn, Hà Nội", picked.fullAddress);
        assertEquals(21.2187, picked.latitude, 1e-9);
        assertEquals(105.8042, picked.longitude, 1e-9);
    }

    /** The device's geocoder, answering every point with this list (null: no geocoding backend). */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * This is the shared answer that every geocoder lookup in the test returns; a null makes
         * getFromLocation return null.
         */
        static List<Address> answer;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return answer;
        }
    }

    /** J25: a tapped point is marked with no geocoder too, and named by its one address line and country. */
    @Test
    @Config(shadows = FixedGeocoder.class)
    public void tappedPointIsNamedByTheGeocoder() {
        final PickLocationActivity a = start(PickLocationActivity.class);
        final GoogleMap[] map = {null};
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.flMap)).getMapAsync(m -> map[0] = m);
        // With the geocoder answering null, the first tap must still leave exactly one marker.
        FixedGeocoder.answer = null;
        map[0].performMapClick(new LatLng(10.7731, 106.7012));
        waitFor(() -> map[0].getMarkers().size() == 1);

        // The second answer has one address line and a country name, and the marker's snippet is
        // expected to join them with ", " into "12 Lê Lợi, Quận 1, Việt Nam".
        Address found = new Address(Locale.getDefault());
        found.setAddressLine(0, "12 Lê Lợi, Quận 1");
        found.setCountryName("Việt Nam");
        FixedGeocoder.answer = Collections.singletonList(found);
        map[0].performMapClick(new LatLng(10.7731, 106.7012));
        // The same point is tapped again, so the test waits on the first marker's snippet rather
        // than on the marker count.
        waitFor(() -> "12 Lê Lợi, Quận 1, Việt Nam".equals(map[0].getMarkers().get(0).getSnippet()));
    }
}
