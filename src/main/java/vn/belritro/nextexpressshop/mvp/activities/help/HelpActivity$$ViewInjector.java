/*
 * Binds the help menu. inject looks up the account and invoice labels and stores them in tvAccount
 * and tvInvoice. It then attaches debouncing click listeners that send taps on the back, account
 * and invoice images to onBackBtn, onAccountBtn and onInvoiceBtn. reset clears the two label
 * fields only, and the listeners stay on their views.
 */
package vn.belritro.nextexpressshop.mvp.activities.help;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;

public class HelpActivity$$ViewInjector<T extends vn.belritro.nextexpressshop.mvp.activities.help.HelpActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAccount, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tvAccount, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tvInvoice, "field 'tvInvoice'");
    target.tvInvoice = finder.castView(view, R.id.tvInvoice, "field 'tvInvoice'");
    // The same view variable is reused for each lookup, so each listener is attached right after
    // its own findRequiredView and before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onBackBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.ivHelpAccount, "method 'onAccountBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAccountBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.ivHelpInvoice, "method 'onInvoiceBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onInvoiceBtn();
        }
      });
  }

  @Override public void reset(T target) {
    target.tvAccount = null;
    target.tvInvoice = null;
  }
}
