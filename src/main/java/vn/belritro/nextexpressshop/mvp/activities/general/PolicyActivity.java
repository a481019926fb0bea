/*
 * Fills in the policy screen: onCreate sets the layout, then the BaseActivity hooks take over,
 * with injectViews looking up the text view, initView wiring the back arrow and doApplyFont
 * setting the text's font.
 */
package vn.belritro.nextexpressshop.mvp.activities.general;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.utils.FontUtils;

/**
 * Shows the terms of use, opened from the policy text on the register screen. The back button
 * closes it.
 */
public class PolicyActivity extends BaseActivity {

    private TextView tvPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        // Kept in a field because doApplyFont sets its font; if that hook ran before this one,
        // tvPolicy would still be null.
        tvPolicy = (TextView) findViewById(R.id.tvPolicy);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the arrow and the system back key close the
                // screen the same way.
                onBackPressed();
            }
        });
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvPolicy);
    }
}
