/*
 * Builds and sends the MAddShopCart request with a goods id, a quantity and a remark. get stores
 * method, context and parent through the inherited setters before building the UpdateOne. load
 * depends on that, since it reads them back with getContext and getParent when it calls
 * ApiManager.Load.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMAddShopCart extends ApiUpdate {

    /**
     * F.addShopCart passes num as an int cast to double, so a quantity of 2 arrives here as 2.0
     * before number2String formats it.
     */
    public UpdateOne get(Context context, Object parent, String method, String goodsId, Double num, String remark) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        UpdateOne info = new UpdateOne("MAddShopCart",
                new String[][]{
                        {"goodsId", goodsId},
                        {"num", Util.number2String(num)},
                        {"remark", remark},
                });
        return initUpdateOne(info);
    }

    public UpdateOne load(Context context, Object parent, String method, String goodsId, Double num, String remark) {
        UpdateOne info = get(context, parent, method, goodsId, num, remark);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    public ApiMAddShopCart set(String goodsId, Double num, String remark) {
        get(null, null, null, goodsId, num, remark);
        return this;
    }
}
