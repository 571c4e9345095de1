/*
 * Builds and sends the MAddComment request. get stores the caller's method, context and parent on
 * this instance and packs five fields into an UpdateOne named for the request. load runs get and
 * then passes that one item to ApiManager.Load. set rebuilds the fields with all three routing
 * values set to null.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMAddComment extends ApiUpdate {

    /**
     * star and type are Doubles and go through Util.number2String, while goodsId, content and
     * imgIds are put in the pair array as given.
     */
    public UpdateOne get(Context context, Object parent, String method, String goodsId, Double star, String content, Double type, String imgIds) {
        setMethod(method);
        setContext(context);
        setParent(parent);
        UpdateOne info = new UpdateOne("MAddComment",
                new String[][]{
                        {"goodsId", goodsId},
                        {"star", Util.number2String(star)},
                        {"content", content},
                        {"type", Util.number2String(type)},
                        {"imgIds", imgIds},
                });
        return initUpdateOne(info);
    }

    public UpdateOne load(Context context, Object parent, String method, String goodsId, Double star, String content, Double type, String imgIds) {
        UpdateOne info = get(context, parent, method, goodsId, star, content, type, imgIds);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{info});
        return info;
    }

    public ApiMAddComment set(String goodsId, Double star, String content, Double type, String imgIds) {
        get(null, null, null, goodsId, star, content, type, imgIds);
        return this;
    }
}
