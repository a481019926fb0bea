/*
 * Wires the five views of a shipper row into a ShipperAdapter.ViewHolder and clears them again.
 * inject finds each id in the source through the ButterKnife Finder and casts it to the field's
 * declared type, including the CircleImageView avatar, while reset nulls those fields.
 */
package vn.belritro.nextexpressshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.views.indicator.CircleImageView;

public class ShipperAdapter$ViewHolder$$ViewInjector<T extends ShipperAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail, with the quoted field name in the error.
        view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvAge, "field 'tvAge'");
        target.tvAge = finder.castView(view, R.id.tvAge, "field 'tvAge'");
        view = finder.findRequiredView(source, R.id.ivStar, "field 'ivStar'");
        target.ivStar = finder.castView(view, R.id.ivStar, "field 'ivStar'");
        view = finder.findRequiredView(source, R.id.viewItemClick, "field 'viewItemClick'");
        target.viewItemClick = finder.castView(view, R.id.viewItemClick, "field 'viewItemClick'");
    }

    /**
     * reset must null the same fields that inject sets.
     */
    @Override public void reset(T target) {
        target.ivAvatar = null;
        target.tvName = null;
        target.tvAge = null;
        target.ivStar = null;
        target.viewItemClick = null;
    }
}
