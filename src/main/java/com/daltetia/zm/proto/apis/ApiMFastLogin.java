/*
 * Sends "device" as the only pair of a "MFastLogin" request. get stores the method name, context
 * and cache group on this object before building the UpdateOne. load calls get and hands the
 * stored context and group to ApiManager.Load. set calls get with nulls for those three values and
 * returns this.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMFastLogin extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, String device) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MFastLogin", new String[][] {
				{ "device", device }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, String device) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, device);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMFastLogin set(String device) {
		get(null, null, null, device);
		return this;
	}
}
