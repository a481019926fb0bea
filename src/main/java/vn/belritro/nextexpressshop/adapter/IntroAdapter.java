/*
 * Supplies a ViewPager with three intro pages, each built from the same index across four parallel
 * resource arrays: background colour, icon, subtitle text and description text. instantiateItem
 * inflates item_intro, injects its views into the adapter's fields, applies fonts and content,
 * adds the page, then starts the entrance animations. The view fields are shared by every page and
 * always point at the latest injected view. Three animation objects are built once in the
 * constructor and reused for each page.
 */
package vn.belritro.nextexpressshop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.utils.FontUtils;

public class IntroAdapter extends PagerAdapter {

    // Member variables
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private FontUtils mFontUtils;

    /**
     * All four arrays must have the same length, since getCount uses this one and the others are
     * read by the same index.
     */
    private int[] introBackgrounds = { R.color.splash_screen_bg_1, R.color.splash_screen_bg_2, R.color.splash_screen_bg_3 };

    /**
     * Icons are ordered 1, 3, 2 by resource name; the array position, not the name, decides the
     * page.
     */
    private int[] introIcons = { R.drawable.intro_ic_logo_1, R.drawable.intro_ic_logo_3, R.drawable.intro_ic_logo_2 };

    private int[] introSubtitles = { R.string.intro_subtitle_step1, R.string.intro_subtitle_step2, R.string.intro_subtitle_step3 };

    private int[] introDesciptions = { R.string.intro_description_step1, R.string.intro_description_step2, R.string.intro_description_step3 };

    @InjectView(R.id.ivBackground) ImageView ivBackground;
    @InjectView(R.id.ivIcon) ImageView ivIcon;
    @InjectView(R.id.tvSubtitle) TextView tvSubtitle;
    @InjectView(R.id.tvDescription) TextView tvDescription;

    private Animation introTitleAnimation;
    private Animation introSubtitleAnimation;
    private Animation introDescriptionAnimation;

    public IntroAdapter(Context context) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFontUtils = new FontUtils(mContext);
        // Must run before any page is created, because playAnimation uses these objects.
        initAnimation();
    }

    @Override
    public int getCount() {
        return introBackgrounds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View viewLayout = mLayoutInflater.inflate(R.layout.item_intro, container, false);

        setDataForViewAtIndex(viewLayout, position);

        container.addView(viewLayout);

        // Runs after addView so the animations start on views that are already in the container.
        playAnimation(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    /**
     * Builds a staggered sequence: the title animation is never started here, but its 700 ms
     * duration delays the others. Example: the subtitle starts at 700 ms and runs 500 ms, and the
     * description starts at 700 + 500 = 1200 ms.
     */
    private void initAnimation() {

        introTitleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.top_in);
        introTitleAnimation.setDuration(700);

        introSubtitleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.top_in);
        introSubtitleAnimation.setDuration(500);
        introSubtitleAnimation.setStartOffset(introTitleAnimation.getDuration());

        introDescriptionAnimation = AnimationUtils.loadAnimation(mContext, R.anim.right_in);
        introDescriptionAnimation.setDuration(500);
        introDescriptionAnimation.setStartOffset(introTitleAnimation.getDuration()+introSubtitleAnimation.getDuration());
    }

    private void setDataForViewAtIndex(View view, int index) {

        ButterKnife.inject(IntroAdapter.this, view);

        // Fonts are applied on every page creation because each page has fresh TextViews.
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvDescription);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_BOLD, tvSubtitle);

        // getColor resolves the colour resource, because the array holds resource ids, not colour
        // values.
        ivBackground.setBackgroundColor(mContext.getResources().getColor(introBackgrounds[index]));
        ivIcon.setImageResource(introIcons[index]);
        tvSubtitle.setText(mContext.getString(introSubtitles[index]));
        tvDescription.setText(mContext.getString(introDesciptions[index]));
    }

    public void playAnimation(View view) {
        // Reinjects so the fields point at this view's children; it relies on the view containing
        // tvSubtitle and tvDescription.
        ButterKnife.inject(IntroAdapter.this, view);
        tvSubtitle.startAnimation(introSubtitleAnimation);
        tvDescription.startAnimation(introDescriptionAnimation);
    }
}
