/*
 * Exercises the password change reached from the profile screen, its effect on later log-ins, and
 * how expired tokens are handled. The first case fails once on a mismatched confirmation, caught
 * on the device, and once on a wrong old password, rejected by the server. It then succeeds, after
 * which only the new password logs in. The second case expires the access token so the change
 * needs a refreshed one. It then ends the session, so the next attempt sends the screen to login
 * and clears the stored token.
 */
package vn.belritro.nextexpressshop.mvp.activities.user;

import org.junit.Test;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;
import vn.belritro.nextexpressshop.network.net.NexIDPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChangePasswordActivityTest extends TestSupport {

    /** J6: from the menu's profile, a wrong old password gets the server's message; a good change is what the next log in takes. */
    @Test
    public void wrongOldPasswordThenChangeThenLogin() {
        signUp();
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.ivAvatar);
        ProfileActivity profile = next(home, ProfileActivity.class);
        click(profile, R.id.lnChangePassword);
        final ChangePasswordActivity change = next(profile, ChangePasswordActivity.class);
        type(change, R.id.etOldPassword, "not-mine");
        type(change, R.id.etNewPassword, "newpass456");
        // The confirmation differs by one character, so the local check fires before any request
        // is sent.
        type(change, R.id.etPasswordConfirm, "newpass45");
        click(change, R.id.btnChangePassword);
        assertTrue(dialogText().contains(change.getString(R.string.register_password_confirm_wrong)));
        type(change, R.id.etPasswordConfirm, "newpass456");
        click(change, R.id.btnChangePassword);
        // The server's message arrives after the request returns, so this waits rather than
        // asserting at once.
        waitFor(() -> dialogText().contains("The old password is wrong"));
        type(change, R.id.etOldPassword, PASSWORD);
        click(change, R.id.btnChangePassword);
        String done = change.getString(R.string.dialog_change_pass_success);
        waitFor(() -> dialogText().contains(done));

        // A new login screen tries the old password first and then the new one, showing that the
        // change was stored on the server.
        final LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etPhone, PHONE);
        type(login, R.id.etPassword, PASSWORD);
        click(login, R.id.btnLogin);
        waitFor(() -> dialogText().contains("Wrong phone number or password"));
        type(login, R.id.etPassword, "newpass456");
        click(login, R.id.btnLogin);
        waitFor(() -> login.isFinishing());
    }

    /** J24: an expired access token is refreshed and the change goes through; an ended session sends the screen to login. */
    @Test
    public void expiredTokenRefreshedThenEndedSessionGoesToLogin() {
        signUp();
        // The token from before the expiry, kept so the comparison below can show that a refresh
        // stored a new one.
        String before = new NexIDPreferences().loadAccessToken().accessToken;
        server.expireAccessTokens();
        final ChangePasswordActivity change = start(ChangePasswordActivity.class);
        type(change, R.id.etOldPassword, PASSWORD);
        type(change, R.id.etNewPassword, "newpass456");
        type(change, R.id.etPasswordConfirm, "newpass456");
        click(change, R.id.btnChangePassword);
        String done = change.getString(R.string.dialog_change_pass_success);
        waitFor(() -> dialogText().contains(done));
        assertNotEquals(before, new NexIDPreferences().loadAccessToken().accessToken);

        server.endSession(PHONE);
        // The same filled form is sent again. The request fails for the ended session, and the
        // screen finishes and opens login.
        click(change, R.id.btnChangePassword);
        waitFor(() -> change.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextIntent(change).getComponent().getClassName());
        // Loading still returns a token object, but its accessToken is null once the session has
        // ended.
        assertNull(new NexIDPreferences().loadAccessToken().accessToken);
    }
}
