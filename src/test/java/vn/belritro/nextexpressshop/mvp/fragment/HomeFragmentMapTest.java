/*
 * Exercises the home screen's map tab against the replacement server, with Robolectric's location
 * shadows standing in for the device. Each test signs up, sets the shop address where it needs one
 * and switches location on or off, and only then opens home, because the map reads the providers
 * and the last fix as it loads. mapOf reaches the Google map inside the home fragment's child map
 * fragment and waits until it is ready. Markers are read straight off the map, and the shop's
 * marker is expected first.
 */
package vn.belritro.nextexpressshop.mvp.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;
import vn.belritro.nextexpressshop.mvp.activities.shipper.ShipperInfoActivity;
import vn.belritro.nextexpressshop.mvp.activities.user.ProfileActivity;
import vn.belritro.nextexpressshop.network.connector.NexIDConnector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's map tab: the shop and the shippers around it. */
public class HomeFragmentMapTest extends TestSupport {

    /**
     * Saved as the shop's address and expected back as the shop marker's snippet.
     */
    private static final String SHOP_ADDRESS = "Lê Lợi, Phường Bến Thành, Quận 1";

    /** J20: the map pins the shop and each shipper within 10 km of it; a shipper's marker opens their info. */
    @Test
    public void mapPinsShopAndShippersAroundItAndAMarkerOpensTheShipper() {
        signUp();
        // These coordinates come back as the camera target asserted below, printed to five
        // decimals.
        setShopAddress(SHOP_ADDRESS, 10.7725, 106.698);
        locationOn(true);
        HomeActivity home = openHome();
        final GoogleMap map = mapOf(home);
        // More than one marker means the shippers have arrived after the shop marker.
        waitFor(() -> map.getMarkers().size() > 1);

        Marker shop = map.getMarkers().get(0);
        assertEquals(home.getString(R.string.fragment_shop_location_marker_title), shop.getTitle());
        assertEquals(SHOP_ADDRESS, shop.getSnippet());
        assertEquals("10.77250, 106.69800", map.getCameraPosition().target.toString());
        List<String> shippers = new ArrayList<>();
        Marker binh = null;
        // Starts at index 1 to skip the shop marker; each snippet holds a shipper id, in the order
        // the map added them.
        for (Marker m : map.getMarkers().subList(1, map.getMarkers().size())) {
            shippers.add(m.getSnippet());
            // Shipper-2's marker is kept for the click below.
            if (m.getSnippet().equals("shipper-2")) binh = m;
        }
        // shipper-6 is some 30 km away
        assertEquals(Arrays.asList("shipper-1", "shipper-2", "shipper-4", "shipper-3", "shipper-5"), shippers);

        map.performMarkerClick(binh);
        // 100 ms of idle time gives the shipper dialog in flDialog time to appear.
        idleFor(100);
        assertEquals(View.VISIBLE, home.findViewById(R.id.flDialog).getVisibility());
        // The dialog's text starts with the shipper's name, and the same name heads the info
        // screen opened from the avatar.
        assertTrue(texts(home.findViewById(R.id.flDialog)).startsWith("Trần Thị Bình"));
        click(home, R.id.rlAvatar);
        ShipperInfoActivity info = next(home, ShipperInfoActivity.class);
        assertEquals("Trần Thị Bình", text(info, R.id.tvName));
    }

    /** J20: with location off the map asks for it, and back from the settings with a fix it asks for the shop's address. */
    @Test
    public void asksForLocationThenForTheShopAddressBeforeLoadingShippers() {
        signUp();
        // With both providers off, opening home prompts for location.
        locationOn(false);
        HomeActivity home = openHome();
        assertTrue(dialogText().startsWith(home.getString(R.string.dialog_location_title)));
        // The dialog's second button starts the location-source settings for a result.
        tapDialog(R.id.llButton2);
        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", settings.getAction());

        locationOn(true);
        // Providers are turned on before the result is delivered, so on return a fix is found.
        // Because this test set no shop address, the map then asks for one.
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        waitFor(() -> dialogText().startsWith(home.getString(R.string.dialog_shop_location_title)));
        // No markers are shown yet, because shippers are not loaded until the shop has an address.
        assertTrue(mapOf(home).getMarkers().isEmpty());
        tapDialog(R.id.llButton2);
        // The second button of the address dialog opens the profile screen.
        assertEquals(ProfileActivity.class.getName(), nextIntent(home).getComponent().getClassName());
    }

    /** J20/J24: asked for while a token refresh runs, the shippers around fail with a retry, which then loads them. */
    @Test
    public void shippersAskedForDuringATokenRefreshFailWithARetry() {
        signUp();
        setShopAddress(SHOP_ADDRESS, 10.7725, 106.698);
        locationOn(true);
        // Requests made while this static flag is set meet a token refresh in progress. The test
        // resets it to false itself, before the retry, so that the retry can load the shippers.
        NexIDConnector.isRefreshToken = true;
        HomeActivity home = openHome();
        waitFor(() -> dialogText().contains(home.getString(R.string.dialog_fail_btn_retry)));
        NexIDConnector.isRefreshToken = false;
        tapDialog(R.id.llButton2);
        final GoogleMap map = mapOf(home);
        waitFor(() -> map.getMarkers().size() > 1);
    }

    /** J15/J20: shippers that answer after the switch to a list tab leave that list showing. */
    @Test
    public void shippersAnsweringAfterASwitchToAListLeaveTheListShowing() {
        signUp();
        setShopAddress(SHOP_ADDRESS, 10.7725, 106.698);
        createShipment("Lan", "0907654321");
        locationOn(true);
        HomeActivity home = openHome();
        final GoogleMap map = mapOf(home);
        waitFor(() -> map.getMarkers().size() > 1);
        // While the test holds the server's lock, the server's replies wait. So the periodic
        // reload's request is answered only after the switch to the list tab.
        synchronized (server) {
            // 60,000 ms of idle time is enough for the map's periodic reload to fire.
            idleFor(60000); // the map's periodic reload asks for the shippers again
            showTab(home, 2);
        }
        // Once things settle, the list tab must still be the visible one and hold the single
        // shipment created above.
        ShipmentSteps.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.swipeRefreshLayout).getVisibility());
        assertEquals(1, ShipmentSteps.rows(home.findViewById(R.id.lvInvoice)).size());
    }

    /** Turns the device's providers on with a GPS fix near the shop, or off. */
    private static void locationOn(boolean on) {
        // The fine-location permission is granted in both cases, so the off case turns on the
        // providers only, not the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        // Only the on case sets a last known GPS fix, placed near the shop's coordinates but not
        // on them.
        if (on) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(10.7769);
            fix.setLongitude(106.7009);
            // The fix is stamped with the current time rather than left at zero.
            fix.setTime(System.currentTimeMillis());
            lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
    }

    private static GoogleMap mapOf(HomeActivity home) {
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.flHome);
        // A one-element array lets the lambda store the map, since a lambda can only capture
        // effectively final locals.
        final GoogleMap[] map = {null};
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.flMap)).getMapAsync(m -> map[0] = m);
        // getMapAsync hands over the map later, so this waits until the callback has filled the
        // array.
        waitFor(() -> map[0] != null);
        return map[0];
    }
}
