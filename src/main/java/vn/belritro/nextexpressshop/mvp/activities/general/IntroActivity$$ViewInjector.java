/*
 * Binds the intro screen's five views into fields of an IntroActivity and wires three of them to
 * its click handlers. ButterKnife's Finder looks up each id in the source and casts it to the
 * field's type. inject therefore needs the layout to be set already, because findRequiredView
 * throws when an id is missing. reset clears the same five fields.
 */
package vn.belritro.nextexpressshop.mvp.activities.general;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.views.indicator.CirclePageIndicator;

public class IntroActivity$$ViewInjector<T extends vn.belritro.nextexpressshop.mvp.activities.general.IntroActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vpIntro, "field 'vpIntro'");
    target.vpIntro = finder.castView(view, R.id.vpIntro, "field 'vpIntro'");
    // The Ignore view is both stored in a field and given a click handler, which is why its lookup
    // message names the field and the method.
    view = finder.findRequiredView(source, R.id.tvIgnore, "field 'tvIgnore' and method 'onIgnoreBtn'");
    target.tvIgnore = finder.castView(view, R.id.tvIgnore, "field 'tvIgnore'");
    // DebouncingOnClickListener ignores further taps until it re-enables itself, so a quick double
    // tap does not call onIgnoreBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onIgnoreBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onDoneBtn'");
    target.tvDone = finder.castView(view, R.id.tvDone, "field 'tvDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onDoneBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onNextBtn'");
    target.ivNext = finder.castView(view, R.id.ivNext, "field 'ivNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onNextBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.pgiIntro, "field 'pgiIntro'");
    target.pgiIntro = finder.castView(view, R.id.pgiIntro, "field 'pgiIntro'");
  }

  /**
   * Only the field references are cleared. The click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.vpIntro = null;
    target.tvIgnore = null;
    target.tvDone = null;
    target.ivNext = null;
    target.pgiIntro = null;
  }
}
