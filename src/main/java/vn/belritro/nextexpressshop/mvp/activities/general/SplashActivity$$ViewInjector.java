package vn.belritro.nextexpressshop.mvp.activities.general;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.belritro.nextexpressshop.R;

/**
 * Binds tvCopyRight. findRequiredView fails if activity_splash lacks it, and reset nulls the
 * field.
 */
public class SplashActivity$$ViewInjector<T extends vn.belritro.nextexpressshop.mvp.activities.general.SplashActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCopyRight, "field 'tvCopyRight'");
    target.tvCopyRight = finder.castView(view, R.id.tvCopyRight, "field 'tvCopyRight'");
  }

  @Override public void reset(T target) {
    target.tvCopyRight = null;
  }
}
