/*
 * Checks the forgot-password screen reached from login. A malformed email is rejected on the
 * device, an unknown one gets the server's rejection, and a known one shows the success dialog,
 * whose first button closes the screen.
 */
package vn.belritro.nextexpressshop.mvp.activities.user;

import org.junit.Test;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;

import static org.junit.Assert.assertTrue;

public class ForgotPasswordActivityTest extends TestSupport {

    /** J5: from login, a bad email is caught, an unknown one gets the server's message, a known one the success dialog. */
    @Test
    public void unknownEmailFailsKnownOneSucceeds() {
        signUp();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tvForgot);
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        // There is no dot after the domain, so the local email check rejects it without a request.
        type(forgot, R.id.etEmail, "shop@example");
        click(forgot, R.id.btnResendPassword);
        assertTrue(dialogText().contains(forgot.getString(R.string.login_email_invalid)));

        type(forgot, R.id.etEmail, "other@example.com");
        click(forgot, R.id.btnResendPassword);
        waitFor(() -> dialogText().contains("No account uses this email"));

        // A leading space is typed in front of the known email, and the request must still succeed
        // with it.
        type(forgot, R.id.etEmail, " " + EMAIL);
        click(forgot, R.id.btnResendPassword);
        String success = forgot.getString(R.string.dialog_forgot_pass_success);
        waitFor(() -> dialogText().contains(success));
        tapDialog(R.id.llButton1);
        assertTrue(forgot.isFinishing());
    }
}
