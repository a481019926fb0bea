package vn.belritro.nextexpressshop.mvp.activities.notification;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.adapter.NotificationAdapter;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;
import vn.belritro.nextexpressshop.mvp.activities.shipment.ShipmentDetailActivity;
import vn.belritro.nextexpressshop.mvp.model.api.notification.ListNotificationResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.notification.Notification;
import vn.belritro.nextexpressshop.network.connector.UserConnector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J22: the notification list. */
public class NotificationActivityTest extends TestSupport {

    /** J22: pages of notifications, one swiped away (the pages after the first still load), refreshed with read and unread rows, opened once on a double tap. */
    @Test
    public void listsPagesRefreshesOpensAndDeletesNotifications() {
        signUp();
        for (int i = 1; i <= 12; i++) {
            server.shipperTakes(createShipment("Khách " + i, "0912345678").uid);
        }
        HomeActivity home = openHome();
        click(home, R.id.ivNotification);
        NotificationActivity a = next(home, NotificationActivity.class);
        final ListView rows = a.findViewById(R.id.lvNotification);
        waitFor(() -> rows.getAdapter() != null);
        idleFor(100);
        assertEquals(10, rows.getAdapter().getCount());
        assertTrue(message(rows, 0).endsWith("#NE000012"));
        assertEquals(color(R.color.notification_item_unread), background(rows, 0));

        // The end of the list loads the second page, and the one after it is empty.
        rows.setSelection(9);
        idleFor(100);
        waitFor(() -> rows.getAdapter().getCount() == 12);
        assertTrue(message(rows, 11).endsWith("#NE000001"));
        rows.setSelection(11);
        idleFor(100);

        // Swiping a row left shows its remove button, which deletes it on the server; the list
        // starts again from page 1, and its end loads page 2 again.
        final String removed = item(rows, 11).uid;
        View row = rows.getChildAt(11 - rows.getFirstVisiblePosition());
        row.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 300));
        row.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 250));
        idleFor(100);
        View remove = rows.getChildAt(11 - rows.getFirstVisiblePosition()).findViewById(R.id.ivRemove);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        waitFor(() -> rows.getAdapter().getCount() == 10 || rows.getAdapter().getCount() == 11);
        rows.setSelection(9);
        idleFor(100);
        waitFor(() -> rows.getAdapter().getCount() == 11);
        for (int i = 0; i < 11; i++) {
            assertTrue(!item(rows, i).uid.equals(removed));
        }
        assertEquals(11, ((ListNotificationResponse) call(cb -> new UserConnector().getNotifications(1, 20, cb))).data.notifications.size());

        // One more arrives; a refresh shows it unread above the ones seen.
        server.shipperTakes(createShipment("Khách 13", "0912345678").uid);
        a.onRefresh();
        waitFor(() -> rows.getAdapter().getCount() == 10 && message(rows, 0).endsWith("#NE000013"));
        idleFor(100);
        assertEquals(color(R.color.notification_item_unread), background(rows, 0));
        assertEquals(color(R.color.notification_item_read), background(rows, 1));

        // A double tap opens the shipment once.
        tap(rows.getChildAt(0));
        tap(rows.getChildAt(0));
        final ShipmentDetailActivity detail = next(a, ShipmentDetailActivity.class);
        assertNull(nextIntent(a));
        waitFor(() -> text(detail, R.id.tvInvoiceNumber).equals("#NE000013"));
        idleFor(100);
        assertEquals(color(R.color.notification_item_read), background(rows, 0));
    }

    /** J22: a refresh that fails (no connection) stops its spinner once the dialog is closed. */
    @Test
    public void closedRefreshFailureStopsTheSpinner() {
        signUp();
        HomeActivity home = openHome();
        click(home, R.id.ivNotification);
        NotificationActivity a = next(home, NotificationActivity.class);
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeRefreshLayout);
        waitFor(() -> !swipe.isRefreshing());
        server.stop();
        swipe.setRefreshing(true); // a pull, as the layout reports it to the screen
        a.onRefresh();
        waitForDialog();
        tapDialog(R.id.llButton1);
        assertFalse(swipe.isRefreshing());
    }

    private static void tap(View row) {
        row.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100));
        row.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 100));
    }

    private static MotionEvent event(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 20, 0);
    }

    private static Notification item(ListView rows, int i) {
        return ((NotificationAdapter) rows.getAdapter()).getItem(i);
    }

    private static String message(ListView rows, int i) {
        return item(rows, i).message;
    }

    private static int background(ListView rows, int i) {
        return ((ColorDrawable) rows.getChildAt(i).getBackground()).getColor();
    }

    private static int color(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getResources().getColor(id);
    }
}
