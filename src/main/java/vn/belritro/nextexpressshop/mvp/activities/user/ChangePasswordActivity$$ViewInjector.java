/*
 * Binds ChangePasswordActivity's three password fields, change button, NexxID label and three eye
 * icons to views found in source. It also wires click listeners on the button, the eye icons and
 * the back arrow to the activity's handlers, and clears the bound fields on reset. Each lookup
 * uses findRequiredView, so a layout lacking any of these ids stops inject with an error that
 * names the field or method in the description string.
 */
package vn.belritro.nextexpressshop.mvp.activities.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;

public class ChangePasswordActivity$$ViewInjector<T extends ChangePasswordActivity> implements ButterKnife.Injector<T> {
  /**
   * Lookups run in a fixed sequence that reuses one view variable. Where a view also needs a
   * listener, the listener is attached right after the cast and before view is reassigned, since
   * the next lookup overwrites it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etNewPassword, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.etNewPassword, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.etOldPassword, "field 'etOldPassword'");
    target.etOldPassword = finder.castView(view, R.id.etOldPassword, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.etPasswordConfirm, "field 'etPasswordConfirm'");
    target.etPasswordConfirm = finder.castView(view, R.id.etPasswordConfirm, "field 'etPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.btnChangePassword, "field 'btnChangePassword' and method 'onClickBtnChangePassword'");
    target.btnChangePassword = finder.castView(view, R.id.btnChangePassword, "field 'btnChangePassword'");
    // DebouncingOnClickListener drops extra taps that land before it re-enables, so a fast double
    // tap is much less likely to call onClickBtnChangePassword twice and start two requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickBtnChangePassword();
        }
      });
    view = finder.findRequiredView(source, R.id.tvLoginNexxID, "field 'tvLoginNexxID'");
    target.tvLoginNexxID = finder.castView(view, R.id.tvLoginNexxID, "field 'tvLoginNexxID'");
    view = finder.findRequiredView(source, R.id.ivOldPasswordEye, "field 'ivOldPasswordEye' and method 'onClickOldPasswordEye'");
    target.ivOldPasswordEye = finder.castView(view, R.id.ivOldPasswordEye, "field 'ivOldPasswordEye'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickOldPasswordEye();
        }
      });
    view = finder.findRequiredView(source, R.id.ivPasswordConfirmEye, "field 'ivPasswordConfirmEye' and method 'onClickPasswordConfirmEye'");
    target.ivPasswordConfirmEye = finder.castView(view, R.id.ivPasswordConfirmEye, "field 'ivPasswordConfirmEye'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickPasswordConfirmEye();
        }
      });
    view = finder.findRequiredView(source, R.id.ivNewPasswordEye, "field 'ivNewPasswordEye' and method 'onClickNewPasswordEye'");
    target.ivNewPasswordEye = finder.castView(view, R.id.ivNewPasswordEye, "field 'ivNewPasswordEye'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickNewPasswordEye();
        }
      });
    // The back arrow has no field on the activity, only a click binding, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickBack();
        }
      });
  }

  /**
   * Nulls only the view fields. The click listeners stay attached to their views, and the
   * activity's other state, such as the stored passwords, is untouched.
   */
  @Override public void reset(T target) {
    target.etNewPassword = null;
    target.etOldPassword = null;
    target.etPasswordConfirm = null;
    target.btnChangePassword = null;
    target.tvLoginNexxID = null;
    target.ivOldPasswordEye = null;
    target.ivPasswordConfirmEye = null;
    target.ivNewPasswordEye = null;
  }
}
