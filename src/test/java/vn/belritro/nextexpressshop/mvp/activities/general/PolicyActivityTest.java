/*
 * Checks that tapping the policy text on the register screen starts the policy screen, which shows
 * the policy_content string in its tvPolicy view. It then checks that the policy screen's back
 * arrow finishes only that screen and leaves register open beneath it.
 */
package vn.belritro.nextexpressshop.mvp.activities.general;

import android.widget.TextView;

import org.junit.Test;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.mvp.activities.user.RegisterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PolicyActivityTest extends TestSupport {

    /** J26: the policy text on register opens the terms, and back closes them. */
    @Test
    public void opensFromRegisterAndGoesBack() {
        RegisterActivity reg = start(RegisterActivity.class);
        click(reg, R.id.tvPolicy);
        PolicyActivity policy = next(reg, PolicyActivity.class);
        assertEquals(policy.getString(R.string.policy_content), ((TextView) policy.findViewById(R.id.tvPolicy)).getText().toString());
        click(policy, R.id.ivBack);
        assertTrue(policy.isFinishing());
        assertFalse(reg.isFinishing());
    }
}
