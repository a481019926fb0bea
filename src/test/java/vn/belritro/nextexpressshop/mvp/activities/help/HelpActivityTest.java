/*
 * Drives the help screen through its account and invoice entries and checks that each opens a
 * child screen. Each child's pager must hold the expected number of slides, and its subtitle and
 * description must follow the page shown. The account child is cancelled before the invoice one
 * opens, so both children are launched from the same help screen in turn.
 */
package vn.belritro.nextexpressshop.mvp.activities.help;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HelpActivityTest extends TestSupport {

    /** J13: the account and invoice help show their slides, each with its own texts. */
    @Test
    public void accountAndInvoiceSlidesWithTheirTexts() {
        HelpActivity help = start(HelpActivity.class);
        click(help, R.id.ivHelpAccount);
        HelpChildActivity account = next(help, HelpChildActivity.class);
        showsStep(account, 5, 4, R.string.help_account_subtitle_step5, R.string.help_account_description_step5);
        click(account, R.id.ivCancel);
        assertTrue(account.isFinishing());

        click(help, R.id.ivHelpInvoice);
        HelpChildActivity invoice = next(help, HelpChildActivity.class);
        // The invoice child starts on its first step before any page change.
        assertEquals(invoice.getString(R.string.help_invoice_subtitle_step1), text(invoice, R.id.tvSubtitle));
        showsStep(invoice, 3, 2, R.string.help_invoice_subtitle_step3, R.string.help_invoice_description_step3);
    }

    /**
     * Checks the slide count first, then moves the pager to a zero-based page, so page 4 of 5
     * slides is the last one, step 5. The texts are read right after the move, so the screen must
     * update them without waiting.
     */
    private static void showsStep(HelpChildActivity a, int slides, int page, int subtitle, int description) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.vpHelp);
        assertEquals(slides, pager.getAdapter().getCount());
        pager.setCurrentItem(page);
        assertEquals(a.getString(subtitle), text(a, R.id.tvSubtitle));
        assertEquals(a.getString(description), text(a, R.id.tvDescription));
    }

    private static String text(HelpChildActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
