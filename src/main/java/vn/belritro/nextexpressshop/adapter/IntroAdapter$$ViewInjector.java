/*
 * Binds IntroAdapter's background image, icon, subtitle and description fields to the views with
 * matching ids in a given view, and nulls all four on reset.
 */
package vn.belritro.nextexpressshop.adapter;

import android.view.View;

import butterknife.ButterKnife;

import vn.belritro.nextexpressshop.R;

public class IntroAdapter$$ViewInjector<T extends vn.belritro.nextexpressshop.adapter.IntroAdapter> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails with its field description if the view is absent, and castView casts it to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.ivBackground, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.ivBackground, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvSubtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tvSubtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tvDescription, "field 'tvDescription'");
  }

  /**
   * Drops the references so the adapter no longer holds the views.
   */
  @Override public void reset(T target) {
    target.ivBackground = null;
    target.ivIcon = null;
    target.tvSubtitle = null;
    target.tvDescription = null;
  }
}
