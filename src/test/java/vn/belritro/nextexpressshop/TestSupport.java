package vn.belritro.nextexpressshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.server.ShopServer;
import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.network.connector.NexIDConnector;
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
        final boolean[] done = {false};
        new NexIDConnector().requestNexIDSignup("Test Shop", email, phone, "male", PASSWORD,
                631152000000L, new BaseService.OnRequestCallback() {
                    @Override public void onSuccess(NetSuccessResponse result) { done[0] = true; }
                    @Override public void onFail(NetErrorResponse error) { fail(error.errors.get(0).uiMessage); }
                    @Override public void onRefreshTokenDone() { }
                });
        waitFor(() -> done[0]);
    }

    public static void signUp() {
        signUp(PHONE, EMAIL);
    }
}
