/*
 * Tests the home screen's shipment list tabs against the replacement server, using the
 * ShipmentSteps helpers to create shipments, read row codes, tap buttons in a row and settle.
 * States are changed on the server, through shipperTakes and setStatus, and a tab reloads when it
 * is shown again or when its empty image is tapped. Results are checked on screen and also by
 * asking the server for the codes at a given status. Tab index 2 is the new tab and index 1 the
 * processing tab.
 */
package vn.belritro.nextexpressshop.mvp.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.belritro.nextexpressshop.mvp.fragment.ShipmentSteps.*;

/** The home screen's shipment tabs: new (J15) and processing (J16). */
public class HomeFragmentTest extends TestSupport {

    /** J15: the new tab lists the shop's new shipments; a row's cancel moves one to the cancelled ones. */
    @Test
    public void newTabListsNewShipmentsAndCancelMovesOneToCancelled() {
        signUp();
        List<Shipment> s = create(2);
        HomeActivity home = openHome();

        // Adding a shipment right after sign-up first asks the user to update their info; the
        // first button gets past that prompt.
        click(home, R.id.rlAdd);
        assertTrue(waitForDialog().contains(home.getString(R.string.dialog_request_update_info)));
        tapDialog(R.id.llButton1);

        showTab(home, 2);
        ListView lv = home.findViewById(R.id.lvInvoice);
        waitFor(() -> rows(lv).size() == 2);
        // Rows are the codes with a leading #, newest first, so the second shipment created sits
        // on top.
        assertEquals(Arrays.asList("#" + s.get(1).shipmentId, "#" + s.get(0).shipmentId), rows(lv));
        tapInRow(lv, s.get(0), R.id.ivDelete);
        // The confirmation names the removed code, and its first button closes it before the row
        // leaves the list.
        waitFor(() -> dialogText().contains("removed shipment #" + s.get(0).shipmentId));
        tapDialog(R.id.llButton1);
        waitFor(() -> rows(lv).size() == 1);
        // On the server, only the cancelled shipment has status 4.
        assertEquals(Collections.singletonList(s.get(0).shipmentId), codesOnServer(4));
    }

    /** J16: a shipment a shipper took shows on the processing tab; accept makes it run, reject makes it new again. */
    @Test
    public void processingTabAcceptsToRunningAndRejectsToNew() {
        signUp();
        List<Shipment> s = create(2);
        HomeActivity home = openHome();

        showTab(home, 1);
        ListView lv = home.findViewById(R.id.lvInvoice);
        View noData = home.findViewById(R.id.ivNodata);
        // No shipper has taken anything yet, so the tab shows its empty image.
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        server.shipperTakes(s.get(0).uid);
        server.shipperTakes(s.get(1).uid);
        // Tapping the empty image reloads the tab, which picks up the two shipments just taken.
        noData.performClick();
        waitFor(() -> rows(lv).size() == 2);

        tapInRow(lv, s.get(0), R.id.ivAccept);
        waitFor(() -> dialogText().contains("accepted shipment #" + s.get(0).shipmentId));
        tapDialog(R.id.llButton1);
        waitFor(() -> rows(lv).size() == 1);
        tapInRow(lv, s.get(1), R.id.ivDelete);
        waitFor(() -> dialogText().contains("rejected shipment #" + s.get(1).shipmentId));
        tapDialog(R.id.llButton1);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        // The accepted shipment ends at status 2, and the rejected one goes back to status 0.
        assertEquals(Collections.singletonList(s.get(0).shipmentId), codesOnServer(2));
        assertEquals(Collections.singletonList(s.get(1).shipmentId), codesOnServer(0));
    }

    /** J15/J16: an update the server refuses shows the update's failure, not the list's retry. */
    @Test
    public void refusedUpdateShowsTheUpdateFailureNotTheListRetry() {
        signUp();
        List<Shipment> s = create(2);
        HomeActivity home = openHome();
        showTab(home, 2);
        ListView lv = home.findViewById(R.id.lvInvoice);
        waitFor(() -> rows(lv).size() == 2);

        // The shipment is moved to status 4 on the server without the list knowing, so the cancel
        // tap that follows is refused.
        setStatus(s.get(0), 4);
        tapInRow(lv, s.get(0), R.id.ivDelete);
        waitFor(() -> dialogText().contains("#" + s.get(0).shipmentId + " can't be moved"));
        // The refusal has its own message with no retry button, and the row still leaves the list
        // after it.
        assertFalse(dialogText().contains(home.getString(R.string.dialog_fail_btn_retry)));
        waitFor(() -> rows(lv).size() == 1);
    }

    /** J16: a processing row recycled for a shipment without a shipper keeps nothing of the last row's shipper. */
    @Test
    public void recycledProcessingRowWithoutShipperShowsNoShipper() {
        signUp();
        List<Shipment> s = create(2);
        server.shipperTakes(s.get(0).uid);
        server.shipperTakes(s.get(1).uid);
        HomeActivity home = openHome();
        showTab(home, 1);
        ListView lv = home.findViewById(R.id.lvInvoice);
        waitFor(() -> rows(lv).size() == 2);
        View row = lv.getChildAt(0);
        ImageView avatar = row.findViewById(R.id.ivShopAvatar);
        // Waiting for a bitmap makes sure row 0 has drawn its shipper's photo, so a leftover photo
        // would show after reuse.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);

        // The adapter's private shipments list is changed in place to drop the shipper at position
        // 1, and then row 0's view is reused for that position.
        ReflectionHelpers.<List<Shipment>>getField(lv.getAdapter(), "shipments").get(1).shipper = null;
        lv.getAdapter().getView(1, row, lv);
        assertEquals("", ((TextView) row.findViewById(R.id.tvShipperName)).getText().toString());
        // A blank name and no bitmap show that the reused row kept nothing from its last shipper.
        assertFalse(avatar.getDrawable() instanceof BitmapDrawable);
    }

    /** J15: after the new tab paged to its end, the tab loaded afresh (back from another tab) pages again. */
    @Test
    public void newTabPagesAgainWhenLoadedAfreshAfterItsEnd() {
        signUp();
        // Ten shipments fill exactly one page, so selecting the last row asks for a second page,
        // which comes back empty and marks the end.
        create(10);
        HomeActivity home = openHome();
        showTab(home, 2);
        ListView lv = home.findViewById(R.id.lvInvoice);
        waitFor(() -> rows(lv).size() == 10);
        lv.setSelection(9);
        settle();
        // The eleventh shipment is added after the end was reached. Leaving the tab and coming
        // back must start again from page one and allow paging again.
        create(1);
        showTab(home, 1);
        settle();
        showTab(home, 2);
        waitFor(() -> rows(lv).size() == 10);
        lv.setSelection(9);
        waitFor(() -> rows(lv).size() == 11);
        // After the second page arrives, settling and counting again shows the eleventh row was
        // not added twice.
        settle();
        assertEquals(11, rows(lv).size());
    }
}
