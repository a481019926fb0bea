/*
 * Shows shippers as recycled list rows with avatar, name, age and a rating star, and reports a
 * tapped row's position and shipper to an OnItemListener. getView inflates or reuses a row through
 * its ViewHolder, fills it from the Shipper at that position, and attaches a click listener to the
 * row's click area. The list reference comes from the constructor and is never replaced.
 */
package vn.belritro.nextexpressshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.mvp.model.usual.shipper.Shipper;
import vn.belritro.nextexpressshop.utils.DateUtils;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.views.indicator.CircleImageView;

public class ShipperAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private FontUtils mFontUtils;
    private ArrayList<Shipper> shippers;
    private OnItemListener listener;

    public ShipperAdapter(Context context, ArrayList<Shipper> shippers) {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
        mFontUtils = new FontUtils(this.context);
        this.shippers = shippers;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not asked for any position.
        return shippers != null ? shippers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item is exposed here; the tapped Shipper reaches callers through onClickItem instead.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shipper, null);
            holder = new ViewHolder();
            ButterKnife.inject(holder, convertView);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, holder.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (shippers.get(position) != null) {
            final Shipper shipper = shippers.get(position);
            // With no thumbnail, nothing is loaded and the row shows the default avatar, not the
            // one a recycled row showed before.
            if(shipper.avatarThumbnail != null && !shipper.avatarThumbnail.equals("")){
                // ImageLoader loads the thumbnail into the avatar view without blocking this call.
                ImageLoader.getInstance().displayImage(shipper.avatarThumbnail, holder.ivAvatar);
            } else {
                // Cancelling any pending load stops an earlier row's image from landing on this
                // recycled view after the default is set.
                ImageLoader.getInstance().cancelDisplayTask(holder.ivAvatar);
                holder.ivAvatar.setImageResource(R.drawable.ui_avatar);
            }
            holder.tvName.setText(shipper.displayName);
            // The age from DateUtils is followed by a space and the shipper_age string.
            holder.tvAge.setText(DateUtils.getAgeFromInteval(shipper.dateOfBirth) + " " + context.getResources().getString(R.string.shipper_age));
            // Only ratings 0 to 3 set an icon; any other value leaves the star the recycled row
            // last showed.
            switch (shipper.rating) {
                case 0:
                    holder.ivStar.setImageResource(R.drawable.shipper_ic_normal);
                    break;
                case 1:
                    holder.ivStar.setImageResource(R.drawable.shipper_ic_favorite_1_star);
                    break;
                case 2:
                    holder.ivStar.setImageResource(R.drawable.shipper_ic_favorite_2_star);
                    break;
                case 3:
                    holder.ivStar.setImageResource(R.drawable.shipper_ic_favorite_3_star);
                    break;
            }
            // The position is stored on the view and read back on click. For example, row 4 is
            // tagged 4, and a tap passes index 4.
            holder.viewItemClick.setTag(position);
            holder.viewItemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The tag comes back as an Object and is unboxed to an int.
                        int index = (int) v.getTag();
                        // The shipper is the one captured when this listener was attached in this
                        // getView call.
                        listener.onClickItem(index, shipper);
                    }
                }
            });
        }
        return convertView;
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public interface OnItemListener {
        void onClickItem(int index, Shipper shipper);
    }

    static class ViewHolder {
        @InjectView(R.id.ivAvatar)
        CircleImageView ivAvatar;
        @InjectView(R.id.tvName)
        TextView tvName;
        @InjectView(R.id.tvAge)
        TextView tvAge;
        @InjectView(R.id.ivStar)
        ImageView ivStar;
        @InjectView(R.id.viewItemClick)
        RelativeLayout viewItemClick;
    }
}
