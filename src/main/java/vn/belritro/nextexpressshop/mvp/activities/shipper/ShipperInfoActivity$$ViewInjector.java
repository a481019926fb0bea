/*
 * Binds ShipperInfoActivity's ten view fields to views found by id in the source and attaches
 * debounced click handlers for the avatar and the back icon. Every lookup is required, so a
 * missing id or a view of the wrong type fails injection with the quoted description. reset nulls
 * the ten fields, while the click listeners stay on their views.
 */
package vn.belritro.nextexpressshop.mvp.activities.shipper;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;

public class ShipperInfoActivity$$ViewInjector<T extends vn.belritro.nextexpressshop.mvp.activities.shipper.ShipperInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvBirthdayTitle, "field 'tvBirthdayTitle'");
    target.tvBirthdayTitle = finder.castView(view, R.id.tvBirthdayTitle, "field 'tvBirthdayTitle'");
    view = finder.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tvBirthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tvGenderTitle, "field 'tvGenderTitle'");
    target.tvGenderTitle = finder.castView(view, R.id.tvGenderTitle, "field 'tvGenderTitle'");
    view = finder.findRequiredView(source, R.id.tvGender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tvGender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // The avatar is the one view used both as a field and as a click target, so a single lookup
    // feeds both the cast and the listener, and the description names both uses.
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onCickAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCickAvatar();
        }
      });
    view = finder.findRequiredView(source, R.id.ivStar1, "field 'ivStar1'");
    target.ivStar1 = finder.castView(view, R.id.ivStar1, "field 'ivStar1'");
    view = finder.findRequiredView(source, R.id.ivStar2, "field 'ivStar2'");
    target.ivStar2 = finder.castView(view, R.id.ivStar2, "field 'ivStar2'");
    view = finder.findRequiredView(source, R.id.ivStar3, "field 'ivStar3'");
    target.ivStar3 = finder.castView(view, R.id.ivStar3, "field 'ivStar3'");
    // The back icon is found only to hook onBackBtn and is stored in no field.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onBackBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackBtn();
        }
      });
  }

  /**
   * After this the target holds null view references, so code that runs after reset must not touch
   * these fields.
   */
  @Override public void reset(T target) {
    target.tvName = null;
    target.tvBirthdayTitle = null;
    target.tvBirthday = null;
    target.tvGenderTitle = null;
    target.tvGender = null;
    target.tvTitle = null;
    target.ivAvatar = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
  }
}
