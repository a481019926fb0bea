/*
 * Lists shipments as item_invoice_new rows showing the invoice number, the sender and receiver
 * address lines and the creation time. Each row has two tap targets: the whole row, which calls
 * onWholeItemClick, and a delete icon, which calls onCancelInvoice on the host's
 * OnAdapterCallback. getView recycles rows. Holder binding and fonts happen only on inflation,
 * while tags, listeners and texts are refreshed on every bind. The adapter edits the caller's list
 * in place through cleanAdapter and addData, then notifies the list view.
 */
package vn.belritro.nextexpressshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.Date;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;
import vn.belritro.nextexpressshop.utils.DateUtils;
import vn.belritro.nextexpressshop.utils.FontUtils;

public class InvoiceNewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private FontUtils mFontUtils;
    /**
     * Kept by reference from the constructor, so clearing or adding here also changes the caller's
     * list.
     */
    private ArrayList<Shipment> shipments;
    private OnAdapterCallback callback;

    public InvoiceNewAdapter(Context context, ArrayList<Shipment> shipments, OnAdapterCallback callback) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mFontUtils = new FontUtils(context);
        this.shipments = shipments;
        this.callback = callback;
    }
    @Override
    public long getItemId(int position) {
        // Every row has id 0, so ids do not identify items.
        return 0;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return shipments != null ? shipments.size() : 0;
    }

    @Override
    public Shipment getItem(int position) {
        // Returns the shipment at the position. An index outside 0 to size minus one makes
        // ArrayList throw IndexOutOfBoundsException.
        return shipments.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final Shipment shipment = shipments.get(position);

        if (convertView == null) {

            // Inflated with no parent, so the returned view is attached by the list view, not
            // here.
            convertView = mInflater.inflate(R.layout.item_invoice_new, null);
            holder = new ViewHolder();
            ButterKnife.inject(holder, convertView);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, holder.tvInvoiceNumber);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, holder.tvFromAddress);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, holder.tvToAddress);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, holder.tvCreated);

            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvFromDistrict);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvToDistrict);
            mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvCreatedTitle);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both tap targets get the current position on every bind, so a recycled row reports its
        // new position rather than an old one.
        holder.viewItemClick.setTag(position);
        holder.ivDelete.setTag(position);

        holder.viewItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onWholeItemClick((Integer) v.getTag(), shipment);
            }
        });

        // Set on each bind like the row listener, so the captured shipment is the one this row now
        // shows.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancelInvoice((Integer) v.getTag(), shipment);
            }
        });

        // When the shipment is null the texts are left unchanged, so a recycled row keeps its
        // previous content.
        if (shipment != null) {
            if (shipment.addressFrom != null) {
                holder.tvFromAddress.setText(shipment.addressFrom.address);
                // Appends the non-empty ward, district and province, each of the first two
                // followed by ", ". For ward "A", district "B" and an empty province this gives
                // "A, B, ", and the trim below leaves "A, B".
                String fromDistrict = "";
                if (shipment.addressFrom.ward != null && !shipment.addressFrom.ward.isEmpty()) {
                    fromDistrict = shipment.addressFrom.ward + ", ";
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
                holder.tvFromAddress.setText("");
                holder.tvFromDistrict.setText("");
            }

            if (shipment.addressTo != null) {
                holder.tvToAddress.setText(shipment.addressTo.address);
                String toDistrict = "";
                if (shipment.addressTo.ward != null && !shipment.addressTo.ward.isEmpty()) {
                    toDistrict = shipment.addressTo.ward + ", ";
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

            // Created today: show the time only, otherwise the date
            Date dateCreate = new Date(shipment.created);
            // Matches year, month and day of month in the default time zone, with shipment.created
            // taken as milliseconds since the epoch.
            if (dateCreate.getYear() == new Date().getYear() && dateCreate.getMonth() == new Date().getMonth() && dateCreate.getDate() == new Date().getDate()) {
                holder.tvCreated.setText(DateUtils.getDateFormatHHmm(shipment.created));
            } else {
                holder.tvCreated.setText(DateUtils.getDateFormatDDMM(shipment.created));
            }

            holder.tvInvoiceNumber.setText("#"+shipment.shipmentId);
        }


        return convertView;
    }

    public void cleanAdapter() {
        // Empties the shared list itself, so the caller sees it emptied as well.
        shipments.clear();
        notifyDataSetChanged();
    }

    public void addData(ArrayList<Shipment> lstShipments) {
        shipments.addAll(lstShipments);
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views, filled by InvoiceNewAdapter$ViewHolder$$ViewInjector and stored in
     * the row's tag.
     */
    static class ViewHolder {
        @InjectView(R.id.tvInvoiceNumber) TextView tvInvoiceNumber;
        @InjectView(R.id.tvFromAddress) TextView tvFromAddress;
        @InjectView(R.id.tvFromDistrict) TextView tvFromDistrict;
        @InjectView(R.id.tvToAddress) TextView tvToAddress;
        @InjectView(R.id.tvToDistrict) TextView tvToDistrict;
        @InjectView(R.id.ivDelete) ImageView ivDelete;
        @InjectView(R.id.viewItemClick) View viewItemClick;

        @InjectView(R.id.tvCreatedTitle) TextView tvCreatedTitle;
        @InjectView(R.id.tvCreated) TextView tvCreated;
    }

    /**
     * Callbacks triggered by the adapter; the host provides the definition
     */
    public interface OnAdapterCallback {
        /**
         * Called from the delete icon with the position read from its tag and the shipment
         * captured at the last bind.
         */
        void onCancelInvoice(int position, Shipment shipment);
        /**
         * Called from the whole-row view with the position from its tag and the shipment bound to
         * that row.
         */
        void onWholeItemClick(int position, Shipment shipment);
    }
}
