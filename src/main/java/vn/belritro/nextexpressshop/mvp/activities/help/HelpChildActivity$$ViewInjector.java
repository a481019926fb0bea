/*
 * Binds the help step screen. inject looks up the pager, page indicator, subtitle and description
 * by id, casts each one and stores it in its field, and sends taps on the cancel image to
 * onBackBtn. reset nulls all four fields.
 */
package vn.belritro.nextexpressshop.mvp.activities.help;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;

public class HelpChildActivity$$ViewInjector<T extends vn.belritro.nextexpressshop.mvp.activities.help.HelpChildActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vpHelp, "field 'vpHelp'");
    // castView casts to the field's declared type, so vpHelp must be a ViewPager and pgiHelp a
    // CirclePageIndicator in the layout, or binding fails.
    target.vpHelp = finder.castView(view, R.id.vpHelp, "field 'vpHelp'");
    view = finder.findRequiredView(source, R.id.pgiHelp, "field 'pgiHelp'");
    target.pgiHelp = finder.castView(view, R.id.pgiHelp, "field 'pgiHelp'");
    view = finder.findRequiredView(source, R.id.tvSubtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tvSubtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tvDescription, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.ivCancel, "method 'onBackBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackBtn();
        }
      });
  }

  @Override public void reset(T target) {
    target.vpHelp = null;
    target.pgiHelp = null;
    target.tvSubtitle = null;
    target.tvDescription = null;
  }
}
