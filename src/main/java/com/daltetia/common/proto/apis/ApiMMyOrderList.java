/*
 * Builds and sends the MMyOrderList request with one numeric field, state, which
 * Util.number2String converts. get builds the UpdateOne, load sends it, and set rebuilds it
 * without routing values.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMMyOrderList extends ApiUpdate {

    public UpdateOne get(Context context, Object parent, String method, Double state) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        UpdateOne info = new UpdateOne("MMyOrderList",
                new String[][]{
                        {"state", Util.number2String(state)},
                });
        return initUpdateOne(info);
    }

    /**
     * Context and parent reach ApiManager.Load through the getters, so they are whatever get has
     * just stored.
     */
    public UpdateOne load(Context context, Object parent, String method, Double state) {
        UpdateOne info = get(context, parent, method, state);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    public ApiMMyOrderList set(Double state) {
        get(null, null, null, state);
        return this;
    }
}
