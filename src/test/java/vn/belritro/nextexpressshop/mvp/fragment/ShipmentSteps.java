package vn.belritro.nextexpressshop.mvp.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.application.NSSApplication;
import vn.belritro.nextexpressshop.mvp.model.api.shipment.ListShipmentResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;
import vn.belritro.nextexpressshop.network.connector.ShipmentConnector;

import static org.junit.Assert.assertTrue;
import static vn.belritro.nextexpressshop.TestSupport.call;
import static vn.belritro.nextexpressshop.TestSupport.createShipment;
import static vn.belritro.nextexpressshop.TestSupport.idleFor;
import static vn.belritro.nextexpressshop.TestSupport.waitFor;

/** Steps the home and invoice tests share: shipments made and moved through the app's connector, rows. */
final class ShipmentSteps {

    private ShipmentSteps() {
    }

    /** Creates the shipments through the app's ShipmentConnector, as the create screen sends them. */
    static List<Shipment> create(int count) {
        List<Shipment> made = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            made.add(createShipment("Customer " + i, "090900011" + (i % 10)));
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

    /** Lets the main looper run until every request the app has sent is answered and handed back. */
    static void settle() {
        Set<?> sent = ReflectionHelpers.getField(NSSApplication.getInstance().getRequestQueue(), "mCurrentRequests");
        waitFor(() -> {
            synchronized (sent) {
                return sent.isEmpty();
            }
        });
    }
}
