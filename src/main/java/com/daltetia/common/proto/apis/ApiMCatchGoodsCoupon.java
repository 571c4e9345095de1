/*
 * Builds and sends the MCatchGoodsCoupon request for a goods id and a count. get builds the
 * UpdateOne, load sends it through ApiManager.Load, and set fills the fields without a context or
 * parent.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMCatchGoodsCoupon extends ApiUpdate {

    /**
     * num is a Double and goes through Util.number2String, while goodsId is sent as the caller
     * gives it.
     */
    public UpdateOne get(Context context, Object parent, String method, String goodsId, Double num) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        UpdateOne info = new UpdateOne("MCatchGoodsCoupon",
                new String[][]{
                        {"goodsId", goodsId},
                        {"num", Util.number2String(num)},
                });
        return initUpdateOne(info);
    }

    /**
     * get must run first, because ApiManager.Load receives getContext() and getParent(), which
     * hold this call's values only once get has set them.
     */
    public UpdateOne load(Context context, Object parent, String method, String goodsId, Double num) {
        UpdateOne info = get(context, parent, method, goodsId, num);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    public ApiMCatchGoodsCoupon set(String goodsId, Double num) {
        get(null, null, null, goodsId, num);
        return this;
    }
}
