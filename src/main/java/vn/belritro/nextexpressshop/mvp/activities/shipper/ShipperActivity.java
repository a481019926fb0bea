/*
 * Shows the list of top shippers fetched through ShipperTopPresenter, with pull-to-refresh, an
 * empty-state text and a close-or-retry dialog when loading fails. getTopShipper starts each
 * request, and the presenter answers through presenterListener. Its onGetShipperTop stops the
 * spinner, re-arms the swipe listener and fills or hides the list. Tapping a row opens
 * ShipperInfoActivity with the chosen Shipper under the key TRANSIT_SHIPPER, and onDestroy
 * detaches the presenter so late answers do not reach this screen.
 */
package vn.belritro.nextexpressshop.mvp.activities.shipper;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.adapter.ShipperAdapter;
import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.mvp.model.usual.shipper.Shipper;
import vn.belritro.nextexpressshop.mvp.presenter.shipper.ShipperTopPresenter;
import vn.belritro.nextexpressshop.utils.FontUtils;

public class ShipperActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.lvShipper)
    ListView lvShipper;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.tvNoData)
    TextView tvNoData;

    private ShipperTopPresenter presenter;
    private ShipperAdapter shipperAdapter;

    /**
     * Passes the tapped Shipper in a map under TRANSIT_SHIPPER, the key that
     * ShipperInfoActivity.initView reads back, so the key must match on both sides.
     */
    ShipperAdapter.OnItemListener onItemListener = new ShipperAdapter.OnItemListener() {
        @Override
        public void onClickItem(int pos, Shipper data) {
            HashMap<String,Object>transitData = new HashMap<String,Object>();
            transitData.put("TRANSIT_SHIPPER", data);
            goToActivityByClassWithTransitData(ShipperInfoActivity.class, true, transitData);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipper);
    }

    @Override
    public void onBackPressed() {
        onBackBtn();
    }

    @Override
    protected void initView() {
        super.initView();
        mPreferences = new NSSPreferences(mContext);

        // presenterListener is a field initializer, so it is already set by the time the presenter
        // is built here.
        presenter = new ShipperTopPresenter(presenterListener, mContext);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        getTopShipper(true);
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

        // Clearing the listener keeps a pending answer from touching the views of a destroyed
        // activity; nulling the presenter then turns any later getTopShipper call into a no-op.
        if (presenter != null) {
            presenter.setListener(null);
            presenter = null;
        }
    }

    @OnClick(R.id.ivBack)
    public void onBackBtn(){
        finishActivity(true);
    }

    /************************************* ACTION *************************************/
    private void getTopShipper(boolean isShow) {
        // isShow is true for the first load and for retry; a swipe and the token-refresh callback
        // pass false because the indicator is already running.
        if (isShow) {
            swipeRefreshLayout.setRefreshing(true);
        }

        if (presenter != null) {
            presenter.getShipperTop();
        }
    }

    /************************************* CALLBACK *************************************/
    ShipperTopPresenter.PresenterListener presenterListener = new ShipperTopPresenter.PresenterListener() {
        @Override
        public void onGetShipperTopRefreshTokenDone() {
            getTopShipper(false);
        }

        @Override
        public void onGetShipperTop(boolean isSuccess, String message, int errorCode, ArrayList<Shipper> data) {
            dismissLoadingDialog();

            // Re-attaches the swipe listener that onRefresh removed and then stops the indicator,
            // on success and failure alike.
            swipeRefreshLayout.setOnRefreshListener(ShipperActivity.this);
            swipeRefreshLayout.setRefreshing(false);

            if (isSuccess) {
                // A null or empty list counts as no data, so the list is hidden and tvNoData is
                // shown instead.
                if (data != null && data.size() > 0) {
                    // show list
                    shipperAdapter = new ShipperAdapter(mContext, data);
                    // A fresh adapter is built for each result, so the item listener has to be set
                    // on every new one.
                    shipperAdapter.setListener(onItemListener);
                    lvShipper.setAdapter(shipperAdapter);

                    lvShipper.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                }
                else {
                    // hiden list
                    lvShipper.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }
            else {
                // On failure the list keeps whatever it last showed; Close only dismisses the
                // dialog, while Retry dismisses it and reloads with the spinner on.
                showDialogWithTwoButton(
                        message, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.ic_dialog_fail,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mActivity.dismissDialog();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mActivity.dismissDialog();
                                getTopShipper(true);
                            }
                        }
                );
            }
        }
    };

    @Override
    public void onRefresh() {
        // Detaching the swipe listener stops further pulls from starting parallel requests until
        // onGetShipperTop re-attaches it.
        swipeRefreshLayout.setOnRefreshListener(null);
        getTopShipper(false);
    }
}
