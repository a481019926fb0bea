/*
 * Binds LoginActivity's views and click handlers from a view source into the activity's fields,
 * and unbinds them again. inject looks up each view by id, casts it into the matching field, and
 * for clickable views attaches a listener that forwards to the activity's handler method; reset
 * clears those fields.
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

public class LoginActivity$$ViewInjector<T extends vn.belritro.nextexpressshop.mvp.activities.user.LoginActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.etPhone,
				"field 'etPhone'");
		target.etPhone = finder.castView(view, R.id.etPhone,
				"field 'etPhone'");
		view = finder.findRequiredView(source, R.id.etPassword,
				"field 'etPassword'");
		target.etPassword = finder.castView(view, R.id.etPassword,
				"field 'etPassword'");
		view = finder.findRequiredView(source, R.id.btnLogin,
				"field 'btnLogin' and method 'onClickBtnLogin'");
		target.btnLogin = finder.castView(view, R.id.btnLogin,
				"field 'btnLogin'");
		// The debouncing listener ignores repeat clicks that arrive before it re-enables, so a
		// quick double tap on login leads to one onClickBtnLogin call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickBtnLogin();
			}
		});
		view = finder.findRequiredView(source, R.id.tvForgot,
				"field 'tvForgot' and method 'onClickTvForgot'");
		target.tvForgot = finder.castView(view, R.id.tvForgot,
				"field 'tvForgot'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickTvForgot();
			}
		});
		view = finder.findRequiredView(source, R.id.tvRegister,
				"field 'tvRegister' and method 'onClickTvRegister'");
		target.tvRegister = finder.castView(view, R.id.tvRegister,
				"field 'tvRegister'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickTvRegister();
			}
		});
		view = finder.findRequiredView(source, R.id.tvLoginNexxID,
				"field 'tvLoginNexxID'");
		target.tvLoginNexxID = finder.castView(view, R.id.tvLoginNexxID,
				"field 'tvLoginNexxID'");
		view = finder.findRequiredView(source, R.id.ivPasswordEye,
				"field 'ivPasswordEye' and method 'onClickPasswordEye'");
		target.ivPasswordEye = finder.castView(view, R.id.ivPasswordEye,
				"field 'ivPasswordEye'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickPasswordEye();
			}
		});
		// lnNexxID gets only a click handler and no field, so reset has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.lnNexxID,
				"method 'onClickNexxID'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickNexxID();
			}
		});
	}

	@Override
	public void reset(T target) {
		target.etPhone = null;
		target.etPassword = null;
		target.btnLogin = null;
		target.tvForgot = null;
		target.tvRegister = null;
		target.tvLoginNexxID = null;
		target.ivPasswordEye = null;
	}
}
