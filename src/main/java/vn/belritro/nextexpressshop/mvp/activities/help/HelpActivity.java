/*
 * Help menu with two topics. Each topic button puts a Constants.HELP value under
 * "TRANSIT_TYPE_HELP" in a new map and opens HelpChildActivity with it, which reads that key to
 * pick its pages and texts. The back key and the back image both end in finishActivity(true).
 */
package vn.belritro.nextexpressshop.mvp.activities.help;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.HashMap;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.manager.Constants;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.utils.FontUtils;

public class HelpActivity extends BaseActivity {

    @InjectView(R.id.tvAccount)
    TextView tvAccount;
    @InjectView(R.id.tvInvoice)
    TextView tvInvoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }

    @Override
    public void onBackPressed() {
        // Delegates to onBackBtn so the hardware back key and the back image leave the same way.
        onBackBtn();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void doApplyFont() {
        // Runs the base font setup first, then sets both topic labels to Roboto Light.
        super.doApplyFont();

        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvAccount);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvInvoice);
    }

    @OnClick(R.id.ivBack)
    public void onBackBtn() {
        finishActivity(true);
    }

    @OnClick(R.id.ivHelpAccount)
    public void onAccountBtn() {
        // A fresh map per click, so the account and invoice requests never share state.
        HashMap<String, Object> transitData = new HashMap<>();
        transitData.put("TRANSIT_TYPE_HELP", Constants.HELP.SETTING_ACCOUNT);
        goToActivityByClassWithTransitData(HelpChildActivity.class, true, transitData);
    }

    @OnClick(R.id.ivHelpInvoice)
    public void onInvoiceBtn() {
        HashMap<String, Object> transitData = new HashMap<>();
        transitData.put("TRANSIT_TYPE_HELP", Constants.HELP.SETTING_INVOICE);
        goToActivityByClassWithTransitData(HelpChildActivity.class, true, transitData);
    }
}
