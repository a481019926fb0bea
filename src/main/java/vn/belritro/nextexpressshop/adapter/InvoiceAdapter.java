/*
 * Backs a list of invoice rows built from item_invoice, using a ViewHolder to cache each row's
 * child views. New rows get their views injected and fonts set once; recycled rows reuse the
 * holder stored in the row's tag. Every call rewires the accept, call and cancel images to report
 * the current position to an optional listener. It also shows or hides the accept and cancel
 * images according to the running flag.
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

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.views.indicator.CircleImageView;

public class InvoiceAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private FontUtils mFontUtils;
	private ArrayList<Shipment> shipments;
	/**
	 * When true, the accept and cancel images are hidden on every row; the call image is never
	 * changed.
	 */
	private boolean invoiceRuning = false;

	public InvoiceAdapter(Context context, ArrayList<Shipment> shipments, boolean invoiceRuning) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.mFontUtils = new FontUtils(context);
		this.shipments = shipments;
		this.invoiceRuning = invoiceRuning;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0 and getItem reports null, so callers cannot look up row data
		// through these methods.
		return 0;
	}

	@Override
	public int getCount() {
		// The row count is a fixed 20, independent of the size of shipments.
		return 20;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout params from the XML are not
			// applied.
			convertView = mInflater.inflate(R.layout.item_invoice, null);
			holder = new ViewHolder();
			// Binds the holder's fields to this new row before fonts are applied, since setFont
			// needs the views.
			ButterKnife.inject(holder, convertView);
			// set font
			mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, holder.tvInvoiceNumber);
			mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, holder.tvFromAddress);
			mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, holder.tvToAddress);
			// Regular is used for the invoice number and addresses, light for labels and details;
			// the avatar and created fields keep the layout's fonts.
			mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvFromTitle);
			mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvFromDistrict);
			mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvToTitle);
			mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvToDistrict);
			mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvTime);
			mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvDistance);
			mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvFee);
			mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvName);
			mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, holder.tvPhone);
			// Stores the holder so a recycled row skips the inflation and font work.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners are replaced on every call because a recycled row can show a different
		// position. The listener is read at click time, so setListener may be called after rows
		// exist, and clicks do nothing while it is null.
		holder.ivAccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClickAccept(position);
			}
		});

		holder.ivCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClickCall(position);
			}
		});

		holder.ivCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClickCancel(position);
			}
		});

		// Both branches set visibility because a recycled row may keep the state from its previous
		// use.
		if (invoiceRuning) {
			holder.ivAccept.setVisibility(View.GONE);
			holder.ivCancel.setVisibility(View.GONE);
		} else {
			holder.ivAccept.setVisibility(View.VISIBLE);
			holder.ivCancel.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Static so holders keep no reference to the adapter; its fields are filled and cleared by the
	 * view injector.
	 */
	static class ViewHolder {
		@InjectView(R.id.tvFromTitle)
		TextView tvFromTitle;
		@InjectView(R.id.tvFromAddress)
		TextView tvFromAddress;
		@InjectView(R.id.tvFromDistrict)
		TextView tvFromDistrict;
		@InjectView(R.id.tvToTitle)
		TextView tvToTitle;
		@InjectView(R.id.tvToAddress)
		TextView tvToAddress;
		@InjectView(R.id.tvToDistrict)
		TextView tvToDistrict;
		@InjectView(R.id.tvTime)
		TextView tvTime;
		@InjectView(R.id.tvDistance)
		TextView tvDistance;
		@InjectView(R.id.tvFee)
		TextView tvFee;

		@InjectView(R.id.tvInvoiceNumber)
		TextView tvInvoiceNumber;
		@InjectView(R.id.tvName)
		TextView tvName;
		@InjectView(R.id.tvPhone)
		TextView tvPhone;
		@InjectView(R.id.tvCreated)
		TextView tvCreated;
		@InjectView(R.id.ivAvatar)
		CircleImageView ivAvatar;
		@InjectView(R.id.ivCall)
		ImageView ivCall;
		@InjectView(R.id.ivAccept)
		ImageView ivAccept;
		@InjectView(R.id.ivCancel)
		ImageView ivCancel;
		@InjectView(R.id.tvCreatedTitle)
		TextView tvCreatedTitle;
	}

	/**
	 * At most one listener; setting another replaces it, and null turns clicks off.
	 */
	private OnItemListener listener;

	public void setListener(OnItemListener listener) {
		this.listener = listener;
	}

	/**
	 * Each callback receives the position of the row whose image was clicked.
	 */
	public interface OnItemListener {
		void onClickAccept(int position);

		void onClickCall(int position);

		void onClickCancel(int position);
	}

}
