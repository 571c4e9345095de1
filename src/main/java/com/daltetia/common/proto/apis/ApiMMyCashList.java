/*
 * Builds and sends the MMyCashList request with one numeric field, type, which MyCashCouponAct
 * passes as 1.0 when it opens. get builds the request, and load sends it.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMMyCashList extends ApiUpdate {

    /**
     * type is a Double and is turned into text by Util.number2String before it goes into the pair
     * array.
     */
    public UpdateOne get(Context context, Object parent, String method, Double type) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        UpdateOne info = new UpdateOne("MMyCashList",
                new String[][]{
                        {"type", Util.number2String(type)},
                });
        return initUpdateOne(info);
    }

    public UpdateOne load(Context context, Object parent, String method, Double type) {
        UpdateOne info = get(context, parent, method, type);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    public ApiMMyCashList set(Double type) {
        get(null, null, null, type);
        return this;
    }
}
