/*
 * Lists the shop's shipments under three tabs: running, done and cancelled. Each tab sets a status
 * filter. Pages of ten come from ShipmentHomePresenter, and presenterListener turns the replies
 * into list adapters. The paging state (page, preLast, isLoadingMore, shouldLoadMore) is shared by
 * getShipments, onScroll, searchShipments, onRefresh, onRefreshAfterUpdate and the reply handler,
 * and each restart resets it to page 1. BaseFragment calls initView, which creates the presenter,
 * before initData, which issues the first request. Adapter callbacks open detail screens, call a
 * shipper, or mark a shipment delivered, which leads to a success dialog, an optional shipper
 * rating and a reload.
 */
package vn.belritro.nextexpressshop.mvp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.adapter.InvoiceDeleteAdapter;
import vn.belritro.nextexpressshop.adapter.InvoiceOnProgressAdapter;
import vn.belritro.nextexpressshop.manager.Constants;
import vn.belritro.nextexpressshop.mvp.activities.shipment.ShipmentDetailActivity;
import vn.belritro.nextexpressshop.mvp.activities.shipper.ShipperInfoActivity;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;
import vn.belritro.nextexpressshop.mvp.model.usual.shipper.Shipper;
import vn.belritro.nextexpressshop.mvp.presenter.shipment.ShipmentHomePresenter;
import vn.belritro.nextexpressshop.utils.FontUtils;

public class InvoiceFragment extends BaseFragment implements TabLayout.OnTabSelectedListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
		SwipeRefreshLayout.OnRefreshListener {
	@InjectView(R.id.tabs)
	TabLayout tabLayout;
	@InjectView(R.id.lvInvoice)
	ListView lvInvoice;
	@InjectView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@InjectView(R.id.ivNodata)
	ImageView ivNodata;

	private enum TAB_SELECT {
		TAB_SELECT_RUNNING, TAB_SELECT_DONE, TAB_SELECT_CANCEL
	}

	/**
	 * Chooses which adapter a page-1 reply builds and which adapter a refresh clears; null until
	 * initData.
	 */
	private TAB_SELECT currentTab;

	/**
	 * Shared by the running and done tabs; the cancelled tab uses invoiceDeleteAdapter.
	 */
	private InvoiceOnProgressAdapter invoiceOnProgressAdapter;
	private InvoiceDeleteAdapter invoiceDeleteAdapter;
	/**
	 * Starts at 1; onScroll increments it before each load-more request.
	 */
	private int page = 1;
	private int pageSize = 10;
	private String keySearch = "";
	/**
	 * Set while a load-more or search request is pending, so onScroll does not request again;
	 * cleared by a reply for the current key or by a refresh.
	 */
	private boolean isLoadingMore = false;
	/**
	 * Turns false once a page comes back shorter than pageSize. Every load from page 1 sets it back
	 * to true.
	 */
	private boolean shouldLoadMore = true;
	/**
	 * Status sent by updateShipmentStatus and checked again in onUpdateShipmentStatus; -1 until an
	 * accomplish click sets it.
	 */
	private int shipmentStatus = -1;
	/**
	 * The shipment whose status is being updated, set by onAccomplishClick.
	 */
	private Shipment shipment;
	/**
	 * Kept for rateShipper, which runs later from a dialog button.
	 */
	private Shipment shipmentRate;
	/**
	 * -1 or 1, depending on which button of the rating dialog was pressed.
	 */
	private int ratingShipper;

	/**
	 * The lastItem value that already triggered a load in onScroll, so the same bottom position
	 * triggers only once; 0 after each reset.
	 */
	private int preLast;
	/**
	 * Tab 0 uses SHIPPING, tab 1 DELIVERED and tab 2 CANCEL.
	 */
	private int statusInvoice; // invoice status filter for the current tab

	/**
	 * Created in initView. On detach its listener is cleared and the reference dropped.
	 */
	private ShipmentHomePresenter presenter;

	public static InvoiceFragment newInstance() {
		return new InvoiceFragment();
	}

	/** Empty constructor. */
	public InvoiceFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (presenter != null) {
			presenter.setListener(null);
			presenter = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view lives in a field. A View can have only one parent, so it is
		// detached from its old parent first. If inflation throws, the previous view is returned.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		try {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container.
			view = inflater.inflate(R.layout.fragment_invoice, container, false);
		} catch (InflateException e) {

		}
		return view;
	}

	@Override
	protected void initView() {
		super.initView();
		// The tab listener is attached only after the three tabs are added, so adding them does
		// not reach onTabSelected; initData makes the first request.
		setupTab();
		// Setup invoice data
		lvInvoice.setOnItemClickListener(this);
		// Must exist before initData calls getShipments; BaseFragment's call order guarantees
		// this.
		presenter = new ShipmentHomePresenter(presenterListener, mContext);
	}

	@Override
	protected void initData() {
		super.initData();
		currentTab = TAB_SELECT.TAB_SELECT_RUNNING;
		statusInvoice = Constants.SHIPPING;

		// true resets paging to page 1 and shows the refresh spinner.
		getShipments(true);
	}

	@OnClick(R.id.ivNodata)
	public void onReloadData() {
		getShipments(true);
	}

	/**
	 * Setup Tab Widget
	 */
	private void setupTab() {
		// Setup Tab
		tabLayout.addTab(tabLayout.newTab().setText(
				getString(R.string.invoice_tab_running)));
		tabLayout.addTab(tabLayout.newTab().setText(
				getString(R.string.invoice_tab_done)));
		tabLayout.addTab(tabLayout.newTab().setText(
				getString(R.string.invoice_tab_cancel)));

		tabLayout.setOnTabSelectedListener(this);

		// The first tab starts in the medium font and the others in the light font; onTabSelected
		// and onTabUnselected swap them later.
		changeTabsFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, 0);
		changeTabsFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, 1);
		changeTabsFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, 2);
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		changeTabsFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, tab.getPosition());
		// The three cases differ only in tab and status. Each empties the old rows so stale data
		// is not shown while loading, and puts the running adapter back on the list, even for the
		// cancelled tab, until the page-1 reply installs a new adapter. The refresh listener is
		// attached again because onRefresh removes it.
		switch (tab.getPosition()) {
		case 0: // First tab Selected
			currentTab = TAB_SELECT.TAB_SELECT_RUNNING;
			statusInvoice = Constants.SHIPPING;
			ivNodata.setVisibility(View.GONE);
			if (invoiceOnProgressAdapter != null) {
				invoiceOnProgressAdapter.cleanAdapter();
			}
			lvInvoice.setAdapter(invoiceOnProgressAdapter);
			lvInvoice.setVisibility(View.VISIBLE);
			swipeRefreshLayout.setOnRefreshListener(this);
			getShipments(true);
			break;
		case 1: // Second tab Selected
			currentTab = TAB_SELECT.TAB_SELECT_DONE;
			statusInvoice = Constants.DELIVERED;
			ivNodata.setVisibility(View.GONE);
			if (invoiceOnProgressAdapter != null) {
				invoiceOnProgressAdapter.cleanAdapter();
			}
			lvInvoice.setAdapter(invoiceOnProgressAdapter);
			lvInvoice.setVisibility(View.VISIBLE);
			swipeRefreshLayout.setOnRefreshListener(this);
			getShipments(true);
			break;
		case 2: // Third tab Selected
			currentTab = TAB_SELECT.TAB_SELECT_CANCEL;
			statusInvoice = Constants.CANCEL;

			ivNodata.setVisibility(View.GONE);
			if (invoiceOnProgressAdapter != null) {
				invoiceOnProgressAdapter.cleanAdapter();
			}
			lvInvoice.setAdapter(invoiceOnProgressAdapter);
			lvInvoice.setVisibility(View.VISIBLE);
			swipeRefreshLayout.setOnRefreshListener(this);
			getShipments(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		changeTabsFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tab.getPosition());
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	// Change Tab title type font
	private void changeTabsFont(String fontPath, int position) {
		// Relies on TabLayout's first child holding one ViewGroup per tab, with the title as a
		// TextView inside it.
		ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
		int tabsCount = vg.getChildCount();
		for (int j = 0; j < tabsCount; j++) {
			ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
			int tabChildsCount = vgTab.getChildCount();
			for (int i = 0; i < tabChildsCount; i++) {
				View tabViewChild = vgTab.getChildAt(i);
				if (tabViewChild instanceof TextView) {
					if (position == j) {
						mFontUtils.setFont(fontPath, (TextView) tabViewChild);
					}

				}
			}
			// For position 1: at j=0 nothing matches; at j=1 the title gets the font and the loop
			// stops, so later tabs are never visited.
			if (j == position) {
				break; // Stop once the target tab is handled
			}
		}
	}

	/**
	 * Empty; row taps arrive through the adapter callbacks below.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	InvoiceOnProgressAdapter.OnAdapterCallback invoiceOnProgressAdaoterCallback = new InvoiceOnProgressAdapter.OnAdapterCallback() {

		@Override
		public void onWholeItemClick(int position, Shipment shipment) {
			HashMap<String, Object> transitData = new HashMap<String, Object>();
			transitData.put("TRANSIT_SHIPMENT", shipment);
			mActivity.goToActivityByClassWithTransitData(
					ShipmentDetailActivity.class, true, transitData);
		}

		@Override
		public void onAccomplishClick(int position, Shipment shipment) {
			// Both fields must be set before updateShipmentStatus reads them.
			InvoiceFragment.this.shipment = shipment;
			shipmentStatus = Constants.DELIVERED;
			updateShipmentStatus();
		}

		@Override
		public void onCallClick(int position, Shipment shipment) {
			// Calls only when a shipper is assigned, using that shipper's phone number.
			if (shipment.shipper != null) {
				startActivity(new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + shipment.shipper.phoneNumber)));
			}

		}

		@Override
		public void onShipperClick(int position, Shipper shipper) {
			HashMap<String, Object> transitData = new HashMap<String, Object>();
			transitData.put("TRANSIT_SHIPPER", shipper);
			mActivity.goToActivityByClassWithTransitData(
					ShipperInfoActivity.class, true, transitData);
		}
	};

	InvoiceDeleteAdapter.OnAdapterCallback invoiceDeleteAdapterCallback = new InvoiceDeleteAdapter.OnAdapterCallback() {

		@Override
		public void onWholeItemClick(int position, Shipment shipment) {
			HashMap<String, Object> transitData = new HashMap<String, Object>();
			transitData.put("TRANSIT_SHIPMENT", shipment);
			mActivity.goToActivityByClassWithTransitData(
					ShipmentDetailActivity.class, true, transitData);
		}
	};

	/** Callback of every event after complete process in InvoiceFragment */
	ShipmentHomePresenter.PresenterListener presenterListener = new ShipmentHomePresenter.PresenterListener() {

		@Override
		public void onGetShipments(boolean result, String shipmentMsg,
				int errorCode, final ArrayList<Shipment> shipments,
				String key) {
			// Every reply, success or failure, first stops the loading dialog and the spinner and
			// attaches the refresh listener that onRefresh removed.
			mActivity.dismissLoadingDialog();
			swipeRefreshLayout.setRefreshing(false);
			swipeRefreshLayout.setOnRefreshListener(InvoiceFragment.this);

			if (result) {
				if (shipments != null) {
					if (page == 1) {
						// The scroll listener is attached only once a first page has arrived, so
						// paging cannot start on an empty list.
						lvInvoice.setOnScrollListener(InvoiceFragment.this);
					}
					// A reply for a search key that is no longer current leaves the list
					// untouched.
					if (keySearch.equals(key)) {
						// Cleared on every reply for the current key, so the next time the list
						// reaches its bottom it may request again.
						isLoadingMore = false;
						// Page 1 builds a fresh adapter. The running and done tabs share an
						// adapter class and differ only in its last argument (false or true).
						if (page == 1) {
							if (shipments.size() > 0) {
								ivNodata.setVisibility(View.GONE);
								lvInvoice.setVisibility(View.VISIBLE);
							} else {
								ivNodata.setVisibility(View.VISIBLE);
								lvInvoice.setVisibility(View.GONE);
							}
							if (currentTab == TAB_SELECT.TAB_SELECT_RUNNING) {
								invoiceOnProgressAdapter = new InvoiceOnProgressAdapter(
										mContext, shipments,
										invoiceOnProgressAdaoterCallback, false);
								lvInvoice.setAdapter(invoiceOnProgressAdapter);
							} else if (currentTab == TAB_SELECT.TAB_SELECT_DONE) {
								invoiceOnProgressAdapter = new InvoiceOnProgressAdapter(
										mContext, shipments,
										invoiceOnProgressAdaoterCallback, true);
								lvInvoice.setAdapter(invoiceOnProgressAdapter);
							} else if (currentTab == TAB_SELECT.TAB_SELECT_CANCEL) {
								invoiceDeleteAdapter = new InvoiceDeleteAdapter(
										mContext, shipments,
										invoiceDeleteAdapterCallback);
								lvInvoice.setAdapter(invoiceDeleteAdapter);
							}
						} else {
							// A later page appends to the current tab's adapter; an empty page
							// stops paging.
							if (shipments.size() > 0) {
								if (currentTab == TAB_SELECT.TAB_SELECT_RUNNING) {
									invoiceOnProgressAdapter.addData(shipments);
								} else if (currentTab == TAB_SELECT.TAB_SELECT_DONE) {
									invoiceOnProgressAdapter.addData(shipments);
								} else if (currentTab == TAB_SELECT.TAB_SELECT_CANCEL) {
									invoiceDeleteAdapter.addData(shipments);
								}
							} else {
								shouldLoadMore = false;
							}
						}
						// With pageSize 10, a reply of 7 rows ends paging. A full reply of 10
						// allows one more request, and if that returns 0 rows the branch above
						// stops paging.
						if (shipments.size() < pageSize) {
							shouldLoadMore = false;
						}
					}
				} else {
					// A success with a null list shows the no-data image.
					ivNodata.setVisibility(View.VISIBLE);
					lvInvoice.setVisibility(View.GONE);
				}
			} else {
				// On failure, Close only dismisses the dialog, and Retry dismisses it and reloads
				// from page 1.
				mActivity.showDialogWithTwoButton(shipmentMsg,
						getString(R.string.dialog_fail_btn_close),
						getString(R.string.dialog_fail_btn_retry),
						R.drawable.ic_dialog_fail,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								mActivity.dismissDialog();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								mActivity.dismissDialog();
								getShipments(true);
							}
						});
			}
		}

		@Override
		public void onUpdateShipmentStatus(boolean result, String shipmentMsg,
				int errorCode, final Shipment shipment) {
			mActivity.dismissLoadingDialog();
			if (result) {
				if (shipment != null) {
					// Only DELIVERED, set by onAccomplishClick, shows the success dialog. A rating
					// dialog follows when the shipment has a shipper.
					switch (shipmentStatus) {
					case Constants.DELIVERED:
						mActivity
								.showDialogWithOneButton(
										String.format(
												getString(R.string.invoice_action),
												getString(R.string.invoice_action_complete),
												shipment.shipmentId),
										getString(R.string.dialog_fail_btn_close),
										R.drawable.popup_ic_success,
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												mActivity.dismissDialog();
												if (shipment.shipper != null) {
													// Saved to a field because rateShipper runs later
													// from a button handler and reads it there.
													shipmentRate = shipment;
													mActivity
															.showDialogRateShipper(
																	new View.OnClickListener() {
																		@Override
																		public void onClick(
																				View v) {
																			// The first button rates -1 and the second rates 1;
																			// either choice then sends the rating.
																			ratingShipper = -1;
																			mActivity.dismissDialog();
																			rateShipper();
																		}
																	},
																	new View.OnClickListener() {
																		@Override
																		public void onClick(
																				View v) {
																			ratingShipper = 1;
																			mActivity.dismissDialog();
																			rateShipper();
																		}
																	},
																	shipment.shipper);
												}
											}
										});
						break;

					default:
						break;
					}
				}
			} else {
				// After a failed update the list reloads from page 1 to show the server's state.
				mActivity.showDialogWithMessage(shipmentMsg,
						R.drawable.ic_dialog_fail);
				onRefreshAfterUpdate();
			}
		}

		@Override
		public void onGetShipperArround(boolean result, String shipmentMsg,
				int errorCode, ArrayList<Shipper> shippers,
				int unReadnotification) {

		}

		@Override
		public void onRateShipperDone(boolean result, String shipmentMsg,
				int errorCode, Shipment shipment) {
			// Reloads from page 1 whatever the rating result was.
			onRefreshAfterUpdate();
		}
	};

	void rateShipper() {
		presenter.rateShipper(
				shipmentRate.uid, ratingShipper);
	}

	void getAllShipments() {
		// Requests the current page with no status filter and no search key.
		presenter.getAllShipments(page, pageSize);
	}

	/**
	 * true resets to page 1, allows paging again and shows the spinner. false keeps the current
	 * page for load-more.
	 */
	void getShipments(boolean isShowProgress) {
		if (isShowProgress) {
			preLast = 0;
			page = 1;
			shouldLoadMore = true;
			swipeRefreshLayout.setRefreshing(true);
		}
		// With false, page keeps the value that onScroll incremented.
		presenter.getShipments(statusInvoice, keySearch, page, pageSize);
	}

	/**
	 * A new search restarts at page 1, paging allowed again, and holds load-more until its first
	 * page is back. Replies are matched against this key.
	 */
	public void searchShipments(String key) {
		keySearch = key;
		preLast = 0;
		page = 1;
		isLoadingMore = true;
		shouldLoadMore = true;
		// Unlike getShipments(true), no spinner is shown; isLoadingMore stays true until the reply
		// for this key clears it.
		presenter.getShipments(statusInvoice, keySearch, page, pageSize);
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView absListView, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		// Load the next page when the last item becomes visible
		final int lastItem = firstVisibleItem + visibleItemCount;

		if (lastItem == totalItemCount) {
			if (preLast != lastItem) { // to avoid multiple calls for last
										// item
				if (!isLoadingMore) {
					// Set even when shouldLoadMore is false, which blocks further triggers until a
					// reset clears it.
					isLoadingMore = true;
					if (shouldLoadMore) {
						page++;
						getShipments(false);
					}
				}
				// Recorded even when no request was made, so the same bottom does not retry until
				// the total changes.
				preLast = lastItem;
			}
		}
	}

	@Override
	public void onRefresh() {
		// Removed until the reply attaches it again, so a second pull cannot start a parallel
		// load.
		swipeRefreshLayout.setOnRefreshListener(null);

		preLast = 0;
		page = 1;
		isLoadingMore = false;
		shouldLoadMore = true;

		if (currentTab == TAB_SELECT.TAB_SELECT_RUNNING) {
			if (invoiceOnProgressAdapter != null) {
				invoiceOnProgressAdapter.cleanAdapter();
			}
		} else if (currentTab == InvoiceFragment.TAB_SELECT.TAB_SELECT_DONE) {
			if (invoiceOnProgressAdapter != null) {
				invoiceOnProgressAdapter.cleanAdapter();
			}
		} else if (currentTab == InvoiceFragment.TAB_SELECT.TAB_SELECT_CANCEL) {
			if (invoiceDeleteAdapter != null) {
				invoiceDeleteAdapter.cleanAdapter();
			}
		}
		// Passes false because paging was already reset above and the pull gesture already shows
		// the spinner.
		getShipments(false);
	}

	private void updateShipmentStatus() {
		// Does nothing when no shipment has been chosen.
		if (shipment != null) {
			mActivity
					.showLoadingDialog(getString(R.string.update_shipments_status_loading));
			presenter.updateShipmentStatus(shipment.uid, shipmentStatus);
		}
	}

	public void onRefreshAfterUpdate() {
		preLast = 0;
		page = 1;
		isLoadingMore = false;
		shouldLoadMore = true;

		if (currentTab == TAB_SELECT.TAB_SELECT_RUNNING) {
			if (invoiceOnProgressAdapter != null) {
				invoiceOnProgressAdapter.cleanAdapter();
			}
		} else if (currentTab == InvoiceFragment.TAB_SELECT.TAB_SELECT_DONE) {
			if (invoiceOnProgressAdapter != null) {
				invoiceOnProgressAdapter.cleanAdapter();
			}
		} else if (currentTab == InvoiceFragment.TAB_SELECT.TAB_SELECT_CANCEL) {
			if (invoiceDeleteAdapter != null) {
				invoiceDeleteAdapter.cleanAdapter();
			}
		}
		// Unlike onRefresh, this uses true, which also turns the spinner on.
		getShipments(true);
	}
}
