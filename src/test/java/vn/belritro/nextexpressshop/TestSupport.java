package vn.belritro.nextexpressshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import stubs.server.ShopServer;
import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;
import vn.belritro.nextexpressshop.mvp.activities.general.SplashActivity;
import vn.belritro.nextexpressshop.mvp.activities.shipment.CreateShipmentActivity;
import vn.belritro.nextexpressshop.mvp.model.api.shipment.ShipmentResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Address;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Shop;
import vn.belritro.nextexpressshop.network.connector.NexIDConnector;
import vn.belritro.nextexpressshop.network.connector.ShipmentConnector;
import vn.belritro.nextexpressshop.network.connector.UserConnector;
import vn.belritro.nextexpressshop.network.model.root.NetErrorResponse;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.network.net.BaseService;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the replacement server runs in this JVM on the port the app's
 * server_base_url names, is reset before each test, and the app is driven as a user would,
 * screen by screen, letting the main looper run while the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {

    public static final String PHONE = "0901234567";
    public static final String PASSWORD = "secret123";
    public static final String EMAIL = "shop@example.com";

    protected ShopServer server;

    @Before
    public void startServer() {
        server = ShopServer.start(android.net.Uri.parse(org.robolectric.RuntimeEnvironment.getApplication()
                .getString(R.string.server_base_url)).getPort());
        server.reset();
        ShopServer.setAccessTokenLifetime(3600);
        NexIDConnector.isRefreshToken = false;
        new NSSPreferences(org.robolectric.RuntimeEnvironment.getApplication()).saveShouldShowIntro(false);
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                Boolean ok = condition.call();
                if (ok != null && ok) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                Thread.sleep(15);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets the main looper run for a while, for delays the screens post. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent the screen started last, or null. */
    public static Intent nextIntent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the screen that `from` started, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = nextIntent(from);
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return start(expected, intent);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the dialog on screen, joined, or "" when none is showing. */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "";
        return texts(d.getWindow().getDecorView());
    }

    /** Waits until a dialog shows, and gives its texts. */
    public static String waitForDialog() {
        waitFor(() -> !dialogText().isEmpty());
        return dialogText();
    }

    /** Every visible text under the view, joined by " | ". */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** Signs a shop up through the app's own connector and keeps its token, as register does. */
    public static void signUp(String phone, String email) {
        call(cb -> new NexIDConnector().requestNexIDSignup("Test Shop", email, phone, "male", PASSWORD,
                631152000000L, cb));
    }

    public static void signUp() {
        signUp(PHONE, EMAIL);
    }

    /** Runs one connector request, fails on its error, and gives its reply. */
    public static NetSuccessResponse call(Consumer<BaseService.OnRequestCallback> request) {
        final NetSuccessResponse[] reply = {null};
        final boolean[] done = {false};
        request.accept(new BaseService.OnRequestCallback() {
            @Override public void onSuccess(NetSuccessResponse result) { reply[0] = result; done[0] = true; }
            @Override public void onFail(NetErrorResponse error) { fail(error.errors.get(0).uiMessage); }
            @Override public void onRefreshTokenDone() { fail("token refreshed"); }
        });
        waitFor(() -> done[0]);
        return reply[0];
    }

    /** Gives the signed-up shop a name and this address in Quận 1, as the shop info screen saves them. */
    public static void setShopAddress(String address, double latitude, double longitude) {
        Shop shop = new Shop();
        shop.name = "Test Shop";
        shop.address = new Address();
        shop.address.address = address;
        shop.address.district = "Quận 1";
        shop.address.province = "Thành Phố Hồ Chí Minh";
        shop.address.latitude = latitude;
        shop.address.longitude = longitude;
        call(cb -> new UserConnector().updateShopProfile(shop, cb));
    }

    /** Signs a shop up and gives it a name and an address (12 Lê Lợi, Quận 1). */
    public static void signUpWithShop() {
        signUp();
        setShopAddress("12 Lê Lợi, Quận 1", 10.7731, 106.7012);
    }

    /** A shipment to this receiver, created through the app's ShipmentConnector; the server's copy. */
    public static Shipment createShipment(String receiver, String phone) {
        Shipment s = new Shipment();
        s.addressFrom = new Address();
        s.addressFrom.address = "12 Lê Lợi, Quận 1";
        s.addressFrom.latitude = 10.7731;
        s.addressFrom.longitude = 106.7012;
        s.addressTo = new Address();
        s.addressTo.address = "720A Điện Biên Phủ";
        s.addressTo.latitude = 10.79502;
        s.addressTo.longitude = 106.72184;
        s.totalAmount = 200000;
        s.shipmentFee = 20000;
        s.customerName = receiver;
        s.customerPhone = phone;
        return ((ShipmentResponse) call(cb -> new ShipmentConnector().createShopShipment(s, cb))).data.shipment;
    }

    /** Starts the app as Android does and lands on home (the shop must be signed up). */
    public static HomeActivity openHome() {
        final SplashActivity splash = start(SplashActivity.class);
        idleFor(1600);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, HomeActivity.class);
    }

    /** The create-shipment screen, opened from home's add button. */
    public static CreateShipmentActivity openCreateShipment() {
        HomeActivity home = openHome();
        click(home, R.id.rlAdd);
        return next(home, CreateShipmentActivity.class);
    }

    /** Selects the tab at this position of the screen's TabLayout (R.id.tabs). */
    public static void showTab(Activity a, int position) {
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(position).select();
    }

    /** Taps a button (llButton1/llButton2) of the dialog on screen. */
    public static void tapDialog(int buttonId) {
        View button = ShadowDialog.getLatestDialog().findViewById(buttonId);
        assertNotNull("the dialog has no such button", button);
        button.performClick();
        idleFor(50);
    }

    /** The text of the TextView with this id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
