package vn.belritro.nextexpressshop.mvp.activities.shipment;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;
import vn.belritro.nextexpressshop.notification.model.NotificationData;

import static org.junit.Assert.assertEquals;

/** J19: a shipment's detail, from a list row and by id, and dialling its receiver. */
public class ShipmentDetailActivityTest extends TestSupport {

    /** J19: a home row opens its shipment, a notification opens one by id, the phone dials. */
    @Test
    public void opensFromARowAndByIdAndDialsTheReceiver() {
        signUpWithShop();
        createShipment("Chị Lan", "0912345678");
        Shipment second = createShipment("Anh Minh", "0987654321");
        HomeActivity home = openHome();
        showTab(home, 2);
        final ListView rows = home.findViewById(R.id.lvInvoice);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        idleFor(100);
        rows.getChildAt(1).findViewById(R.id.viewItemClick).performClick();
        ShipmentDetailActivity detail = next(home, ShipmentDetailActivity.class);
        assertEquals("#NE000001", text(detail, R.id.tvInvoiceNumber));
        assertEquals("Chị Lan", text(detail, R.id.tvReceiver));
        assertEquals("200,000 VNĐ", text(detail, R.id.tvAmount));
        assertEquals("3.3 KM", text(detail, R.id.tvDistance));

        click(detail, R.id.tvPhone);
        Intent dial = nextIntent(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0912345678", dial.getData().toString());

        // A shipper takes the second one; its notification opens it by id.
        server.shipperTakes(second.uid);
        detail.onClickNotification(notification(second.uid));
        final ShipmentDetailActivity byId = next(detail, ShipmentDetailActivity.class);
        waitFor(() -> text(byId, R.id.tvInvoiceNumber).equals("#NE000002"));
        assertEquals("Anh Minh", text(byId, R.id.tvReceiver));
        click(byId, R.id.tvPhone);
        assertEquals("tel:0987654321", nextIntent(byId).getData().toString());

        // A notification of a shipment the server no longer knows: the error, with a retry.
        byId.onClickNotification(notification("no-such-shipment"));
        ShipmentDetailActivity missing = next(byId, ShipmentDetailActivity.class);
        waitFor(() -> dialogText().contains("Shipment not found"));
        assertEquals("", text(missing, R.id.tvReceiver));
    }

    private static NotificationData notification(String shipmentUid) {
        NotificationData n = new NotificationData();
        n.subjectType = "shipment";
        n.subjectId = shipmentUid;
        return n;
    }
}
