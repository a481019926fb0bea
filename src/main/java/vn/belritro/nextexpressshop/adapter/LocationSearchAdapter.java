/*
 * Lists the place descriptions of map search results, one text row per result. Row views are
 * reused through a ButterKnife-bound ViewHolder kept in each view's tag. The result list is kept
 * by reference from the constructor.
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

import java.util.ArrayList;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.mvp.model.usual.location.MapSearchResult;
import vn.belritro.nextexpressshop.utils.FontUtils;

public class LocationSearchAdapter extends BaseAdapter {

    private Context context;
    private FontUtils mFontUtils;
    private LayoutInflater mInflater;

    private ArrayList<MapSearchResult> mapSearchResults;

    public LocationSearchAdapter(Context context, ArrayList<MapSearchResult> mapSearchResults) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mFontUtils = new FontUtils(context);

        this.mapSearchResults = mapSearchResults;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows.
        return mapSearchResults != null ? mapSearchResults.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so the adapter exposes no item objects; only getView
        // reads the list.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The light typeface is applied once, when a row is first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_location_search, null);

            holder = new ViewHolder();
            ButterKnife.inject(holder, convertView);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvAddress);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the description text is rebound, so a recycled row shows the current result's text.
        holder.tvAddress.setText(mapSearchResults.get(position).placeDescription);

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tvAddress)
        TextView tvAddress;
    }
}
