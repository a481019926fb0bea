/*
 * Binds the four views of the PopupNotificationFragment layout into that fragment's fields, and
 * reset clears them again. inject finds each id in the source as a required view, passing the
 * quoted field text for its error message. It then casts the view to the field's type, so an id
 * that is missing or of the wrong type fails when inject runs.
 */
package vn.belritro.nextexpressshop.mvp.fragment.notification;

import android.view.View;

import butterknife.ButterKnife;

import vn.belritro.nextexpressshop.R;

public class PopupNotificationFragment$$ViewInjector<T extends vn.belritro.nextexpressshop.mvp.fragment.notification.PopupNotificationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvMessage, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tvMessage, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.rlContent, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rlContent, "field 'rlContent'");
  }

  /**
   * Nulls exactly the four fields inject sets, so no views are kept after reset.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvMessage = null;
    target.tvDate = null;
    target.rlContent = null;
  }
}
