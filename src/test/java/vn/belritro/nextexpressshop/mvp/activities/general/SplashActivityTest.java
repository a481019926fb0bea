package vn.belritro.nextexpressshop.mvp.activities.general;

import org.junit.Test;

import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.application.NSSGlobalStorage;
import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.activities.user.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J1: the start, as Android opens the manifest's launcher. */
public class SplashActivityTest extends TestSupport {

    @Test
    public void firstRunShowsIntroThenLoginWithoutTokenThenHomeWithOne() {
        SplashActivity splash = start(SplashActivity.class);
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
        waitFor(() -> shadowOf(withToken).peekNextStartedActivity() != null);
        next(withToken, HomeActivity.class);
        assertEquals("Test Shop", NSSGlobalStorage.getInstance().getProfile().user.displayName);
    }
}
