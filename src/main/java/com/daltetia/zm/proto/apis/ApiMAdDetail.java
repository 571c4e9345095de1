/*
 * Builds a "MAdDetail" request with one "id" pair. get stores the method name, context and cache
 * group on this object, then passes the UpdateOne through initUpdateOne. load calls get and reads
 * those stored values back for ApiManager.Load, so get must run first. set calls get with nulls
 * and returns this.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMAdDetail extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, String id) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MAdDetail", new String[][] {
				{ "id", id }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, String id) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, id);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMAdDetail set(String id) {
		get(null, null, null, id);
		return this;
	}
}
