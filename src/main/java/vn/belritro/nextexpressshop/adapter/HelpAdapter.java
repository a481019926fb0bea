/*
 * Supplies a ViewPager with full-screen help slides, choosing one of two image sets from the HELP
 * value passed to the constructor. For each page it inflates item_help, injects its ImageView into
 * the adapter's own field, sets the slide image, and adds the page to the container. The injected
 * field is shared state that always points at the most recently created page, so it is only safe
 * to use right after injection.
 */
package vn.belritro.nextexpressshop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.manager.Constants;

public class HelpAdapter extends PagerAdapter {

    // Member variables
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Five slides for the account help; their order is the page order.
     */
    private int[] introAccountPhoto
            = {R.drawable.help_account_slide_1, R.drawable.help_account_slide_2, R.drawable.help_account_slide_3, R.drawable.help_account_slide_4, R.drawable.help_account_slide_5};

    private int[] introInvoicePhoto
            = {R.drawable.help_invoice_slide_1, R.drawable.help_invoice_slide_2, R.drawable.help_invoice_slide_3};

    @InjectView(R.id.ivBackground)
    ImageView ivBackground;

    /**
     * Fixed for the adapter's lifetime; any value other than the two handled ones yields zero
     * pages.
     */
    private Constants.HELP curHelp;

    public HelpAdapter(Context context, Constants.HELP help) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        curHelp = help;
    }

    @Override
    public int getCount() {
        // Example: SETTING_ACCOUNT gives 5 pages, SETTING_INVOICE gives 3, anything else gives 0.
        return curHelp == Constants.HELP.SETTING_ACCOUNT ? introAccountPhoto.length : curHelp == Constants.HELP.SETTING_INVOICE ? introInvoicePhoto.length : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires the root of item_help to be a RelativeLayout, or this throws
        // ClassCastException.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated without attaching so the container's layout params apply, then added once
        // below.
        View viewLayout = mLayoutInflater.inflate(R.layout.item_help, container, false);

        setDataForViewAtIndex(viewLayout, position);

        container.addView(viewLayout);
        return viewLayout;
    }

    private void setDataForViewAtIndex(View view, int index) {
        // Rebinds the adapter field to this page's ImageView; index must be below getCount for the
        // chosen set.
        ButterKnife.inject(HelpAdapter.this, view);
        if (curHelp == Constants.HELP.SETTING_ACCOUNT)
            ivBackground.setImageResource(introAccountPhoto[index]);
        else if (curHelp == Constants.HELP.SETTING_INVOICE)
            ivBackground.setImageResource(introInvoicePhoto[index]);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page object returned by instantiateItem.
        container.removeView((RelativeLayout) object);
    }
}
