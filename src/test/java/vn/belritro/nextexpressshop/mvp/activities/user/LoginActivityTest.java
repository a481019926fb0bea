/*
 * Checks the login screen's local checks in order: blank phone, invalid phone, blank password.
 * Then a server-rejected password, then a good log-in that finishes the screen, opens home and
 * stores a user id.
 */
package vn.belritro.nextexpressshop.mvp.activities.user;

import org.junit.Test;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends TestSupport {

    /** J4: blank or bad phone and blank password are caught, a wrong password shows the server's message, good ones open home. */
    @Test
    public void checksThenServerMessageThenHome() {
        signUp();
        final LoginActivity login = start(LoginActivity.class);
        // With nothing typed, the phone check is the first to fire, ahead of the password check.
        click(login, R.id.btnLogin);
        assertTrue(dialogText().contains(login.getString(R.string.login_phone_blank)));
        type(login, R.id.etPhone, "12345");
        click(login, R.id.btnLogin);
        assertTrue(dialogText().contains(login.getString(R.string.login_phone_invalid)));
        type(login, R.id.etPhone, PHONE);
        click(login, R.id.btnLogin);
        assertTrue(dialogText().contains(login.getString(R.string.login_password_blank)));

        type(login, R.id.etPassword, "wrong-one");
        click(login, R.id.btnLogin);
        // This rejection text comes from the server, not from the app's string resources, hence
        // the wait.
        waitFor(() -> dialogText().contains("Wrong phone number or password"));
        assertFalse(login.isFinishing());

        type(login, R.id.etPassword, PASSWORD);
        click(login, R.id.btnLogin);
        waitFor(() -> login.isFinishing());
        assertEquals(HomeActivity.class.getName(), nextIntent(login).getComponent().getClassName());
        // A non-empty stored user id shows the log-in was saved in preferences.
        assertFalse(new NSSPreferences(login).loadUserId().isEmpty());
    }
}
