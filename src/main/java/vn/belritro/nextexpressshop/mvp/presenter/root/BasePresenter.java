/*
 * Gives every presenter a way to cancel pending network requests by tag.
 */
package vn.belritro.nextexpressshop.mvp.presenter.root;

import vn.belritro.nextexpressshop.application.NSSApplication;

public class BasePresenter  {

    public void cancelRequestWithTag(String tag){
        NSSApplication.getInstance().cancelPendingRequests(tag);
    }
}
