package vn.belritro.nextexpressshop.mvp.activities.user;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ToggleButton;

import org.junit.Test;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.application.NSSGlobalStorage;
import vn.belritro.nextexpressshop.manager.Constants;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;
import vn.belritro.nextexpressshop.mvp.model.usual.setting.UserSetting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: the settings screen, opened from the left menu, against the replacement server. */
public class SettingActivityTest extends TestSupport {

    /** J12: toggles are saved on the server; share, feedback and follow start their intents. */
    @Test
    public void togglesAreSavedAndShareFeedbackFollowStartTheirIntents() {
        signUp();
        SettingActivity setting = openSetting();
        toggle(setting, R.id.tbNotify);
        toggle(setting, R.id.tbSound);
        toggle(setting, R.id.tbLocation);
        toggle(setting, R.id.tbNotify);

        click(setting, R.id.ivShare);
        Intent share = nextIntent(setting);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://example.com/apps/shop/android", share.getStringExtra(Intent.EXTRA_TEXT));
        click(setting, R.id.ivFeedback);
        Intent mail = nextIntent(setting);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        click(setting, R.id.ivFollow);
        assertTrue(dialogText().contains(setting.getString(R.string.dialog_no_facebook_app)));
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(setting.getPackageManager()).installPackage(facebook);
        click(setting, R.id.ivFollow);
        Intent follow = nextIntent(setting);
        assertEquals(Intent.ACTION_VIEW, follow.getAction());
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/example.shop.page", follow.getDataString());

        setting = openSetting();
        assertTrue(((ToggleButton) setting.findViewById(R.id.tbNotify)).isChecked());
        assertFalse(((ToggleButton) setting.findViewById(R.id.tbSound)).isChecked());
        assertFalse(((ToggleButton) setting.findViewById(R.id.tbLocation)).isChecked());
    }

    /** J12: two quick toggles are both saved; the first save's reply does not undo the second. */
    @Test
    public void quickTogglesAreBothSaved() throws InterruptedException {
        signUp();
        SettingActivity setting = openSetting();
        ToggleButton sound = setting.findViewById(R.id.tbSound);
        // The server answers nothing while the test holds its lock.
        synchronized (server) {
            click(setting, R.id.tbNotify);
        }
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10); // until the first reply is back on the main thread
        }
        synchronized (server) {
            click(setting, R.id.tbSound);
            assertFalse(sound.isChecked());
        }
        waitFor(() -> NSSGlobalStorage.getInstance().getUserSetting().enableSound == Constants.SETTING.SETTING_OFF.getValue());

        setting = openSetting();
        assertFalse(((ToggleButton) setting.findViewById(R.id.tbNotify)).isChecked());
        assertFalse(((ToggleButton) setting.findViewById(R.id.tbSound)).isChecked());
    }

    /** Taps a toggle and waits until the server's answer is stored. */
    private static void toggle(SettingActivity setting, int id) {
        final UserSetting before = NSSGlobalStorage.getInstance().getUserSetting();
        click(setting, id);
        waitFor(() -> !sameAs(before, NSSGlobalStorage.getInstance().getUserSetting()));
    }

    private static boolean sameAs(UserSetting a, UserSetting b) {
        return a.allowNotification == b.allowNotification && a.enableSound == b.enableSound
                && a.visibility == b.visibility;
    }

    /** The settings, opened from the left menu after the app has reloaded the profile. */
    private static SettingActivity openSetting() {
        HomeActivity home = openHome();
        click(home, R.id.lnlSetting);
        return next(home, SettingActivity.class);
    }
}
