/*
 * Shows an intro pager and leaves for LoginActivity through onIgnoreBtn. Any of these paths leads
 * there: Ignore, Done, Next on the last page, or settling twice on the last page. onPageSelected
 * handles positions 0 to 2. For each position it sets the status bar colour and which controls are
 * visible, and it starts that page's animation through the adapter. onPageSelected also resets
 * finalPageScrollCount, which onPageScrollStateChanged increments. When the activity is destroyed,
 * it stores that the intro should not be shown again.
 */
package vn.belritro.nextexpressshop.mvp.activities.general;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.adapter.IntroAdapter;
import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.mvp.activities.user.LoginActivity;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.views.indicator.CirclePageIndicator;

public class IntroActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

  @InjectView(R.id.vpIntro) ViewPager vpIntro;
  @InjectView(R.id.tvIgnore) TextView tvIgnore;
  @InjectView(R.id.tvDone) TextView tvDone;
  @InjectView(R.id.ivNext) ImageView ivNext;
  @InjectView(R.id.pgiIntro) CirclePageIndicator pgiIntro;

  private IntroAdapter pagerAdapter;

  /**
   * save count for final page scroll
   */
  private int finalPageScrollCount = 0;

  // ================================
  // Override methods
  // ================================
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_intro);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // mPreferences is created in initData. The flag is written on every destroy, whether the user
    // left through a button or pressed back. SplashActivity reads it through shouldShowIntro.
    mPreferences.saveShouldShowIntro(false);
  }

  @Override protected void initView() {
    super.initView();
    // create the view pager adapter
    pagerAdapter = new IntroAdapter(this);
    vpIntro.setAdapter(pagerAdapter);
    // set offset page
    vpIntro.setOffscreenPageLimit(3);
    // add on page change callback to view pager
    vpIntro.addOnPageChangeListener(this);
    pgiIntro.setViewPager(vpIntro);
    pgiIntro.setCurrentItem(0);
    pgiIntro.setFillColor(getResources().getColor(R.color.colorWhite));
    pgiIntro.setPageColor(getResources().getColor(R.color.colorWhiteTransparent50));
  }

  @Override protected void initData() {
    super.initData();
    // Creates the preferences object that onDestroy writes to.
    mPreferences = new NSSPreferences(this);
  }

  @Override protected void doApplyFont() {
    super.doApplyFont();
    mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvIgnore);
    mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvDone);
  }

  // ================================
  // Click methods
  // ================================
  @OnClick(R.id.tvIgnore) public void onIgnoreBtn() {
    finishActivity(true);
    goToActivityByClass(LoginActivity.class, true);
  }

  @OnClick(R.id.ivNext) public void onNextBtn() {
    // Example with three pages: on index 2 the test is 2 == 3 - 1, so the screen leaves. On index
    // 0 it advances to 1.
    if (vpIntro.getCurrentItem() == pagerAdapter.getCount() - 1) {
      onIgnoreBtn();
    } else {
      vpIntro.setCurrentItem(vpIntro.getCurrentItem() + 1);
    }
  }

  @OnClick(R.id.tvDone) public void onDoneBtn() {
    onIgnoreBtn();
  }

  // ================================
  // Implemented Callback methods
  // ================================
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // play the animation of the selected page
    pagerAdapter.playAnimation(vpIntro.getChildAt(position));
    // Pages 0 and 1 reset the counter and show Next and Ignore. Page 2 shows only Done and keeps
    // the counter, so that settle events there can accumulate.
    switch (position) {
      case 0:
        finalPageScrollCount = 0;
        setStatusBarColor(getResources().getColor(R.color.color_intro_step1));
        ivNext.setVisibility(View.VISIBLE);
        tvIgnore.setVisibility(View.VISIBLE);
        tvDone.setVisibility(View.GONE);
        break;
      case 1:
        finalPageScrollCount = 0;
        setStatusBarColor(getResources().getColor(R.color.color_intro_step2));
        ivNext.setVisibility(View.VISIBLE);
        tvIgnore.setVisibility(View.VISIBLE);
        tvDone.setVisibility(View.GONE);
        break;
      case 2:
        setStatusBarColor(getResources().getColor(R.color.color_intro_step3));
        ivNext.setVisibility(View.GONE);
        tvIgnore.setVisibility(View.GONE);
        tvDone.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * Counts idle states on the last attached child page. The check uses the child count, not the
   * adapter count. Trace: reaching page 2 and settling gives 1. A further drag at the end settles
   * idle again and gives 2, which leaves. Returning to page 0 or 1 resets the counter to 0.
   */
  @Override
  public void onPageScrollStateChanged(int state) {

    // on final page scroll complete
    if (state == ViewPager.SCROLL_STATE_IDLE &&
        vpIntro.getCurrentItem() == vpIntro.getChildCount() - 1) {
      if (++finalPageScrollCount == 2)
        onIgnoreBtn();
    }
  }
}
