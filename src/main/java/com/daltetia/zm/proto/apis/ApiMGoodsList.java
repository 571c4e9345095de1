/*
 * Describes the MGoodsList call with an empty String[][]: get stores method, context and cache
 * group on this object and wraps an UpdateOne, and load passes it on.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMGoodsList extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MGoodsList", new String[][] { });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName) {
		UpdateOne updateOne = get(context, cacheGroup, methodName);
		// Passes the context and group that get stored, so load needs no second lookup.
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMGoodsList set() {
		get(null, null, null);
		return this;
	}
}
