/*
 * Requests "MCreditLogList", with or without a numeric "type" filter. get stores the method name,
 * context and cache group on this object and builds the UpdateOne. load calls get and passes the
 * stored context and group to ApiManager.Load. set calls get with nulls and returns this.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMCreditLogList extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, Double type) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MCreditLogList", new String[][] {
				{ "type", Util.number2String(type) }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, Double type) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, type);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMCreditLogList set(Double type) {
		get(null, null, null, type);
		return this;
	}
	/**
	 * This overload builds the request with an empty pair array, so no "type" key is sent at all.
	 */
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MCreditLogList", new String[][] {
				});
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName) {
		UpdateOne updateOne = get(context, cacheGroup, methodName);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMCreditLogList set() {
		get(null, null, null);
		return this;
	}
}
