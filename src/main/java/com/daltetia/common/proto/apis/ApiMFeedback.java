/*
 * Builds and sends the MFeedback request, whose only field is the content string, through the same
 * get, load and set sequence as the other request classes.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMFeedback extends ApiUpdate {

    /**
     * Stores method, context and parent before building, because load reads context and parent
     * back from this instance rather than from its own arguments.
     */
    public UpdateOne get(Context context, Object parent, String method, String content) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        UpdateOne info = new UpdateOne("MFeedback",
                new String[][]{
                        {"content", content},
                });
        return initUpdateOne(info);
    }

    public UpdateOne load(Context context, Object parent, String method, String content) {
        UpdateOne info = get(context, parent, method, content);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    public ApiMFeedback set(String content) {
        get(null, null, null, content);
        return this;
    }
}
