/*
 * Walks the user through one help topic as swipeable pages with a dot indicator and a subtitle and
 * description under them. initData reads the topic from transit data, builds a HelpAdapter for it,
 * registers this activity as the page listener and fills the texts for step 0. onPageSelected then
 * replaces both texts from the topic's parallel string arrays using the page position. Account
 * help has five text entries and invoice help three.
 */
package vn.belritro.nextexpressshop.mvp.activities.help;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.adapter.HelpAdapter;
import vn.belritro.nextexpressshop.manager.Constants;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.views.indicator.CirclePageIndicator;

public class HelpChildActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.vpHelp)
    ViewPager vpHelp;
    @InjectView(R.id.pgiHelp)
    CirclePageIndicator pgiHelp;
    @InjectView(R.id.tvSubtitle)
    TextView tvSubtitle;
    @InjectView(R.id.tvDescription)
    TextView tvDescription;

    // current help
    Constants.HELP curHelp;

    // images resource
    private HelpAdapter pagerAdapter;

    // texts resource
    private int[] introAccountSubtitles = new int[]{
            R.string.help_account_subtitle_step1,
            R.string.help_account_subtitle_step2,
            R.string.help_account_subtitle_step3,
            R.string.help_account_subtitle_step4,
            R.string.help_account_subtitle_step5
    };
    /**
     * Parallel to introAccountSubtitles: index i holds the description for step i+1, so both
     * arrays must stay the same length.
     */
    private int[] introAccountDescriptions = new int[]{
            R.string.help_account_description_step1,
            R.string.help_account_description_step2,
            R.string.help_account_description_step3,
            R.string.help_account_description_step4,
            R.string.help_account_description_step5
    };
    /**
     * Invoice texts, indexed the same way as the account arrays but with three steps.
     */
    private int[] introInvoiceSubtitles = new int[]{
            R.string.help_invoice_subtitle_step1,
            R.string.help_invoice_subtitle_step2,
            R.string.help_invoice_subtitle_step3
    };
    private int[] introInvoiceDescriptions = new int[]{
            R.string.help_invoice_description_step1,
            R.string.help_invoice_description_step2,
            R.string.help_invoice_description_step3
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_child);
    }

    @Override
    public void onBackPressed() {
        onBackBtn();
    }

    @Override
    protected void initData() {
        super.initData();

        if (transitData != null) {
            // The value is cast to Constants.HELP; without transit data curHelp stays null, no
            // text branch below matches and this code leaves the labels unset.
            this.curHelp = (Constants.HELP) transitData.get("TRANSIT_TYPE_HELP");
        }

        pagerAdapter = new HelpAdapter(this, curHelp);
        vpHelp.setAdapter(pagerAdapter);
        vpHelp.addOnPageChangeListener(this);
        // Setting the limit to the page count keeps every page alive, so with the five account
        // pages no page is recreated while moving between steps.
        vpHelp.setOffscreenPageLimit(pagerAdapter.getCount());

        pgiHelp.setViewPager(vpHelp);
        pgiHelp.setCurrentItem(0);
        pgiHelp.setFillColor(getResources().getColor(R.color.colorWhite));
        pgiHelp.setPageColor(getResources().getColor(R.color.colorWhiteTransparent50));

        // Texts for the first page are set here directly rather than waiting for a page-selected
        // callback; a curHelp outside these two values leaves them unset.
        if (curHelp == Constants.HELP.SETTING_ACCOUNT) {
            tvSubtitle.setText(introAccountSubtitles[0]);
            tvDescription.setText(introAccountDescriptions[0]);
        } else if (curHelp == Constants.HELP.SETTING_INVOICE) {
            tvSubtitle.setText(introInvoiceSubtitles[0]);
            tvDescription.setText(introInvoiceDescriptions[0]);
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();

        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvDescription);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_BOLD, tvSubtitle);
    }

    @OnClick(R.id.ivCancel)
    public void onBackBtn() {
        finishActivity(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position indexes the arrays directly, so the adapter must offer no more pages than the
        // topic has texts. Position 4 works for account (five entries) but would throw
        // ArrayIndexOutOfBoundsException for invoice (three).
        if (curHelp == Constants.HELP.SETTING_ACCOUNT) {
            tvSubtitle.setText(introAccountSubtitles[position]);
            tvDescription.setText(introAccountDescriptions[position]);
        } else if (curHelp == Constants.HELP.SETTING_INVOICE) {
            tvSubtitle.setText(introInvoiceSubtitles[position]);
            tvDescription.setText(introInvoiceDescriptions[position]);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
