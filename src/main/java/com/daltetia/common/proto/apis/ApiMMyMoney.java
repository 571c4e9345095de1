/*
 * Builds and sends the MMyMoney request, which has no fields. get prepares an UpdateOne with an
 * empty pair array, and load sends it.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMMyMoney extends ApiUpdate {

    public UpdateOne get(Context context, Object parent, String method) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        UpdateOne info = new UpdateOne("MMyMoney",
                new String[][]{
                });
        return initUpdateOne(info);
    }

    /**
     * Returns the prepared UpdateOne after passing it to ApiManager.Load in a one-element array.
     */
    public UpdateOne load(Context context, Object parent, String method) {
        UpdateOne info = get(context, parent, method);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    public ApiMMyMoney set() {
        get(null, null, null);
        return this;
    }
}
