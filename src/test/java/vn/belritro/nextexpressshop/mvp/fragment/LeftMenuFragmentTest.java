package vn.belritro.nextexpressshop.mvp.fragment;

import org.junit.Test;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;
import vn.belritro.nextexpressshop.mvp.activities.general.SplashActivity;
import vn.belritro.nextexpressshop.mvp.activities.user.LoginActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LeftMenuFragmentTest extends TestSupport {

    /** J7: the menu button opens the drawer; log out from it, cancelled once, then confirmed: back to login, and the splash then goes to login. */
    @Test
    public void logoutGoesToLoginAndStays() {
        signUp();
        final HomeActivity home = start(HomeActivity.class);
        click(home, R.id.ivMenu);
        android.support.v4.widget.DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        idleFor(500);
        drawer.computeScroll(); // as the next frame's draw would
        assertTrue(drawer.isDrawerVisible(android.support.v4.view.GravityCompat.START));
        click(home, R.id.lnlLogout);
        assertTrue(dialogText().contains(home.getString(R.string.logout_tv_message)));
        tapDialog(R.id.llButton1);
        assertFalse(home.isFinishing());

        click(home, R.id.lnlLogout);
        tapDialog(R.id.llButton2);
        waitFor(() -> home.isFinishing());
        next(home, LoginActivity.class);

        SplashActivity splash = start(SplashActivity.class);
        idleFor(1600);
        next(splash, LoginActivity.class);
    }
}
