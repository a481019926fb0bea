/*
 * Binds the register screen's views and click handlers to a RegisterActivity instance, as
 * ButterKnife injectors do. inject looks up each view id in the source, stores it in the matching
 * activity field and, for clickable ids, attaches a debouncing listener that forwards to the
 * activity's handler method. reset later nulls those same fields; it does not remove the
 * listeners. The activity's @InjectView and @OnClick annotations must stay in step with the ids,
 * field names and method names used here.
 */
package vn.belritro.nextexpressshop.mvp.activities.user;

import android.view.View;

import butterknife.ButterKnife;

import vn.belritro.nextexpressshop.R;

public class RegisterActivity$$ViewInjector<T extends vn.belritro.nextexpressshop.mvp.activities.user.RegisterActivity> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must come right after
    // the lookup of the id it belongs to.
    View view;
    // findRequiredView fails with an error built from the description string if the id is absent,
    // so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday' and method 'onClickBirhtday'");
    // castView checks the found view against the declared field type before the assignment, using
    // the description in its error.
    target.tvBirthday = finder.castView(view, R.id.tvBirthday, "field 'tvBirthday'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on the birthday field
    // does not open two pickers.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickBirhtday();
      }
    });
    // These three views get fields only; no click handler is bound to them.
    view = finder.findRequiredView(source, R.id.tvGender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tvGender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tvMale, "field 'tvMale'");
    target.tvMale = finder.castView(view, R.id.tvMale, "field 'tvMale'");
    view = finder.findRequiredView(source, R.id.tvFemale, "field 'tvFemale'");
    target.tvFemale = finder.castView(view, R.id.tvFemale, "field 'tvFemale'");
    view = finder.findRequiredView(source, R.id.tvPolicy, "field 'tvPolicy' and method 'onClickTvPolicy'");
    target.tvPolicy = finder.castView(view, R.id.tvPolicy, "field 'tvPolicy'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickTvPolicy();
      }
    });
    view = finder.findRequiredView(source, R.id.tvLoginNexxID, "field 'tvLoginNexxID'");
    target.tvLoginNexxID = finder.castView(view, R.id.tvLoginNexxID, "field 'tvLoginNexxID'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etPasswordConfirm, "field 'etPasswordConfirm'");
    target.etPasswordConfirm = finder.castView(view, R.id.etPasswordConfirm, "field 'etPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    // The register button starts validation through the activity's onClickBtnRegister.
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onClickBtnRegister'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickBtnRegister();
      }
    });
    // The male and female icons each get a handler that sets the selection state and the gender
    // value in the activity.
    view = finder.findRequiredView(source, R.id.ivMale, "field 'ivMale' and method 'onClickMale'");
    target.ivMale = finder.castView(view, R.id.ivMale, "field 'ivMale'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickMale();
      }
    });
    view = finder.findRequiredView(source, R.id.ivFemale, "field 'ivFemale' and method 'onClickFemale'");
    target.ivFemale = finder.castView(view, R.id.ivFemale, "field 'ivFemale'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickFemale();
      }
    });
    // The policy checkbox icon toggles the activity's acceptance flag; the policy text view above
    // opens the policy screen instead.
    view = finder.findRequiredView(source, R.id.ivPolicy, "field 'ivPolicy' and method 'onClickPolicy'");
    target.ivPolicy = finder.castView(view, R.id.ivPolicy, "field 'ivPolicy'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickPolicy();
      }
    });
    // Both eye icons toggle whether their password field shows plain text.
    view = finder.findRequiredView(source, R.id.ivPasswordEye, "field 'ivPasswordEye' and method 'onClickPasswordEye'");
    target.ivPasswordEye = finder.castView(view, R.id.ivPasswordEye, "field 'ivPasswordEye'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickPasswordEye();
      }
    });
    view = finder.findRequiredView(source, R.id.ivPasswordConfirmEye, "field 'ivPasswordConfirmEye' and method 'onClickPasswordConfirmEye'");
    target.ivPasswordConfirmEye = finder.castView(view, R.id.ivPasswordConfirmEye, "field 'ivPasswordConfirmEye'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickPasswordConfirmEye();
      }
    });
    // ivBack is bound only to a method and has no field, so reset below has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBack'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickBack();
      }
    });
  }

  /**
   * Nulls every field that inject assigned, in the same set, so the activity holds no view
   * references after reset; the views keep the click listeners set in inject.
   */
  @Override 
  public void reset(T target) {
    target.tvBirthday = null;
    target.tvGender = null;
    target.tvMale = null;
    target.tvFemale = null;
    target.tvPolicy = null;
    target.tvLoginNexxID = null;
    target.etPassword = null;
    target.etName = null;
    target.etPhone = null;
    target.etPasswordConfirm = null;
    target.etEmail = null;
    target.btnRegister = null;
    target.ivMale = null;
    target.ivFemale = null;
    target.ivPolicy = null;
    target.ivPasswordEye = null;
    target.ivPasswordConfirmEye = null;
  }
}
