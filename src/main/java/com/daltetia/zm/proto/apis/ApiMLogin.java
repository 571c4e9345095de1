/*
 * Sends account, password and device pairs as a "MLogin" request. get stores the method name,
 * context and cache group on this object and builds the UpdateOne. load calls get and then
 * ApiManager.Load with the stored context and group. set calls get with nulls and returns this.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMLogin extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, String account, String mpassword, String device) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MLogin", new String[][] {
				{ "account", account }, { "password", mpassword },
				{ "device", device }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, String account, String mpassword, String device) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, account,
				mpassword, device);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMLogin set(String account, String mpassword, String device) {
		get(null, null, null, account, mpassword, device);
		return this;
	}
}
