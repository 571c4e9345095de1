/*
 * Builds and sends the MEditShopCart request, which carries a cart entry id and a num, through
 * get, load and set.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMEditShopCart extends ApiUpdate {

    /**
     * num is a Double and goes out through Util.number2String, while id is sent unchanged.
     */
    public UpdateOne get(Context context, Object parent, String method, String id, Double num) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        UpdateOne info = new UpdateOne("MEditShopCart",
                new String[][]{
                        {"id", id},
                        {"num", Util.number2String(num)},
                });
        return initUpdateOne(info);
    }

    /**
     * get runs first so that getContext and getParent return this call's values when
     * ApiManager.Load receives them.
     */
    public UpdateOne load(Context context, Object parent, String method, String id, Double num) {
        UpdateOne info = get(context, parent, method, id, num);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    public ApiMEditShopCart set(String id, Double num) {
        get(null, null, null, id, num);
        return this;
    }
}
