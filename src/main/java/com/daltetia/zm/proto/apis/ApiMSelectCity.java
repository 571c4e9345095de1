/*
 * Sends a single "code" pair as a "MSelectCity" request. get stores the method name, context and
 * cache group on this object and builds the UpdateOne. load calls get and then passes the stored
 * context and group to ApiManager.Load. set calls get with nulls and returns this.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMSelectCity extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, String code) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MSelectCity", new String[][] {
				{ "code", code }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, String code) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, code);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMSelectCity set(String code) {
		get(null, null, null, code);
		return this;
	}
}
