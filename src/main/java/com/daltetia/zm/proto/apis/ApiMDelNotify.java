/*
 * Sends "MDelNotify" either with one "id" pair or with none. get stores the method name, context
 * and cache group on this object and builds the UpdateOne. load calls get first and then passes
 * the stored context and group to ApiManager.Load, so the two stay in step. set calls get with
 * nulls and returns this.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMDelNotify extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, String id) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MDelNotify", new String[][] {
				{ "id", id }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, String id) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, id);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMDelNotify set(String id) {
		get(null, null, null, id);
		return this;
	}
	/**
	 * The no-argument overload sends an empty pair array, so the request carries no "id" key.
	 */
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MDelNotify", new String[][] {
				});
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName) {
		UpdateOne updateOne = get(context, cacheGroup, methodName);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMDelNotify set() {
		get(null, null, null);
		return this;
	}
}
