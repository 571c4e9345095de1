/*
 * Builds and sends the MAddSingleOrder request for one goods line with nine fields. get packs them
 * into an UpdateOne together with the caller's routing values. load sends that single item through
 * ApiManager.Load using the context and parent get has just stored. set fills the fields with null
 * context, parent and method.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMAddSingleOrder extends ApiUpdate {

    /**
     * The three Doubles, payType, num and showName, pass through Util.number2String and the rest
     * go in unchanged. The pairs follow the parameter order, except that message is sent under the
     * key info.
     */
    public UpdateOne get(Context context, Object parent, String method, Double payType, String goodsId, Double num, String couponId, Double showName, String addressId, String remark, String message, String expressId) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        UpdateOne info = new UpdateOne("MAddSingleOrder",
                new String[][]{
                        {"payType", Util.number2String(payType)},
                        {"goodsId", goodsId},
                        {"num", Util.number2String(num)},
                        {"couponId", couponId},
                        {"showName", Util.number2String(showName)},
                        {"addressId", addressId},
                        {"remark", remark},
                        {"info", message},
                        {"expressId", expressId},
                });
        return initUpdateOne(info);
    }

    public UpdateOne load(Context context, Object parent, String method, Double payType, String goodsId, Double num, String couponId, Double showName, String addressId, String remark, String message, String expressId) {
        UpdateOne info = get(context, parent, method, payType, goodsId, num, couponId, showName, addressId, remark, message, expressId);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    /**
     * set passes null for context, parent and method, so calling it after get or load clears the
     * routing values stored on this instance.
     */
    public ApiMAddSingleOrder set(Double payType, String goodsId, Double num, String couponId, Double showName, String addressId, String remark, String message, String expressId) {
        get(null, null, null, payType, goodsId, num, couponId, showName, addressId, remark, message, expressId);
        return this;
    }
}
