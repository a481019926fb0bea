/*
 * Exercises the in-app popup for a shipper's take of a shipment. The test server's shipperTakes
 * sends the push, the main looper is idled so it is handled, and the text inside flNotification
 * shows whether a popup is up. The first test checks that another shop's shipment gives no popup,
 * matches the popup against the newest notification, and taps through to the shipment detail. The
 * second stops home while the popup is up and checks that it is gone once more than three seconds
 * have passed.
 */
package vn.belritro.nextexpressshop.receiver;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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

/**
 * J23: the push that a shipper's take of the logged-in shop's shipment sends pops up on the screen
 * in front and opens its shipment.
 */
public class PushReceiverTest extends TestSupport {

    /** J23: a take pushes → popup on home → tap → shipment detail; a take of another shop's shipment shows nothing. */
    @Test
    public void takeOfOwnShipmentPopsUpAndOpensItOtherShopsShowsNothing() {
        // Another account makes this shipment first; the later signUp() switches to the default
        // account, so the shipment is not the logged-in shop's.
        signUp("0907777777", "other@example.com");
        Shipment others = createShipment("Minh", "0907000000");
        signUp();
        HomeActivity home = start(HomeActivity.class, logIn());

        View popup = home.findViewById(R.id.flNotification);
        server.shipperTakes(others.uid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", texts(popup));

        Shipment shipment = createShipment("Lan", "0907654321");
        server.shipperTakes(shipment.uid);
        shadowOf(Looper.getMainLooper()).idle();
        // The popup must show the newest notification the server lists, as its title and message
        // joined by " | ".
        Notification n = ((ListNotificationResponse) call(cb -> new UserConnector().getNotifications(1, 10, cb))).data.notifications.get(0);
        assertTrue(texts(popup), texts(popup).contains(n.title + " | " + n.message));

        View content = home.findViewById(R.id.rlContent);
        // A down and an up 50 ms apart at (5, 5) in rlContent make a tap there.
        long t = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // The 400 ms let the tap's handling start the next activity before it is read.
        idleFor(400);
        ShipmentDetailActivity detail = next(home, ShipmentDetailActivity.class);
        waitFor(() -> texts(detail.findViewById(android.R.id.content)).contains("#" + shipment.shipmentId));
        // Opening the detail must also clear the popup.
        assertEquals("", texts(popup));
    }

    /** J23: a popup left alone closes itself after three seconds, also while another screen is in front. */
    @Test
    public void popupLeftAloneClosesItselfAlsoBehindAnotherScreen() {
        signUp();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, logIn()).setup();
        View popup = home.get().findViewById(R.id.flNotification);
        server.shipperTakes(createShipment("Lan", "0907654321").uid);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(texts(popup).isEmpty());

        // Pausing and stopping puts home behind another screen; the wait then runs 3.5 s of wall
        // clock, past the three-second close.
        home.pause().stop();
        long closed = System.currentTimeMillis() + 3500;
        waitFor(() -> System.currentTimeMillis() > closed);
        home.start().resume();
        assertEquals("", texts(popup));
    }

    /** Logs in on the login screen; returns the intent it starts (home). */
    private static Intent logIn() {
        final LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etPhone, PHONE);
        type(login, R.id.etPassword, PASSWORD);
        click(login, R.id.btnLogin);
        // Login answers asynchronously, so this waits until an activity start is recorded before
        // taking its intent.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return nextIntent(login);
    }
}
