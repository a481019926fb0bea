/*
 * Shows the user's notifications, fetched from NotificationPresenter in pages of pageSize items.
 * The first page replaces the adapter, and each later page is added when a scroll reaches the end
 * of the list. Pull-to-refresh and a successful delete both reload from page 1. Tapping a row
 * marks it read and opens its shipment detail. The paging fields are shared by the scroll handler,
 * refresh and the presenter callbacks. initData uses the presenter created in initView, so
 * initView must run first.
 */
package vn.belritro.nextexpressshop.mvp.activities.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.adapter.NotificationAdapter;
import vn.belritro.nextexpressshop.application.NSSApplication;
import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.mvp.activities.shipment.ShipmentDetailActivity;
import vn.belritro.nextexpressshop.mvp.model.usual.notification.Notification;
import vn.belritro.nextexpressshop.mvp.presenter.notification.NotificationPresenter;
import vn.belritro.nextexpressshop.utils.FontUtils;

public class NotificationActivity extends BaseActivity implements NotificationAdapter.OnItemListener, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.tvTitle)
    TextView tvTitle;

    @InjectView(R.id.ivBack)
    ImageView ivBack;

    @InjectView(R.id.lvNotification)
    ListView lvNotification;

    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.tvNoData)
    TextView tvNoData;

    private NotificationAdapter adapter;

    private NotificationPresenter notificationPresenter;

    /**
     * One-based page number sent to the presenter: set to 1 by refresh and by
     * getNotification(true), raised by onScroll, lowered again when a failed later page is closed.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Blocks a second page request until onGetNotifications, the close button or onRefresh sets it
     * back to false.
     */
    private boolean isLoadingMore = false;
    /**
     * The lastItem value onScroll last acted on, so repeated scroll callbacks at the same bottom
     * position do not request again.
     */
    private int preLast;
    /**
     * Goes false after a later page comes back empty and stays false until onRefresh.
     */
    private boolean shouldLoadMore = true;
    /**
     * Stops a second tap from opening another detail screen; cleared in onResume.
     */
    private boolean isClickItem = false;
    /**
     * Adapter position of the row being deleted, kept so a retry or a token refresh deletes the
     * same row; -1 when none is pending.
     */
    private int indexDelete = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
    }

    @Override
    public void onBackPressed() {
        onBackBtn();
    }

    @Override
    protected void initView() {
        super.initView();
        mPreferences = new NSSPreferences(mContext);
        notificationPresenter = new NotificationPresenter(presenterListener, mContext);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Passing true resets paging to page 1 and shows the swipe spinner; cancelAll then clears
        // all of the app's status-bar notifications, since they are now on screen.
        getNotification(true);
        NotificationManager mNotificationManager =
                (NotificationManager) NSSApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the detail screen allows rows to be tapped again.
        isClickItem = false;
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, tvNoData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (notificationPresenter != null) {
            // Clears the presenter's listener before dropping the reference, so the presenter no
            // longer holds this activity's callback.
            notificationPresenter.setListener(null);
            notificationPresenter = null;
        }
    }

    /**
     * Presenter listener
     */
    NotificationPresenter.PresenterListener presenterListener = new NotificationPresenter.PresenterListener() {
        @Override
        public void onGetNotificationRefreshTokenDone() {
            // Repeats the fetch for the current page, with no spinner and no paging reset.
            getNotification(false);
        }

        @Override
        public void onDeleteNotification(boolean isSuccess, String message, int errorCode) {
            if (isSuccess) {
                // The row is gone, so no delete is pending.
                indexDelete = -1;
                // Reloads from page 1 as pull-to-refresh does, so the next pages load again.
                onRefresh();
            } else {
                showDialogWithTwoButton(message, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.ic_dialog_fail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                        // Retry sends the delete again for the same indexDelete.
                        deleteNotification();
                    }
                });
            }
        }

        @Override
        public void onDeleteNotificationRefreshTokenDone() {
            // Repeats the pending delete after the token refresh.
            deleteNotification();
        }

        @Override
        public void onGetNotifications(boolean isSuccess, String message, int errorCode, ArrayList<Notification> notifications) {
            dismissLoadingDialog();
            if (isSuccess) {
                if (notifications != null) {
                    // Registers the refresh listener again, since onRefresh removed it while the
                    // load ran.
                    swipeRefreshLayout.setOnRefreshListener(NotificationActivity.this);
                    swipeRefreshLayout.setRefreshing(false);

                    if (page == 1){
                        // The scroll listener is set only once page 1 has arrived, so onScroll
                        // cannot ask for page 2 before page 1 is shown.
                        lvNotification.setOnScrollListener(NotificationActivity.this);
                    }
                    isLoadingMore = false;
                    if (page == 1) {
                        // An empty first page hides the list and shows tvNoData instead.
                        if (notifications.size() > 0) {
                            lvNotification.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            lvNotification.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                        // Page 1 always gets a new adapter, replacing any earlier data.
                        adapter = new NotificationAdapter(mContext, notifications);
                        adapter.setListener(NotificationActivity.this);
                        lvNotification.setAdapter(adapter);
                    } else {
                        if (notifications.size() > 0) {
                            adapter.addData(notifications);
                        } else {
                            // An empty later page ends paging; preLast still blocks requests at
                            // that bottom position.
                            shouldLoadMore = false;
                        }
                    }
                } else {
                    // A null list only hides the list view; tvNoData keeps its state.
                    lvNotification.setVisibility(View.GONE);
                }
            } else {
                mActivity.showDialogWithTwoButton(message, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.ic_dialog_fail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                        // Closing gives up the failed fetch: pull-to-refresh works again, and a
                        // failed next page is asked for again at the next end-of-list scroll.
                        swipeRefreshLayout.setOnRefreshListener(NotificationActivity.this);
                        swipeRefreshLayout.setRefreshing(false);
                        // Example: page 3 fails, so page goes back to 2; with preLast 0, the next
                        // scroll to the end raises page to 3 and asks for it again.
                        if (page > 1) {
                            page--;
                            isLoadingMore = false;
                            preLast = 0;
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                        // Retry restarts from page 1 with the spinner, even if a later page
                        // failed.
                        getNotification(true);
                    }
                });
            }
        }
    };

    @OnClick(R.id.ivBack)
    public void onBackBtn() {
        finishActivity(true);
    }

    @Override
    public void onClickItem(int pos, View view) {
        if (!isClickItem) {
            isClickItem = true;
            // Marks the row read only in the adapter's data and redraws it before the detail
            // screen opens.
            adapter.getItem(pos).is_read = true;
            adapter.notifyDataSetChanged();
            HashMap<String, Object> transitData = new HashMap<>();
            // The row's subjectId is sent as the shipment id for ShipmentDetailActivity.
            transitData.put("TRANSIT_SHIPMENT_ID", adapter.getItem(pos).subjectId);
            mActivity.goToActivityByClassWithTransitData(ShipmentDetailActivity.class, true, transitData);
        }
    }

    @Override
    public void onRemoveItem(int pos) {
        indexDelete = pos;
        deleteNotification();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: firstVisibleItem 0, visibleItemCount 10, totalItemCount 10 gives lastItem 10,
        // which matches the total while preLast is 0, so page 2 is requested and preLast becomes
        // 10. After page 2 is added, the total is 20, so the next request happens when lastItem
        // reaches 20.
        int lastItem = firstVisibleItem + visibleItemCount;
        // Load the next page once the end of the list is reached
        if (lastItem == totalItemCount && preLast != lastItem) {
            if (!isLoadingMore) {
                // isLoadingMore is set even when shouldLoadMore is false, so it stays true until a
                // page-1 response or onRefresh.
                isLoadingMore = true;
                if (shouldLoadMore) {
                    page++;
                    getNotification(false);
                }
            }
            preLast = lastItem;
        }
    }

    @Override
    public void onRefresh() {
        // Removes the refresh listener so another pull cannot start a second load while this one
        // runs.
        swipeRefreshLayout.setOnRefreshListener(null);
        preLast = 0;
        page = 1;
        isLoadingMore = false;
        shouldLoadMore = true;
        if (adapter != null) {
            adapter.cleanAdapter();
        }
        // Uses false because the paging reset has already been done above.
        getNotification(false);
    }

    /**
     * Get Notification
     */
    void getNotification(boolean isShowProgress) {
        // Only when true are page and preLast reset; when false, whatever page is set now is
        // fetched.
        if (isShowProgress) {
            preLast = 0;
            page = 1;
            swipeRefreshLayout.setRefreshing(true);
        }
        notificationPresenter.getNotifications(page, pageSize);
    }

    /**
     * Delete Notification
     */
    void deleteNotification() {
        // The row is looked up by indexDelete at the moment the request is sent.
        notificationPresenter.deleteNotification(adapter.getItem(indexDelete).uid);
    }
}
