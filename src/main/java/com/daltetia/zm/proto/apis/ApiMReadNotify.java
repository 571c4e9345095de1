/*
 * Sends a single "id" pair as a "MReadNotify" request. get stores the method name, context and
 * cache group on this object before building the UpdateOne. load calls get and passes the stored
 * context and group to ApiManager.Load. set calls get with nulls for those three values and
 * returns this for chaining.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMReadNotify extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, String id) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MReadNotify", new String[][] {
				{ "id", id }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, String id) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, id);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMReadNotify set(String id) {
		get(null, null, null, id);
		return this;
	}
}
