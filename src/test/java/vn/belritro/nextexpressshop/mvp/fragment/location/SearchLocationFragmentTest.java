/*
 * Drives the place search that the create-shipment screen opens in its flDialog frame when the
 * From or To row is tapped. Typed text fills lvSearch with matching places, and Done or back
 * closes the search. The first test checks that the picked place's address lands in etFrom and
 * that the frame is then hidden and emptied. The second checks that Done with no address shows a
 * message and keeps the map child fragment for a pick.
 */
package vn.belritro.nextexpressshop.mvp.fragment.location;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.mvp.activities.shipment.CreateShipmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The place search that the shipment and profile screens open over themselves. */
public class SearchLocationFragmentTest extends TestSupport {

    /**
     * The address the second search result must carry; it is compared with the result text, the
     * search box and etFrom.
     */
    private static final String POST_OFFICE = "02 Công xã Paris, Phường Bến Nghé, Quận 1, Thành phố Hồ Chí Minh";

    /** J11: typed text lists the places, the chosen place's address reaches the host, and back leaves the host as it was. */
    @Test
    public void typedTextListsPlacesAndThePickedAddressReachesTheHost() {
        signUpWithShop();
        CreateShipmentActivity host = openCreateShipment();
        final TextView from = host.findViewById(R.id.etFrom);

        click(host, R.id.lnFrom);
        waitFor(() -> dialogText().isEmpty());
        type(host, R.id.etSearch, "công xã paris");
        final ListView results = host.findViewById(R.id.lvSearch);
        // Exactly two results are expected, because both places' addresses hold the typed text, as
        // the expected list below shows.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2);
        idleFor(10);
        assertEquals("Nhà thờ Đức Bà Sài Gòn, 01 Công xã Paris, Phường Bến Nghé, Quận 1, Thành phố Hồ Chí Minh | "
                + "Bưu điện Trung tâm Sài Gòn, " + POST_OFFICE + " | ", texts(results));
        // Item 1 is the second row, the post office; the search box is then filled with its
        // address alone, without the place name.
        shadowOf(results).performItemClick(1);
        final TextView search = host.findViewById(R.id.etSearch);
        waitFor(() -> search.getText().toString().equals(POST_OFFICE));
        click(host, R.id.tvDone);
        assertEquals(POST_OFFICE, from.getText().toString());
        // Done must both hide the frame and remove the fragment from it, so the next search opens
        // fresh.
        assertEquals(View.GONE, host.findViewById(R.id.flDialog).getVisibility());
        assertNull(host.getSupportFragmentManager().findFragmentById(R.id.flDialog));

        click(host, R.id.lnFrom);
        waitFor(() -> dialogText().isEmpty());
        // Back without a new pick must leave the address chosen before untouched.
        click(host, R.id.ivBack);
        assertEquals(POST_OFFICE, from.getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.flDialog).getVisibility());
    }

    /** J11: Done before any address is found says so and keeps the map for a pick. */
    @Test
    public void doneBeforeAnAddressKeepsTheMap() {
        signUpWithShop();
        CreateShipmentActivity host = openCreateShipment();
        click(host, R.id.lnTo);
        waitFor(() -> dialogText().isEmpty());
        click(host, R.id.tvDone);
        assertTrue(dialogText().contains(host.getString(R.string.fragment_picklocation_address_empty)));
        Fragment picker = host.getSupportFragmentManager().findFragmentById(R.id.flDialog);
        // The map sits in the picker's child fragment manager, so it is looked up there and not on
        // the host.
        assertNotNull(picker.getChildFragmentManager().findFragmentById(R.id.flMap));
    }
}
