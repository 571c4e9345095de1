/*
 * Builds and sends the MCatchStoreCoupon request, whose single field, ids, is passed through as
 * one string. get prepares the UpdateOne and load sends it.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMCatchStoreCoupon extends ApiUpdate {

    public UpdateOne get(Context context, Object parent, String method, String ids) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        UpdateOne info = new UpdateOne("MCatchStoreCoupon",
                new String[][]{
                        {"ids", ids},
                });
        return initUpdateOne(info);
    }

    /**
     * Wraps the one request in a one-element array, the form ApiManager.Load takes here, and
     * returns the same UpdateOne to the caller.
     */
    public UpdateOne load(Context context, Object parent, String method, String ids) {
        UpdateOne info = get(context, parent, method, ids);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    public ApiMCatchStoreCoupon set(String ids) {
        get(null, null, null, ids);
        return this;
    }
}
