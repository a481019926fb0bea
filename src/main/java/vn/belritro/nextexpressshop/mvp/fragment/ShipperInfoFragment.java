/*
 * Shows one shipper's name, age, avatar and star rating, and reports taps back to a listener.
 * newInstance stores the Shipper in the arguments, onCreate reads it back into shipperInfo, and
 * initView and initData then fill the injected views from it. A tap on rlOutside calls onCancel
 * and a tap on the avatar passes the shipper to onClick, but only once a listener has been set
 * through setOnShowProfileFragmentListener.
 */
package vn.belritro.nextexpressshop.mvp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.mvp.model.usual.shipper.Shipper;
import vn.belritro.nextexpressshop.utils.DateUtils;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.views.indicator.CircleImageView;

public class ShipperInfoFragment extends BaseFragment {

    /**
     * Read in onCreate from the arguments that newInstance sets, so each fragment keeps its own
     * shipper, also when it is restored.
     */
    private Shipper shipperInfo;

    @InjectView(R.id.rlOutside)
    RelativeLayout rlOutside;
    @InjectView(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @InjectView(R.id.tvName)
    TextView tvName;
    @InjectView(R.id.tvAge)
    TextView tvAge;
    @InjectView(R.id.ivStar1)
    ImageView ivStar1;
    @InjectView(R.id.ivStar2)
    ImageView ivStar2;
    @InjectView(R.id.ivStar3)
    ImageView ivStar3;

    /**
     * Optional: both click handlers check it for null, so taps do nothing until a listener is set.
     */
    private OnShowProfileFragmentListener mCallback;

    public void setOnShowProfileFragmentListener(OnShowProfileFragmentListener listener) {
        mCallback = listener;
    }

    public ShipperInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ShipperInfoFragment.
     */
    public static ShipperInfoFragment newInstance(Shipper shipper) {
        ShipperInfoFragment fragment = new ShipperInfoFragment();
        Bundle args = new Bundle();
        // The key TRANSIT_SHIPPER has to match the one onCreate reads back.
        args.putSerializable("TRANSIT_SHIPPER", shipper);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance built with the empty constructor has no arguments and fails here, so
        // newInstance is the only working way to create this fragment.
        shipperInfo = (Shipper) getArguments().getSerializable("TRANSIT_SHIPPER");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_shipper_info, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // Only the two text views get the Roboto regular font; mFontUtils comes from BaseFragment.
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvName);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvAge);
    }

    /**
     * Reads shipperInfo without a null check, so the fragment must come from newInstance. The age
     * text is the computed age, a space, then the shipper_age string.
     */
    @Override
    protected void initData() {
        super.initData();
        tvName.setText(shipperInfo.displayName);
        tvAge.setText(DateUtils.getAgeFromInteval(shipperInfo.dateOfBirth) + " " + getString(R.string.shipper_age));
        // A null or empty thumbnail skips the load and leaves ivAvatar with whatever image the
        // layout gives it.
        if (shipperInfo.avatarThumbnail != null && !shipperInfo.avatarThumbnail.equals("")) {
            ImageLoader.getInstance().displayImage(shipperInfo.avatarThumbnail, ivAvatar);
        }
        // All stars start hidden, so each case below only has to turn on the ones it needs.
        ivStar1.setVisibility(View.GONE);
        ivStar2.setVisibility(View.GONE);
        ivStar3.setVisibility(View.GONE);
        // The rating becomes a count of visible stars: 0 shows none, 1 to 3 show that many, and
        // any other value, negative ones included, falls to default and shows all three. For
        // example, rating 2 shows ivStar1 and ivStar2 and leaves ivStar3 gone, while rating 7
        // shows all three.
        switch (shipperInfo.rating) {
            case 0:
                break;
            case 1:
                ivStar1.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivStar1.setVisibility(View.VISIBLE);
                ivStar2.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivStar1.setVisibility(View.VISIBLE);
                ivStar2.setVisibility(View.VISIBLE);
                ivStar3.setVisibility(View.VISIBLE);
                break;
            default:
                ivStar1.setVisibility(View.VISIBLE);
                ivStar2.setVisibility(View.VISIBLE);
                ivStar3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.rlOutside)
    public void onClickedOutside() {
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    @OnClick(R.id.rlAvatar)
    public void onClickedAvatar() {
        if (mCallback != null) {
            // Hands over shipperInfo as read from the arguments in onCreate.
            mCallback.onClick(shipperInfo);
        }
    }

    /**
     * Implemented by whoever shows this fragment: onClick receives the displayed shipper after an
     * avatar tap, and onCancel follows a tap on rlOutside.
     */
    public interface OnShowProfileFragmentListener {
        void onClick(Shipper shipper);

        void onCancel();
    }
}
