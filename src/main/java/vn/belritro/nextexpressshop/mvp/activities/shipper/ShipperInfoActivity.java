/*
 * Shows one shipper's details handed over in transit data: avatar thumbnail, name, age, gender and
 * a zero-to-three star rating. initView takes the Shipper from the transit map and initData fills
 * the views from it, so initData depends on initView having run first; with no shipper the layout
 * stays as inflated. Tapping the avatar opens ViewImageActivity with the full avatar URL, and both
 * back paths finish the screen.
 */
package vn.belritro.nextexpressshop.mvp.activities.shipper;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.mvp.activities.general.ViewImageActivity;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.mvp.model.usual.shipper.Shipper;
import vn.belritro.nextexpressshop.utils.DateUtils;
import vn.belritro.nextexpressshop.utils.FontUtils;

public class ShipperInfoActivity extends BaseActivity {

    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tvName)
    TextView tvName;
    @InjectView(R.id.tvBirthdayTitle)
    TextView tvBirthdayTitle;
    @InjectView(R.id.tvBirthday)
    TextView tvBirthday;
    @InjectView(R.id.tvGenderTitle)
    TextView tvGenderTitle;
    @InjectView(R.id.tvGender)
    TextView tvGender;
    @InjectView(R.id.ivAvatar)
    ImageView ivAvatar;
    @InjectView(R.id.ivStar1)
    ImageView ivStar1;
    @InjectView(R.id.ivStar2)
    ImageView ivStar2;
    @InjectView(R.id.ivStar3)
    ImageView ivStar3;

    private Shipper shipper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipper_info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The system back key also closes any plain or confirm dialog before finishing, which the
        // back icon's handler does not do.
        dismissDialog();
        dismisDialogWithConfirm();
        finishActivity(true);
    }

    @OnClick(R.id.ivBack)
    public void onBackBtn(){
        finishActivity(true);
    }

    @Override
    protected void initData() {
        super.initData();

        if (shipper != null) {
            // avatar
            if (shipper.avatarThumbnail != null && !shipper.avatarThumbnail.equals("")) {
                ImageLoader.getInstance().displayImage(shipper.avatarThumbnail, ivAvatar);
            }

            // name
            tvName.setText(shipper.displayName);

            // dob
            tvBirthday.setText(DateUtils.getAgeFromInteval(shipper.dateOfBirth));

            // gender
            tvGender.setText(shipper.gender.equals("male") ? getString(R.string.register_gender_male) : getString(R.string.register_gender_female));

            // rating
            ivStar1.setVisibility(View.GONE);
            // All stars start hidden, so the switch only has to turn on as many as the rating
            // needs.
            ivStar2.setVisibility(View.GONE);
            ivStar3.setVisibility(View.GONE);

            // Rating 0 shows no stars, and ratings 1 to 3 show that many stars in order; any other
            // value, such as 5 or -1, falls to default and shows all three.
            switch (shipper.rating) {
                case 0:
                {
                    // no stars
                }
                break;
                case 1:
                {
                    ivStar1.setVisibility(View.VISIBLE);
                }
                break;
                case 2:
                {
                    ivStar1.setVisibility(View.VISIBLE);
                    ivStar2.setVisibility(View.VISIBLE);
                }
                break;
                case 3:
                {
                    ivStar1.setVisibility(View.VISIBLE);
                    ivStar2.setVisibility(View.VISIBLE);
                    ivStar3.setVisibility(View.VISIBLE);
                }
                break;
                default:
                {
                    ivStar1.setVisibility(View.VISIBLE);
                    ivStar2.setVisibility(View.VISIBLE);
                    ivStar3.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();

        if (transitData != null) {
            // The cast assumes the value under TRANSIT_SHIPPER is a Shipper, which is what
            // ShipperActivity puts there.
            shipper = (Shipper) transitData.get("TRANSIT_SHIPPER");
        }
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        // Titles get the light face and the value texts get the regular one.
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvBirthday);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvName);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvGender);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvGenderTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvBirthdayTitle);
    }

    /**
     * The viewer gets shipper.avatar, the full image, while this screen only shows
     * avatarThumbnail.
     */
    @OnClick(R.id.ivAvatar)
    public void onCickAvatar() {
        // Without transit data there is no shipper, so there is no avatar to open.
        if (shipper == null) return;
        // This local map hides the inherited transitData field, and the viewer reads the URL under
        // TRANSIT_DATA_IMAGE_URL.
        HashMap<String, Object> transitData = new HashMap<String, Object>();
        transitData.put("TRANSIT_DATA_IMAGE_URL",shipper.avatar);
        goToActivityByClassWithTransitData(ViewImageActivity.class, true, transitData);
    }
}
