/*
 * Builds and sends the MGetTwoPrice request with two strings. The parameter ids goes out under the
 * key id, and cashId goes out under cashId.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMGetTwoPrice extends ApiUpdate {

    /**
     * Neither value is converted, so the caller formats ids itself. get stores method, context and
     * parent before building so that load can read them back.
     */
    public UpdateOne get(Context context, Object parent, String method, String ids, String cashId) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        UpdateOne info = new UpdateOne("MGetTwoPrice",
                new String[][]{
                        {"id", ids},
                        {"cashId", cashId},
                });
        return initUpdateOne(info);
    }

    public UpdateOne load(Context context, Object parent, String method, String ids, String cashId) {
        UpdateOne info = get(context, parent, method, ids, cashId);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    public ApiMGetTwoPrice set(String ids, String cashId) {
        get(null, null, null, ids, cashId);
        return this;
    }
}
