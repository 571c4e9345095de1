/*
 * Builds the MToPay request in two forms: with id, userMoney and cashId, or with id alone. Each
 * get stores method, context and parent on the inherited state before it wraps the key/value pairs
 * in an UpdateOne. Each load depends on that order, because it reads getContext and getParent back
 * after get has set them.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMToPay extends ApiUpdate {

    public UpdateOne get(Context context, Object parent, String method, String id, Double userMoney, String cashId) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        // userMoney goes through Util.number2String, so the Double is sent as text like every
        // other pair value.
        UpdateOne info = new UpdateOne("MToPay",
                new String[][]{
                        {"id", id},
                        {"userMoney", Util.number2String(userMoney)},
                        {"cashId", cashId},
                });
        return initUpdateOne(info);
    }

    public UpdateOne load(Context context, Object parent, String method, String id, Double userMoney, String cashId) {
        UpdateOne info = get(context, parent, method, id, userMoney, cashId);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    /**
     * Passes null for context, parent and method, so those inherited values are cleared. Returns
     * this for chaining.
     */
    public ApiMToPay set(String id, Double userMoney, String cashId) {
        get(null, null, null, id, userMoney, cashId);
        return this;
    }

    /**
     * This form leaves out the userMoney and cashId keys entirely instead of sending them empty.
     */
    public UpdateOne get(Context context, Object parent, String method, String id) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        UpdateOne info = new UpdateOne("MToPay",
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

    public ApiMToPay set(String id) {
        get(null, null, null, id);
        return this;
    }
}
