package vn.belritro.nextexpressshop.mvp.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;
import vn.belritro.nextexpressshop.mvp.activities.general.SplashActivity;
import vn.belritro.nextexpressshop.mvp.model.api.shipment.ListShipmentResponse;
import vn.belritro.nextexpressshop.mvp.model.api.shipment.ShipmentResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Address;
import vn.belritro.nextexpressshop.network.connector.ShipmentConnector;
import vn.belritro.nextexpressshop.network.model.root.NetErrorResponse;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.network.net.BaseService;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static vn.belritro.nextexpressshop.TestSupport.idleFor;
import static vn.belritro.nextexpressshop.TestSupport.next;
import static vn.belritro.nextexpressshop.TestSupport.start;
import static vn.belritro.nextexpressshop.TestSupport.waitFor;

/** Steps the home and invoice tests share: shipments made through the app's connector, the home screen, rows. */
final class ShipmentSteps {

    private ShipmentSteps() {
    }

    /** Creates the shipments through the app's ShipmentConnector, as the create screen sends them. */
    static List<Shipment> create(int count) {
        List<Shipment> made = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Shipment s = new Shipment();
            s.customerName = "Customer " + i;
            s.customerPhone = "090900011" + (i % 10);
            s.addressFrom = new Address();
            s.addressFrom.address = "1 Nguyen Hue";
            s.addressFrom.latitude = 10.7769;
            s.addressFrom.longitude = 106.7009;
            s.addressTo = new Address();
            s.addressTo.address = (10 + i) + " Le Loi";
            made.add(((ShipmentResponse) call(cb -> new ShipmentConnector().createShopShipment(s, cb))).data.shipment);
        }
        return made;
    }

    /** Moves a shipment on the server through the app's connector, as another device of the shop would. */
    static void setStatus(Shipment s, int status) {
        call(cb -> new ShipmentConnector().updateStatusShipment(s.uid, status, cb));
    }

    /** The shipment codes the server holds in this status, newest first. */
    static List<String> codesOnServer(int status) {
        List<String> codes = new ArrayList<>();
        ListShipmentResponse r = (ListShipmentResponse) call(cb -> new ShipmentConnector().getListShipment(status, "", 1, 50, cb));
        for (Shipment s : r.data.shipments) codes.add(s.shipmentId);
        return codes;
    }

    static NetSuccessResponse call(java.util.function.Consumer<BaseService.OnRequestCallback> request) {
        final NetSuccessResponse[] result = {null};
        final boolean[] done = {false};
        request.accept(new BaseService.OnRequestCallback() {
            @Override public void onSuccess(NetSuccessResponse r) { result[0] = r; done[0] = true; }
            @Override public void onFail(NetErrorResponse e) { fail(e.errors.get(0).uiMessage); }
            @Override public void onRefreshTokenDone() { }
        });
        waitFor(() -> done[0]);
        return result[0];
    }

    /** Starts the app as Android does and lands on home (the shop must be signed up). */
    static HomeActivity openHome() {
        SplashActivity splash = start(SplashActivity.class);
        idleFor(1600);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, HomeActivity.class);
    }

    /** The shipment codes the list's rows show, top to bottom (none while the list is hidden). */
    static List<String> rows(ListView lv) {
        idleFor(50);
        List<String> codes = new ArrayList<>();
        if (lv.getVisibility() != View.VISIBLE || lv.getAdapter() == null) return codes;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            codes.add(((TextView) row.findViewById(R.id.tvInvoiceNumber)).getText().toString());
        }
        return codes;
    }

    /** Scrolls the list to the row that shows this shipment and taps the view with this id in it. */
    static void tapInRow(ListView lv, Shipment s, int id) {
        int position = rows(lv).indexOf("#" + s.shipmentId);
        assertTrue("no row for #" + s.shipmentId, position >= 0);
        lv.setSelection(position);
        idleFor(50);
        lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(id).performClick();
        idleFor(50);
    }

    /** Taps a button (llButton1/llButton2) of the dialog on screen. */
    static void tapDialog(int buttonId) {
        View button = ShadowDialog.getLatestDialog().findViewById(buttonId);
        assertNotNull("the dialog has no such button", button);
        button.performClick();
        idleFor(50);
    }
}
