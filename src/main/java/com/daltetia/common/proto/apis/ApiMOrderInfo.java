/*
 * Builds and sends the MOrderInfo request for one id, sent unchanged as a string. get prepares the
 * UpdateOne with the caller's routing values, and load sends it through ApiManager.Load.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMOrderInfo extends ApiUpdate {

    public UpdateOne get(Context context, Object parent, String method, String id) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        UpdateOne info = new UpdateOne("MOrderInfo",
                new String[][]{
                        {"id", id},
                });
        return initUpdateOne(info);
    }

    public UpdateOne load(Context context, Object parent, String method, String id) {
        UpdateOne info = get(context, parent, method, id);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    /**
     * Builds the request without sending it, and leaves context, parent and method null.
     */
    public ApiMOrderInfo set(String id) {
        get(null, null, null, id);
        return this;
    }
}
