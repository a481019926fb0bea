/*
 * Adapter for money-card rows that holds no data of its own: getCount reports zero, getItem
 * returns null and getItemId returns 0. getView inflates the row, binds its six text views through
 * ButterKnife and gives each the regular Roboto typeface. It reuses the holder stored in a
 * recycled view's tag.
 */
package vn.belritro.nextexpressshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.utils.FontUtils;

public class MoneyCardAdapter extends BaseAdapter {
    private Context context;
    private FontUtils mFontUtils;
    private LayoutInflater mInflater;

    public MoneyCardAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mFontUtils = new FontUtils(context);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // With a count of zero the adapter is empty, so a list view attached to it shows no rows.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Typefaces are set only on a newly inflated row; a recycled row already has them.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_money_card, null);

            holder = new ViewHolder();
            ButterKnife.inject(holder, convertView);

            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, holder.tvCodeTitle);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, holder.tvCodeValue);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, holder.tvSerialTitle);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, holder.tvSerialValue);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, holder.tvDateTitle);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, holder.tvDateValue);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        return convertView;
    }

    /**
     * The six text views of one row, assigned by the matching injector in this package.
     */
    static class ViewHolder {
        @InjectView(R.id.tvCodeTitle)
        TextView tvCodeTitle;
        @InjectView(R.id.tvCodeValue)
        TextView tvCodeValue;
        @InjectView(R.id.tvSerialTitle)
        TextView tvSerialTitle;
        @InjectView(R.id.tvSerialValue)
        TextView tvSerialValue;
        @InjectView(R.id.tvDateTitle)
        TextView tvDateTitle;
        @InjectView(R.id.tvDateValue)
        TextView tvDateValue;
    }
}
