package vn.belritro.nextexpressshop.network.model.root;

import vn.belritro.nextexpressshop.mvp.model.root.BaseModel;

/**
 * Base of the objects a reply carries under "data"; cloneable so NSSGlobalStorage can hand out
 * copies.
 */
public class NetData extends BaseModel {
}
