/*
 * Binds the image viewer's views and clicks. inject looks up the photo view and the close button
 * by id, stores the photo in ivPhoto and sends close clicks to onCloseBtn, while reset clears
 * ivPhoto.
 */
package vn.belritro.nextexpressshop.mvp.activities.general;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;

public class ViewImageActivity$$ViewInjector<T extends vn.belritro.nextexpressshop.mvp.activities.general.ViewImageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so the layout must
    // hold both views.
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.ivPhoto, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.ivInstructionClose, "method 'onCloseBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCloseBtn();
        }
      });
  }

  @Override public void reset(T target) {
    target.ivPhoto = null;
  }
}
