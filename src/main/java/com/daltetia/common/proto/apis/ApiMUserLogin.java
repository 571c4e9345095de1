/*
 * Prepares the MUserLogin request, sending an account and a password as two key/value pairs. load
 * builds the request through get, which stores method, context and parent, then hands it to
 * ApiManager.Load. set builds it with null context, parent and method and returns this.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMUserLogin extends ApiUpdate {

    public UpdateOne get(Context context, Object parent, String method, String account, String password) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        // Both values go into the table exactly as given, so a null account or password is passed
        // on unchanged.
        UpdateOne info = new UpdateOne("MUserLogin",
                new String[][]{
                        {"account", account},
                        {"password", password},
                });
        return initUpdateOne(info);
    }

    public UpdateOne load(Context context, Object parent, String method, String account, String password) {
        UpdateOne info = get(context, parent, method, account, password);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    public ApiMUserLogin set(String account, String password) {
        get(null, null, null, account, password);
        return this;
    }
}
