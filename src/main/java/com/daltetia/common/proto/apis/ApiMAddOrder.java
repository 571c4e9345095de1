/*
 * Prepares, and can also send, the MAddOrder request, whose payload is an
 * MShopCart.MCartToOrderList builder with an empty key/value table. get stores method, context and
 * parent on the inherited state and wraps the builder in an UpdateOne. load runs get first and
 * then passes that single request to ApiManager.Load.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.daltetia.common.proto.MShopCart;

public class ApiMAddOrder extends ApiUpdate {

    public UpdateOne get(Context context, Object parent, String method, MShopCart.MCartToOrderList.Builder builder) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        UpdateOne info = new UpdateOne("MAddOrder",
                new String[][]{
                        }, builder);
        return initUpdateOne(info);
    }

    public UpdateOne load(Context context, Object parent, String method, MShopCart.MCartToOrderList.Builder builder) {
        UpdateOne info = get(context, parent, method, builder);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    /**
     * Calls get with null context, parent and method, which overwrites any earlier values, and
     * returns this so calls can be chained.
     */
    public ApiMAddOrder set(MShopCart.MCartToOrderList.Builder builder) {
        get(null, null, null, builder);
        return this;
    }
}
