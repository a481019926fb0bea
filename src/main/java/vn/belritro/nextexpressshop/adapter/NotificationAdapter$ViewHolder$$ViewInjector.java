/*
 * Wires the five views of a notification row into a NotificationAdapter.ViewHolder and clears them
 * again. inject looks each id up in the source through the ButterKnife Finder and casts it to the
 * field's type, while reset nulls the same five fields so the holder drops its view references.
 */
package vn.belritro.nextexpressshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.belritro.nextexpressshop.R;

public class NotificationAdapter$ViewHolder$$ViewInjector<T extends NotificationAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the row layout, and the quoted field
        // name is what the error reports; castView then converts the found View to the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.rlItem, "field 'rlItem'");
        target.rlItem = finder.castView(view, R.id.rlItem, "field 'rlItem'");
        view = finder.findRequiredView(source, R.id.ivRemove, "field 'ivRemove'");
        target.ivRemove = finder.castView(view, R.id.ivRemove, "field 'ivRemove'");
    }

    /**
     * Every field set by inject is nulled here, so the two methods must list the same fields.
     */
    @Override public void reset(T target) {
        target.tvTitle = null;
        target.tvTime = null;
        target.tvContent = null;
        target.rlItem = null;
        target.ivRemove = null;
    }
}
