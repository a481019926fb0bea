/*
 * Displays a list of shipments as rows showing sender and receiver address, creation time, invoice
 * number and shipper details, and reports taps back through OnAdapterCallback. getView inflates a
 * row only when no recycled view is given, binds its views into a ViewHolder through ButterKnife,
 * sets fonts, and stores the holder as the row's tag so that recycled rows skip that work. The
 * adapter holds the caller's shipment list itself; cleanAdapter and addData change that list in
 * place and then call notifyDataSetChanged so the list view redraws. isHideButton is fixed at
 * construction and hides the call and accomplish controls in every row.
 */
package vn.belritro.nextexpressshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class InvoiceOnProgressAdapter extends BaseAdapter {
    /**
     * Holds the list passed to the constructor by reference, so edits made here and by the caller
     * affect the same list. A null list shows zero rows through getCount, but cleanAdapter and
     * addData need it to be non-null.
     */
    private ArrayList<Shipment> shipments;
    private LayoutInflater mInflater;
    private FontUtils mFontUtils;

    private Context context;
    private OnAdapterCallback callback;
    /**
     * When true, getView hides the call icon and the accomplish block in every row; when false, it
     * shows them.
     */
    private boolean isHideButton = false;

    /**
     * Three of the four row click handlers call callback without checking it, so pass a non-null
     * callback.
     */
    public InvoiceOnProgressAdapter(Context context, ArrayList<Shipment> shipments, OnAdapterCallback callback, boolean isHideButton) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mFontUtils = new FontUtils(context);

        this.shipments = shipments;
        this.callback = callback;

        this.isHideButton = isHideButton;
    }

    /**
     * Each method receives the row position read back from the clicked view's tag. It also
     * receives either the row's shipment or, for onShipperClick, that shipment's shipper.
     */
    public interface OnAdapterCallback {
        void onWholeItemClick(int position, Shipment shipment);
        void onCallClick(int position, Shipment shipment);
        void onShipperClick(int position, Shipper shipper);
        void onAccomplishClick(int position, Shipment shipment);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getCount() {
        return shipments != null ? shipments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position. Outside code receives a row's shipment through the
        // OnAdapterCallback methods.
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Read before any other step, with no bounds check of its own, so position must be below
        // getCount.
        final Shipment shipment = shipments.get(position);

        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The row is inflated with a null parent, so the list view does not apply the root's
            // layout parameters from the layout file.
            convertView = mInflater.inflate(R.layout.item_invoice_on_progress, null);

            viewHolder = new ViewHolder();
            // Fills every @InjectView field of the holder. An id missing from
            // item_invoice_on_progress fails here, when the row is first created.
            ButterKnife.inject(viewHolder, convertView);

            // Fonts are set only on new rows, because a recycled row keeps the typefaces it was
            // given here.
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, viewHolder.tvInvoiceNumber);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, viewHolder.tvFromAddress);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, viewHolder.tvToAddress);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, viewHolder.tvShipperName);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, viewHolder.tvReceive);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, viewHolder.tvFromDistrict);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, viewHolder.tvToDistrict);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, viewHolder.tvCreatedTitle);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, viewHolder.tvCreated);

            // The holder stored as the tag is what the else branch reads back for a recycled row.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set visibility explicitly, because a recycled row keeps whatever state the
        // previous binding left.
        if(isHideButton){
            viewHolder.ivCall.setVisibility(View.GONE);
            viewHolder.llAccomplish.setVisibility(View.GONE);
        }else {
            viewHolder.ivCall.setVisibility(View.VISIBLE);
            viewHolder.llAccomplish.setVisibility(View.VISIBLE);
        }

        // The position is stored in each clickable view's tag and read back in onClick. Tags and
        // listeners are set again on every bind, so a recycled row always reports its current
        // position and shipment.
        viewHolder.viewItemClick.setTag(position);
        viewHolder.ivCall.setTag(position);
        viewHolder.llAccomplish.setTag(position);
        viewHolder.rlShipperInfo.setTag(position);

        // Each listener captures this call's shipment. The (int) cast unboxes the Integer stored
        // in the tag above.
        viewHolder.viewItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onWholeItemClick((int) v.getTag(), shipment);
            }
        });
        viewHolder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCallClick((int) v.getTag(), shipment);
            }
        });
        viewHolder.llAccomplish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onAccomplishClick((int)v.getTag(), shipment);
            }
        });
        viewHolder.rlShipperInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this handler checks callback and shipper, so a tap on the shipper area of a
                // row without a shipper does nothing.
                if (shipment.shipper != null && callback != null) callback.onShipperClick((int) v.getTag(), shipment.shipper);
            }
        });

        // A null shipment skips all text and image binding, leaving the row's content from any
        // earlier binding.
        if(shipment != null){
            if(shipment.addressFrom != null){
                viewHolder.tvFromAddress.setText(shipment.addressFrom.address);

                // Joins the non-empty ward, district and province with ", ". For example, ward
                // "W1", a null district and province "P" give "W1, P".
                String lDistrict = "";
                if(shipment.addressFrom.ward != null && !shipment.addressFrom.ward.isEmpty()){
                    lDistrict += shipment.addressFrom.ward + ", ";
                }
                if(shipment.addressFrom.district != null && !shipment.addressFrom.district.isEmpty()){
                    lDistrict += shipment.addressFrom.district + ", ";
                }
                if(shipment.addressFrom.province != null && !shipment.addressFrom.province.isEmpty()){
                    lDistrict += shipment.addressFrom.province;
                }

                // Trims the separator left when province is empty. For example, "W1, D2, " becomes
                // "W1, D2". An address with none of the three parts gives an empty string.
                if (lDistrict.endsWith(", ")) {
                    lDistrict = lDistrict.substring(0, lDistrict.length() - 2);
                }
                viewHolder.tvFromDistrict.setText(lDistrict);
            } else {
                viewHolder.tvFromAddress.setText("");
                viewHolder.tvFromDistrict.setText("");
            }
            if(shipment.addressTo != null){
                viewHolder.tvToAddress.setText(shipment.addressTo.address);

                // Uses the same joining and trimming as the sender address above, applied to the
                // receiver address.
                String lDistrict = "";
                if(shipment.addressTo.ward != null && !shipment.addressTo.ward.isEmpty()){
                    lDistrict += shipment.addressTo.ward + ", ";
                }
                if(shipment.addressTo.district != null && !shipment.addressTo.district.isEmpty()){
                    lDistrict += shipment.addressTo.district + ", ";
                }
                if(shipment.addressTo.province != null && !shipment.addressTo.province.isEmpty()){
                    lDistrict += shipment.addressTo.province;
                }

                if (lDistrict.endsWith(", ")) {
                    lDistrict = lDistrict.substring(0, lDistrict.length() - 2);
                }
                viewHolder.tvToDistrict.setText(lDistrict);
            } else {
                viewHolder.tvToAddress.setText("");
                viewHolder.tvToDistrict.setText("");
            }

            // Items created today show the time, older ones the day and month
            Date dateCreate = new Date(shipment.created);
            // new Date treats created as milliseconds since the epoch. getYear, getMonth and
            // getDate read the device's default time zone, so "today" means the local calendar
            // day.
            Date dateCurrent = new Date();
            if(dateCreate.getYear() == dateCurrent.getYear() && dateCreate.getMonth() == dateCurrent.getMonth() && dateCreate.getDate() == dateCurrent.getDate()){
                viewHolder.tvCreated.setText(DateUtils.getDateFormatHHmm(shipment.created));
            }else {
                viewHolder.tvCreated.setText(DateUtils.getDateFormatDDMM(shipment.created));
            }

            viewHolder.tvInvoiceNumber.setText("#" + shipment.shipmentId);

            if (shipment.shipper != null){
                // A null or empty thumbnail cancels any image load still pending for this recycled
                // view before the placeholder is set. Without the cancel, a late image from an
                // earlier row could replace the placeholder.
                if (shipment.shipper.avatarThumbnail != null && !shipment.shipper.avatarThumbnail.equals("")){
                    ImageLoader.getInstance().displayImage(shipment.shipper.avatarThumbnail,viewHolder.ivShopAvatar);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivShopAvatar);
                    viewHolder.ivShopAvatar.setImageResource(R.drawable.ui_avatar);
                }

                viewHolder.tvShipperName.setText(shipment.shipper.displayName);

                // All three stars are hidden first and then shown up to the rating. For example, a
                // rating of 2 shows stars 1 and 2. A rating above 3, or a negative one, falls to
                // default and shows all three.
                viewHolder.ivStar1.setVisibility(View.GONE);
                viewHolder.ivStar2.setVisibility(View.GONE);
                viewHolder.ivStar3.setVisibility(View.GONE);
                switch (shipment.shipper.rating) {
                    case 0:
                        break;
                    case 1:
                        viewHolder.ivStar1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        viewHolder.ivStar1.setVisibility(View.VISIBLE);
                        viewHolder.ivStar2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        viewHolder.ivStar1.setVisibility(View.VISIBLE);
                        viewHolder.ivStar2.setVisibility(View.VISIBLE);
                        viewHolder.ivStar3.setVisibility(View.VISIBLE);
                        break;
                    default:
                        viewHolder.ivStar1.setVisibility(View.VISIBLE);
                        viewHolder.ivStar2.setVisibility(View.VISIBLE);
                        viewHolder.ivStar3.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                // A recycled row drops the shipper that the previous shipment showed.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivShopAvatar);
                viewHolder.ivShopAvatar.setImageResource(R.drawable.ui_avatar);
                viewHolder.tvShipperName.setText("");
                viewHolder.ivStar1.setVisibility(View.GONE);
                viewHolder.ivStar2.setVisibility(View.GONE);
                viewHolder.ivStar3.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Empties the list in place and redraws. Because the list is shared, the caller's list is
     * emptied too.
     */
    public void cleanAdapter(){
        shipments.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the shared list and redraws. Duplicates are kept, and a null argument
     * makes addAll throw.
     */
    public void addData(ArrayList<Shipment> lstShipments){
        shipments.addAll(lstShipments);
        notifyDataSetChanged();
    }

    /**
     * Static and package-private so that the ButterKnife injector in the same package can assign
     * its fields directly. One holder lives in each row's tag for as long as the row is recycled.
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
        @InjectView(R.id.ivCall)
        ImageView ivCall;
        @InjectView(R.id.tvReceive)
        TextView tvReceive;
        @InjectView(R.id.ivShopAvatar)
        CircleImageView ivShopAvatar;
        @InjectView(R.id.viewItemClick)
        View viewItemClick;
        @InjectView(R.id.llAccomplish)
        LinearLayout llAccomplish;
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
