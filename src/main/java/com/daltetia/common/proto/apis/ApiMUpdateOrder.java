/*
 * Builds the MUpdateOrder request from a Double and an id. get stores method, context and parent
 * before it builds the UpdateOne, and load sends that single request through ApiManager.Load using
 * the context and parent that get just stored.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMUpdateOrder extends ApiUpdate {

    public UpdateOne get(Context context, Object parent, String method, Double e, String id) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        // The parameter e is sent under the key type, converted to text by Util.number2String. The
        // pairs go in the order type, then id.
        UpdateOne info = new UpdateOne("MUpdateOrder",
                new String[][]{
                        {"type", Util.number2String(e)},
                        {"id", id},
                });
        return initUpdateOne(info);
    }

    public UpdateOne load(Context context, Object parent, String method, Double e, String id) {
        UpdateOne info = get(context, parent, method, e, id);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    public ApiMUpdateOrder set(Double e, String id) {
        get(null, null, null, e, id);
        return this;
    }
}
