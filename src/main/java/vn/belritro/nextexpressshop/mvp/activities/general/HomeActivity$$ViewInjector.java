/*
 * Looks up each required view of a HomeActivity by resource id in the given source, casts it into
 * the matching field, and wires three of those views to click handlers on the activity. inject
 * needs the layout to be in place already, because findRequiredView fails when an id is absent.
 * reset later clears the same ten fields so the activity no longer holds its views.
 */
package vn.belritro.nextexpressshop.mvp.activities.general;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.views.indicator.drawer.FullDrawerLayout;

public class HomeActivity$$ViewInjector<T extends HomeActivity> implements ButterKnife.Injector<T> {
    /**
     * The description string passed with each lookup only labels the error raised when a view is
     * missing; it names the field and, for clickable views, the handler method it feeds.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvNotificationBadge, "field 'tvNotificationBadge'");
        target.tvNotificationBadge = finder.castView(view, R.id.tvNotificationBadge, "field 'tvNotificationBadge'");
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
        target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.flHome, "field 'flHome'");
        target.flHome = finder.castView(view, R.id.flHome, "field 'flHome'");
        view = finder.findRequiredView(source, R.id.flDialog, "field 'flDialog'");
        target.flDialog = finder.castView(view, R.id.flDialog, "field 'flDialog'");
        // One lookup serves both the field and the listener; a tap on ivNotification reaches
        // onNotificationBtn, which either opens notifications or enters search mode depending on
        // the badge.
        view = finder.findRequiredView(source, R.id.ivNotification, "field 'ivNotification' and method 'onNotificationBtn'");
        target.ivNotification = finder.castView(view, R.id.ivNotification, "field 'ivNotification'");
        // DebouncingOnClickListener drops a tap that arrives before the previous one has been
        // handled, so a fast double tap does not run the handler twice.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onNotificationBtn();
            }
          });
        view = finder.findRequiredView(source, R.id.rlSearch, "field 'rlSearch'");
        target.rlSearch = finder.castView(view, R.id.rlSearch, "field 'rlSearch'");
        view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'onMenuBtn'");
        target.ivMenu = finder.castView(view, R.id.ivMenu, "field 'ivMenu'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onMenuBtn();
            }
          });
        view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onCancelBtn'");
        target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onCancelBtn();
            }
          });
    }

    /**
     * Nulls exactly the ten fields set in inject; the click listeners stay attached to the views
     * themselves.
     */
    @Override public void reset(T target) {
      target.tvNotificationBadge = null;
      target.mDrawerLayout = null;
      target.tvTitle = null;
      target.flHome = null;
      target.flDialog = null;
      target.ivNotification = null;
      target.rlSearch = null;
      target.etSearch = null;
      target.ivMenu = null;
      target.tvCancel = null;
    }
  }
