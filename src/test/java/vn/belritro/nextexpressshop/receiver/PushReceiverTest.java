package vn.belritro.nextexpressshop.receiver;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.urbanairship.PushStandIn;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;
import vn.belritro.nextexpressshop.mvp.activities.shipment.ShipmentDetailActivity;
import vn.belritro.nextexpressshop.mvp.activities.user.LoginActivity;
import vn.belritro.nextexpressshop.mvp.model.api.notification.ListNotificationResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.notification.Notification;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;
import vn.belritro.nextexpressshop.network.connector.UserConnector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23: a push for the logged-in shop pops up on the screen in front and opens its shipment. */
public class PushReceiverTest extends TestSupport {

    /** J23: push → popup on home → tap → shipment detail; a push to another alias shows nothing. */
    @Test
    public void pushToOwnAliasPopsUpAndOpensShipmentOtherAliasShowsNothing() {
        signUp();
        final LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etPhone, PHONE);
        type(login, R.id.etPassword, PASSWORD);
        click(login, R.id.btnLogin);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity home = next(login, HomeActivity.class);

        Shipment shipment = createShipment("Lan", "0907654321");
        server.shipperTakes(shipment.uid);
        Notification n = ((ListNotificationResponse) call(cb -> new UserConnector().getNotifications(1, 10, cb))).data.notifications.get(0);
        Map<String, String> push = new HashMap<>();
        push.put("title", n.title);
        push.put("message", n.message);
        push.put("subjectId", n.subjectId);
        push.put("subjectType", n.subjectType);
        push.put("created", String.valueOf(n.created_at));

        View popup = home.findViewById(R.id.flNotification);
        assertFalse(PushStandIn.shared().send("another-shop", push));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", texts(popup));

        assertTrue(PushStandIn.shared().send(n.userId, push));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(popup), texts(popup).contains(n.title + " | " + n.message));

        View content = home.findViewById(R.id.rlContent);
        long t = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idleFor(400);
        ShipmentDetailActivity detail = next(home, ShipmentDetailActivity.class);
        waitFor(() -> texts(detail.findViewById(android.R.id.content)).contains("#" + shipment.shipmentId));
        assertEquals("", texts(popup));
    }
}
