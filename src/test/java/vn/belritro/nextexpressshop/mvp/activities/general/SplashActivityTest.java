/*
 * Runs the splash screen in three states and once with the user backing out. With the intro flag
 * on it opens the intro, and with the flag off and no sign-up it opens login. After a sign-up it
 * opens home with the signed-up profile loaded.
 */
package vn.belritro.nextexpressshop.mvp.activities.general;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.application.NSSGlobalStorage;
import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.activities.user.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J1: the start, as Android opens the manifest's launcher. */
public class SplashActivityTest extends TestSupport {

    @Test
    public void firstRunShowsIntroThenLoginWithoutTokenThenHomeWithOne() {
        SplashActivity splash = start(SplashActivity.class);
        // The flag is saved after the splash has already started, so the test relies on it being
        // read when the delay ends.
        new NSSPreferences(splash).saveShouldShowIntro(true);
        idleFor(1600);
        next(splash, IntroActivity.class);

        new NSSPreferences(splash).saveShouldShowIntro(false);
        splash = start(SplashActivity.class);
        idleFor(1600);
        next(splash, LoginActivity.class);

        signUp();
        final SplashActivity withToken = start(SplashActivity.class);
        idleFor(1600);
        // With a token, the next screen is started only after the server replies, so the looper
        // runs until one has been started.
        waitFor(() -> shadowOf(withToken).peekNextStartedActivity() != null);
        next(withToken, HomeActivity.class);
        assertEquals("Test Shop", NSSGlobalStorage.getInstance().getProfile().user.displayName);
    }

    /** J1: back within the splash's delay closes the app; nothing opens afterwards. */
    @Test
    public void backDuringTheDelayOpensNothing() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed and the activity destroyed before the delay runs out, so idling past the
        // delay afterwards must start nothing.
        c.get().onBackPressed();
        c.pause().stop().destroy();
        idleFor(1600);
        assertNull(nextIntent(c.get()));
    }
}
