/*
 * Binds HelpAdapter's single image field to the ImageView with id ivBackground in a given view,
 * and clears that field again on reset.
 */
package vn.belritro.nextexpressshop.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import vn.belritro.nextexpressshop.R;

public class HelpAdapter$$ViewInjector<T extends vn.belritro.nextexpressshop.adapter.HelpAdapter> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the source view has no
    // ivBackground child, so the item layout must contain it.
    view = finder.findRequiredView(source, R.id.ivBackground, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.ivBackground, "field 'ivBackground'");
  }

  @Override public void reset(T target) {
    target.ivBackground = null;
  }
}
