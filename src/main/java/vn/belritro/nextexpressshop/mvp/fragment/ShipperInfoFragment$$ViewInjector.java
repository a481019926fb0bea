/*
 * Binds the shipper info views to a ShipperInfoFragment and wires its two click handlers, and
 * reset clears those fields again. inject looks up each view by id in the source and casts it into
 * the matching field of the target. For rlOutside and rlAvatar it also attaches a debouncing
 * listener that forwards the click to the fragment. Each description string names the field or
 * method that ButterKnife reports when a required id is absent from the layout.
 */
package vn.belritro.nextexpressshop.mvp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.views.indicator.CircleImageView;

public class ShipperInfoFragment$$ViewInjector<T extends vn.belritro.nextexpressshop.mvp.fragment.ShipperInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the rlOutside field and its click handler, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.rlOutside, "field 'rlOutside' and method 'onClickedOutside'");
    target.rlOutside = finder.castView(view, R.id.rlOutside, "field 'rlOutside'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickedOutside();
        }
      });
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvAge, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tvAge, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.ivStar1, "field 'ivStar1'");
    target.ivStar1 = finder.castView(view, R.id.ivStar1, "field 'ivStar1'");
    view = finder.findRequiredView(source, R.id.ivStar2, "field 'ivStar2'");
    target.ivStar2 = finder.castView(view, R.id.ivStar2, "field 'ivStar2'");
    view = finder.findRequiredView(source, R.id.ivStar3, "field 'ivStar3'");
    target.ivStar3 = finder.castView(view, R.id.ivStar3, "field 'ivStar3'");
    // rlAvatar is only a click target: no field receives it, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rlAvatar, "method 'onClickedAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickedAvatar();
        }
      });
  }

  /**
   * Nulls exactly the seven fields inject assigned; the click listeners set on the views are left
   * in place.
   */
  @Override public void reset(T target) {
    target.rlOutside = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvAge = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
  }
}
