/*
 * Feeds a list of shipments to an Android list view, one invoice row per shipment, and forwards
 * taps on a row to an OnAdapterCallback. getView inflates the row layout only when no recycled
 * view is offered, binds its widgets through ButterKnife into a ViewHolder stored as the view's
 * tag, and then rewrites the displayed values for the current position. This way a reused row
 * keeps nothing of its previous shipment. The list handed to the constructor is kept by reference,
 * and cleanAdapter and addData change that same list, each followed by notifyDataSetChanged so the
 * list redraws.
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
import java.util.Date;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;
import vn.belritro.nextexpressshop.mvp.model.usual.shipper.Shipper;
import vn.belritro.nextexpressshop.utils.DateUtils;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.views.indicator.CircleImageView;

public class InvoiceProcessAdapter extends BaseAdapter {
    /**
     * Receives row taps. Each method gets the row position read from the tapped view's tag,
     * together with the shipment bound when the row was last drawn, or that shipment's shipper for
     * onShipperClick.
     */
    public interface OnAdapterCallback {

        public void onShipperClick(int position, Shipper shipper);
        public void onWholeItemClick(int position, Shipment shipment);
        public void onCancelInvoice(int position, Shipment shipment);
        public void onAccept(int position, Shipment shipment);
    }

    private Context context;
    /**
     * Applies the Roboto typefaces; created once here and reused for every inflated row.
     */
    private FontUtils mFontUtils;
    private LayoutInflater mInflater;

    /**
     * Backing data, the same list object the caller passed in, so cleanAdapter and addData also
     * change the caller's list.
     */
    private ArrayList<Shipment> shipments;

    /**
     * Invoked from the click listeners that getView attaches to each row.
     */
    private OnAdapterCallback callback;

    public InvoiceProcessAdapter(Context context, ArrayList<Shipment> shipments, OnAdapterCallback callback) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mFontUtils = new FontUtils(context);

        this.shipments = shipments;

        this.callback = callback;
    }

    /**
     * Returns 0 for every position, so row ids carry no identity and positions are the only way
     * rows are told apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A null list counts as empty, so the list view shows no rows instead of failing.
     */
    @Override
    public int getCount() {
        return shipments != null ? shipments.size() : 0;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1, as
     * ArrayList.get does.
     */
    @Override
    public Shipment getItem(int position) {
        return shipments.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Read before the recycle check. The listeners below capture this exact object, so a tap
        // reports the shipment bound at the last draw of that row.
        final Shipment shipment = shipments.get(position);

        ViewHolder holder;
        // Only a new row is inflated, bound and given its typefaces. A recycled row already
        // carries its holder in the tag, so fonts are set once per row view rather than once per
        // bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_invoice_process, null);

            holder = new ViewHolder();
            ButterKnife.inject(holder, convertView);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, holder.tvInvoiceNumber);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, holder.tvFromAddress);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, holder.tvToAddress);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, holder.tvShipperName);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvFromDistrict);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvToDistrict);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, holder.tvCreated);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvCreatedTitle);

            // Storing the holder here is what lets the else branch recover it when the view is
            // reused.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions are written into the tags on every bind, because a recycled row would
        // otherwise still report its earlier position. The listeners read the position back from
        // the tapped view with an Integer cast.
        holder.viewItemClick.setTag(position);

        holder.ivDelete.setTag(position);
        holder.ivAccept.setTag(position);
        holder.rlShipperInfo.setTag(position);

        // New listeners replace the old ones on each bind, so each one captures the shipment of
        // the current position.
        holder.viewItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onWholeItemClick((Integer) view.getTag(), shipment);
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onCancelInvoice((Integer) view.getTag(), shipment);
            }
        });

        holder.ivAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onAccept((Integer) view.getTag(), shipment);
            }
        });

        holder.rlShipperInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A shipment without a shipper makes the shipper area ignore taps.
                if (shipment.shipper != null && callback != null) {
                    callback.onShipperClick((Integer) view.getTag(), shipment.shipper);
                }
            }
        });

        if (shipment != null) {
            if (shipment.addressFrom != null) {
                holder.tvFromAddress.setText(shipment.addressFrom.address);

                // Joins the non-empty parts as ward, district, province with ", ". When the
                // province is missing, a trailing separator is left over and trimmed below. For
                // example, ward "W1" and district "D2" with no province build "W1, D2, ", which
                // becomes "W1, D2".
                String fromDistrict = "";
                if (shipment.addressFrom.ward != null && !shipment.addressFrom.ward.isEmpty()) {
                    fromDistrict += shipment.addressFrom.ward + ", ";
                }
                if (shipment.addressFrom.district != null && !shipment.addressFrom.district.isEmpty()) {
                    fromDistrict += shipment.addressFrom.district + ", ";
                }
                if (shipment.addressFrom.province != null && !shipment.addressFrom.province.isEmpty()) {
                    fromDistrict += shipment.addressFrom.province;
                }

                if (fromDistrict.endsWith(", ")) {
                    fromDistrict = fromDistrict.substring(0, fromDistrict.length() - 2);
                }
                holder.tvFromDistrict.setText(fromDistrict);
            } else {
                // Cleared explicitly so a recycled row does not keep the previous shipment's
                // sender address.
                holder.tvFromAddress.setText("");
                holder.tvFromDistrict.setText("");
            }

            if (shipment.addressTo != null) {
                holder.tvToAddress.setText(shipment.addressTo.address);

                // Same joining and trimming as for the sender address, applied to the receiver.
                String toDistrict = "";
                if (shipment.addressTo.ward != null && !shipment.addressTo.ward.isEmpty()) {
                    toDistrict += shipment.addressTo.ward + ", ";
                }
                if (shipment.addressTo.district != null && !shipment.addressTo.district.isEmpty()) {
                    toDistrict += shipment.addressTo.district + ", ";
                }
                if (shipment.addressTo.province != null && !shipment.addressTo.province.isEmpty()) {
                    toDistrict += shipment.addressTo.province;
                }

                if (toDistrict.endsWith(", ")) {
                    toDistrict = toDistrict.substring(0, toDistrict.length() - 2);
                }
                holder.tvToDistrict.setText(toDistrict);
            } else {
                holder.tvToAddress.setText("");
                holder.tvToDistrict.setText("");
            }

            // Shipments created today show only the time, older ones the date
            Date dateCreate = new Date(shipment.created);
            // Year, month and day are compared with the deprecated Date getters, which use the
            // device's default time zone. shipment.created is taken as milliseconds since the
            // epoch, as Date(long) expects.
            Date now = new Date();
            if (dateCreate.getYear() == now.getYear() && dateCreate.getMonth() == now.getMonth() && dateCreate.getDate() == now.getDate()) {
                holder.tvCreated.setText(DateUtils.getDateFormatHHmm(shipment.created));
            } else {
                holder.tvCreated.setText(DateUtils.getDateFormatDDMM(shipment.created));
            }

            // Prefixes the id with "#", so id 42 shows as "#42".
            holder.tvInvoiceNumber.setText("#" + shipment.shipmentId);
        }

        if (shipment.shipper != null) {
            // A null or empty thumbnail URL falls back to the bundled avatar.
            if (shipment.shipper.avatarThumbnail != null && !shipment.shipper.avatarThumbnail.equals("")) {
                ImageLoader.getInstance().displayImage(shipment.shipper.avatarThumbnail, holder.ivShopAvatar);
            } else {
                // Cancelling first stops a pending load, started for this view's previous
                // shipment, from later overwriting the placeholder.
                ImageLoader.getInstance().cancelDisplayTask(holder.ivShopAvatar);
                holder.ivShopAvatar.setImageResource(R.drawable.ui_avatar);
            }
            holder.tvShipperName.setText(shipment.shipper.displayName);
            // All three stars are hidden before the switch, so a recycled row never keeps stars
            // from a higher earlier rating. Each case then only turns stars on.
            holder.ivStar1.setVisibility(View.GONE);
            holder.ivStar2.setVisibility(View.GONE);
            holder.ivStar3.setVisibility(View.GONE);
            // Shows one star per rating point, capped at three. The default branch also catches
            // any negative rating, which therefore shows three stars as well.
            switch (shipment.shipper.rating) {
                case 0:
                    break;
                case 1:
                    holder.ivStar1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.ivStar1.setVisibility(View.VISIBLE);
                    holder.ivStar2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.ivStar1.setVisibility(View.VISIBLE);
                    holder.ivStar2.setVisibility(View.VISIBLE);
                    holder.ivStar3.setVisibility(View.VISIBLE);
                    break;
                default:
                    // > 3
                    holder.ivStar1.setVisibility(View.VISIBLE);
                    holder.ivStar2.setVisibility(View.VISIBLE);
                    holder.ivStar3.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // A recycled row drops the shipper that the previous shipment showed.
            ImageLoader.getInstance().cancelDisplayTask(holder.ivShopAvatar);
            holder.ivShopAvatar.setImageResource(R.drawable.ui_avatar);
            holder.tvShipperName.setText("");
            holder.ivStar1.setVisibility(View.GONE);
            holder.ivStar2.setVisibility(View.GONE);
            holder.ivStar3.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Empties the shared list in place, so the caller's list is emptied too, then redraws the view
     * with no rows.
     */
    public void cleanAdapter() {
        shipments.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the existing list, keeping the current rows and their positions. A
     * null argument makes addAll throw.
     */
    public void addData(ArrayList<Shipment> lstShipments) {
        shipments.addAll(lstShipments);
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views. The fields are package-private so that the injector in this package
     * can assign them.
     */
    static class ViewHolder {
        @InjectView(R.id.tvInvoiceNumber)
        TextView tvInvoiceNumber;
        @InjectView(R.id.tvFromAddress)
        TextView tvFromAddress;
        @InjectView(R.id.tvFromDistrict)
        TextView tvFromDistrict;
        @InjectView(R.id.tvToAddress)
        TextView tvToAddress;
        @InjectView(R.id.tvToDistrict)
        TextView tvToDistrict;
        @InjectView(R.id.tvShipperName)
        TextView tvShipperName;
        @InjectView(R.id.ivDelete)
        ImageView ivDelete;
        @InjectView(R.id.ivAccept)
        ImageView ivAccept;
        @InjectView(R.id.ivShopAvatar)
        CircleImageView ivShopAvatar;
        @InjectView(R.id.viewItemClick)
        View viewItemClick;
        @InjectView(R.id.ivStar1)
        ImageView ivStar1;
        @InjectView(R.id.ivStar2)
        ImageView ivStar2;
        @InjectView(R.id.ivStar3)
        ImageView ivStar3;
        @InjectView(R.id.rlShipperInfo)
        RelativeLayout rlShipperInfo;
        @InjectView(R.id.tvCreatedTitle)
        TextView tvCreatedTitle;
        @InjectView(R.id.tvCreated)
        TextView tvCreated;
    }
}
