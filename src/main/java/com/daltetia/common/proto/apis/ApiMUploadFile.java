/*
 * Prepares the MUploadFile request, which carries its content in an MCommon.MFileList builder and
 * sends an empty key/value table. get must run before ApiManager.Load, because load reads context
 * and parent back from what get stored. set runs get with nulls and returns this for chaining.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.daltetia.common.proto.MCommon;

public class ApiMUploadFile extends ApiUpdate {

    public UpdateOne get(Context context, Object parent, String method, MCommon.MFileList.Builder builder) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        UpdateOne info = new UpdateOne("MUploadFile",
                new String[][]{
                        }, builder);
        return initUpdateOne(info);
    }

    public UpdateOne load(Context context, Object parent, String method, MCommon.MFileList.Builder builder) {
        UpdateOne info = get(context, parent, method, builder);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    public ApiMUploadFile set(MCommon.MFileList.Builder builder) {

        get(null, null, null, builder);
        return this;
    }
}
