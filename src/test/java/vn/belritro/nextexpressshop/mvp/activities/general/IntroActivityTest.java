/*
 * Drives the intro screen as a user would: the intro flag is turned on, the ViewPager is paged by
 * a fake drag and then by the Next arrow, and Done finishes it. The test then checks that the flag
 * was cleared, and that both a later intro's Skip and a fresh splash lead to login.
 */
package vn.belritro.nextexpressshop.mvp.activities.general;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.activities.user.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IntroActivityTest extends TestSupport {

    /** J2: a swipe and Next move through the pages to Done, Skip and Done open login, and the intro is not shown again. */
    @Test
    public void pagesThenSkipOrDoneOpenLoginOnce() {
        // TestSupport's setup turns the intro off before each test, so it is turned back on here
        // for the pages to show.
        new NSSPreferences(org.robolectric.RuntimeEnvironment.getApplication()).saveShouldShowIntro(true);
        ActivityController<IntroActivity> c = Robolectric.buildActivity(IntroActivity.class).setup();
        IntroActivity intro = c.get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.vpIntro);
        assertEquals(3, pager.getAdapter().getCount());
        pager.beginFakeDrag();
        // This is a leftward drag of more than half the page width, and the assertion below
        // expects the pager to settle on page 1 once the drag ends.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        assertEquals(1, pager.getCurrentItem());
        click(intro, R.id.ivNext);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(texts(pager).contains(intro.getString(R.string.intro_subtitle_step3)));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.tvDone).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.tvIgnore).getVisibility());
        click(intro, R.id.tvDone);
        assertTrue(intro.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextIntent(intro).getComponent().getClassName());
        // The flag is read only after the controller has run pause, stop and destroy, so the saved
        // value is checked after the screen's whole lifecycle.
        c.pause().stop().destroy();
        assertFalse(new NSSPreferences(intro).shouldShowIntro());

        IntroActivity again = start(IntroActivity.class);
        click(again, R.id.tvIgnore);
        next(again, LoginActivity.class);

        // With the flag now off, a fresh splash is expected to open login after its delay rather
        // than the intro.
        SplashActivity splash = start(SplashActivity.class);
        idleFor(1600);
        next(splash, LoginActivity.class);
    }
}
