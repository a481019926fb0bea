/*
 * Binds ForgotPasswordActivity's email field, resend button and two labels to views found in
 * source. It attaches debounced click listeners that call onClickBtnResendPassword and
 * onClickBack, and nulls those fields on reset. findRequiredView stops inject with an error naming
 * the field when the layout lacks an id.
 */
package vn.belritro.nextexpressshop.mvp.activities.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;

public class ForgotPasswordActivity$$ViewInjector<T extends ForgotPasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.btnResendPassword, "field 'btnResendPassword' and method 'onClickBtnResendPassword'");
    target.btnResendPassword = finder.castView(view, R.id.btnResendPassword, "field 'btnResendPassword'");
    // Debouncing drops rapid repeat taps on the resend button.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickBtnResendPassword();
        }
      });
    view = finder.findRequiredView(source, R.id.tvForgot, "field 'tvForgot'");
    target.tvForgot = finder.castView(view, R.id.tvForgot, "field 'tvForgot'");
    view = finder.findRequiredView(source, R.id.tvLoginNexxID, "field 'tvLoginNexxID'");
    target.tvLoginNexxID = finder.castView(view, R.id.tvLoginNexxID, "field 'tvLoginNexxID'");
    // ivBack is bound only for its click, so it has no field and reset skips it.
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
   * Clears only the four view fields; the listeners remain on their views.
   */
  @Override public void reset(T target) {
    target.etEmail = null;
    target.btnResendPassword = null;
    target.tvForgot = null;
    target.tvLoginNexxID = null;
  }
}
