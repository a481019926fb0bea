/*
 * Drives the sign-up screen from the login screen through each validation message in turn, then
 * sends a valid form and checks that the activity finishes toward the home screen. It then logs in
 * through the connector with the same phone and password, so the name and gender checks show that
 * the account reached the server.
 */
package vn.belritro.nextexpressshop.mvp.activities.user;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;
import vn.belritro.nextexpressshop.network.connector.NexIDConnector;
import vn.belritro.nextexpressshop.network.model.common.login.NexIDLoginResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RegisterActivityTest extends TestSupport {

    /** J3: from login, the form's checks show their messages one by one; a good form makes an account that logs in, and opens home. */
    @Test
    public void checksThenAccountAndHome() {
        LoginActivity login = start(LoginActivity.class);
        // The register link on the login screen opens the form under test.
        click(login, R.id.tvRegister);
        final RegisterActivity reg = next(login, RegisterActivity.class);
        // Every other field is still empty, yet the phone message is the one shown, so the phone
        // is checked first.
        type(reg, R.id.etPhone, "0901-234");
        expect(reg, R.string.register_phone_invalid);
        type(reg, R.id.etPhone, PHONE);
        type(reg, R.id.etPassword, PASSWORD);
        // The confirmation differs from the password by one trailing character.
        type(reg, R.id.etPasswordConfirm, PASSWORD + "x");
        expect(reg, R.string.register_password_confirm_wrong);
        type(reg, R.id.etPasswordConfirm, PASSWORD);
        // The keyboard's next action (no key event) moves on; its done action checks the form.
        TextView confirm = reg.findViewById(R.id.etPasswordConfirm);
        confirm.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // The next action goes first and does not send the form; only done does, and with the name
        // still blank the name message is expected.
        confirm.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(dialogText().contains(reg.getString(R.string.register_name_blank)));
        type(reg, R.id.etName, "Hoa Shop");
        type(reg, R.id.etEmail, "hoa@shop");
        expect(reg, R.string.register_email_invalid);
        type(reg, R.id.etEmail, EMAIL);
        // Gender is still unpicked here, yet the policy message is the one shown.
        expect(reg, R.string.register_policy_blank);
        click(reg, R.id.ivFemale);
        click(reg, R.id.ivPolicy);
        click(reg, R.id.btnRegister);
        // Success shows as the activity finishing, and the intent it started must name
        // HomeActivity.
        waitFor(() -> reg.isFinishing());
        assertEquals(HomeActivity.class.getName(), nextIntent(reg).getComponent().getClassName());

        // The reply to this login is cast to the login response, whose user data must match what
        // was typed into the form.
        NexIDLoginResponse loggedIn = (NexIDLoginResponse) call(cb -> new NexIDConnector().requestNexIDLogin(PHONE, PASSWORD, cb));
        assertEquals("Hoa Shop", loggedIn.data.nexIDUser.displayName);
        assertEquals("female", loggedIn.data.nexIDUser.gender);
    }

    /**
     * Each expected message is reached the same way: press register, then look for the message in
     * the open dialog. The dialog text also serves as the assertion's failure message.
     */
    private static void expect(RegisterActivity reg, int message) {
        click(reg, R.id.btnRegister);
        assertTrue(dialogText(), dialogText().contains(reg.getString(message)));
    }
}
