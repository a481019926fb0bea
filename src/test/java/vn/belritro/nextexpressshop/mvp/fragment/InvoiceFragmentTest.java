/*
 * Tests the invoices screen, opened from home through the menu's invoice entry, with shipments put
 * into their states on the server before the screen loads. running() has a shipper take a shipment
 * and sets status 2, which the first tab lists; tab 1 lists status 3 and tab 2 status 4. The lists
 * load in pages of ten, and selecting the last row asks for the next page. Pull-to-refresh is
 * started by calling the layout's private listener through reflection. shipperRating asks the
 * server directly, so rating changes are checked apart from the screen.
 */
package vn.belritro.nextexpressshop.mvp.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import vn.belritro.nextexpressshop.mvp.model.api.shipment.ShipmentResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;
import vn.belritro.nextexpressshop.network.connector.ShipmentConnector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vn.belritro.nextexpressshop.mvp.fragment.ShipmentSteps.*;

/** The invoices screen: running, done and cancelled tabs (J17), completing and rating (J18). */
public class InvoiceFragmentTest extends TestSupport {

    /** J17: the tabs list by status, page past 10, refresh on a pull, and search by code and by receiver. */
    @Test
    public void tabsPageRefreshAndSearch() {
        signUp();
        List<Shipment> s = create(13);
        // The first twelve become running, and the loop below moves s11 to 3 and s12 to 4. That
        // leaves eleven running (s0 to s10), one more than a page.
        for (int i = 0; i < 12; i++) {
            running(s.get(i));
        }
        setStatus(s.get(11), 3);
        setStatus(s.get(12), 4);
        HomeActivity home = openInvoices();
        ListView lv = home.findViewById(R.id.lvInvoice);
        waitFor(() -> rows(lv).size() == 10);
        lv.setSelection(9);
        waitFor(() -> rows(lv).size() == 11);
        // The row on the second page is the oldest running shipment, s0.
        assertEquals("#" + s.get(0).shipmentId, rows(lv).get(10));

        showTab(home, 1);
        waitFor(() -> rows(lv).equals(Collections.singletonList("#" + s.get(11).shipmentId)));
        // s10 is moved to done while tab 1 is open, so only the pull below brings it in, listed
        // after s11.
        setStatus(s.get(10), 3);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(home.findViewById(R.id.swipeRefreshLayout), "mListener")).onRefresh();
        waitFor(() -> rows(lv).equals(Arrays.asList("#" + s.get(11).shipmentId, "#" + s.get(10).shipmentId)));
        showTab(home, 2);
        waitFor(() -> rows(lv).equals(Collections.singletonList("#" + s.get(12).shipmentId)));

        showTab(home, 0);
        // The notification icon opens the search field over the running tab.
        click(home, R.id.ivNotification);
        type(home, R.id.etSearch, "#" + s.get(3).shipmentId);
        waitFor(() -> rows(lv).equals(Collections.singletonList("#" + s.get(3).shipmentId)));
        // Receiver names are searched too; this text is expected to match s4 alone.
        type(home, R.id.etSearch, "Customer 4");
        waitFor(() -> rows(lv).equals(Collections.singletonList("#" + s.get(4).shipmentId)));
        // A code that no shipment has leaves only the empty image showing.
        type(home, R.id.etSearch, "NE999");
        waitFor(() -> home.findViewById(R.id.ivNodata).getVisibility() == View.VISIBLE);
        // Cancelling the search brings back the tab's first page of ten.
        click(home, R.id.tvCancel);
        waitFor(() -> rows(lv).size() == 10);
    }

    /** J18: completing a running shipment moves it to done, and rating its shipper down or up changes the rating. */
    @Test
    public void accomplishMovesToDoneAndRatingChangesTheShipper() {
        signUp();
        List<Shipment> s = create(2);
        running(s.get(0));
        running(s.get(1));
        HomeActivity home = openInvoices();
        ListView lv = home.findViewById(R.id.lvInvoice);
        waitFor(() -> rows(lv).size() == 2);
        // This rating is read before any vote, and the later check on s1 compares against this
        // same value.
        int rating = shipperRating(s.get(0));

        tapInRow(lv, s.get(0), R.id.llAccomplish);
        waitFor(() -> dialogText().contains("completed shipment #" + s.get(0).shipmentId));
        tapDialog(R.id.llButton1);
        // Completing leads straight to a rating prompt, and its first button here lowers the
        // rating by one.
        assertTrue(dialogText().contains(home.getString(R.string.dialog_rate_shipper_message)));
        tapDialog(R.id.llButton1);
        waitFor(() -> rows(lv).size() == 1);
        assertEquals(rating - 1, shipperRating(s.get(0)));

        tapInRow(lv, s.get(1), R.id.llAccomplish);
        waitFor(() -> dialogText().contains("completed shipment #" + s.get(1).shipmentId));
        tapDialog(R.id.llButton1);
        tapDialog(R.id.llButton2);
        waitFor(() -> home.findViewById(R.id.ivNodata).getVisibility() == View.VISIBLE);
        // The expected value after the second button is the rating read before the first vote.
        assertEquals(rating, shipperRating(s.get(1)));

        showTab(home, 1);
        waitFor(() -> rows(lv).size() == 2);
        // Rows on the done tab hide the complete button.
        assertEquals(View.GONE, lv.getChildAt(0).findViewById(R.id.llAccomplish).getVisibility());
    }

    /** J17: a running row recycled for a shipper without a photo, then for no shipper, keeps nothing of the last shipper. */
    @Test
    public void recycledRunningRowDropsTheLastShipper() {
        signUp();
        List<Shipment> s = create(3);
        for (Shipment x : s) {
            running(x);
        }
        HomeActivity home = openInvoices();
        ListView lv = home.findViewById(R.id.lvInvoice);
        waitFor(() -> rows(lv).size() == 3);
        View row = lv.getChildAt(0);
        ImageView avatar = row.findViewById(R.id.ivShopAvatar);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);

        List<Shipment> shown = ReflectionHelpers.getField(lv.getAdapter(), "shipments");
        // Position 1 loses only its shipper's photo, so reusing row 0 there must clear the bitmap
        // it showed before.
        shown.get(1).shipper.avatarThumbnail = null;
        lv.getAdapter().getView(1, row, lv);
        assertFalse(avatar.getDrawable() instanceof BitmapDrawable);
        // Position 2 then has no shipper at all, so the name is blank and the first star is
        // hidden.
        shown.get(2).shipper = null;
        lv.getAdapter().getView(2, row, lv);
        assertEquals("", ((TextView) row.findViewById(R.id.tvShipperName)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.ivStar1).getVisibility());
    }

    private void running(Shipment s) {
        // Status 2 set after a shipper takes the shipment is what puts it on the running tab.
        server.shipperTakes(s.uid);
        setStatus(s, 2);
    }

    private static HomeActivity openInvoices() {
        HomeActivity home = openHome();
        // Home itself is returned, because the invoice list is shown inside the same activity.
        click(home, R.id.lnlInvoice);
        return home;
    }

    /** The rating the server now gives the shipper that took this shipment. */
    private static int shipperRating(Shipment s) {
        // The rating comes from a fresh shipment request through the connector, not from the
        // screen.
        return ((ShipmentResponse) call(cb -> new ShipmentConnector().getShipment(s.uid, cb))).data.shipment.shipper.rating;
    }

    /** J17: after one list paged to its end, another tab and a new search each page past 10 again. */
    @Test
    public void anotherTabAndANewSearchPageAgainAfterAnEnd() {
        signUp();
        for (Shipment x : create(11)) {
            // Eleven cancelled shipments give tab 2 one full page plus one.
            setStatus(x, 4);
        }
        HomeActivity home = openInvoices();
        ListView lv = home.findViewById(R.id.lvInvoice);
        // The first tab's load is let finish before the switch.
        settle();
        showTab(home, 2);
        waitFor(() -> rows(lv).size() == 10);
        lv.setSelection(9);
        waitFor(() -> rows(lv).size() == 11);

        click(home, R.id.ivNotification);
        // As the counts below show, the search matches all eleven, so it again fills a page of ten
        // and then pages to eleven.
        type(home, R.id.etSearch, "Customer");
        waitFor(() -> rows(lv).size() == 10);
        lv.setSelection(9);
        waitFor(() -> rows(lv).size() == 11);
    }

    /** J17: a pull whose reply fails stops the spinner and leaves pull-to-refresh working. */
    @Test
    public void failedPullStopsTheSpinnerAndPullStillWorks() {
        signUp();
        HomeActivity home = openInvoices();
        settle();
        SwipeRefreshLayout pull = home.findViewById(R.id.swipeRefreshLayout);
        // Stopping the server makes the refresh request fail.
        server.stop();
        // The spinner is turned on by hand, as a real pull would do, so the test can see it
        // cleared afterwards.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        assertTrue(waitForDialog().contains(home.getString(R.string.dialog_fail_btn_retry)));
        tapDialog(R.id.llButton1);
        // Once the failure dialog is closed with its first button, the spinner is off and the pull
        // listener is still in place.
        assertFalse(pull.isRefreshing());
        assertNotNull(ReflectionHelpers.getField(pull, "mListener"));
    }
}
