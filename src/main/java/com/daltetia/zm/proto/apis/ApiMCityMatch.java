/*
 * Holds a single "name" pair in a "MCityMatch" request. get stores the method name, context and
 * cache group on this object before building the UpdateOne. load calls get and passes those stored
 * values to ApiManager.Load, so it depends on get running first. set calls get with nulls and
 * returns this.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMCityMatch extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, String name) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MCityMatch", new String[][] {
				{ "name", name }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, String name) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, name);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMCityMatch set(String name) {
		get(null, null, null, name);
		return this;
	}
}
