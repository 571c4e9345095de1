/*
 * Carries phone, code, password and device pairs, in that order, as a "MForgetPassword" request.
 * get stores the method name, context and cache group, then passes the UpdateOne through
 * initUpdateOne. load calls get and then ApiManager.Load with the stored context and group.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMForgetPassword extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, String phone, String code, String password,
			String device) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MForgetPassword", new String[][] {
				{ "phone", phone }, { "code", code }, { "password", password },
				{ "device", device }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, String phone, String code, String password,
			String device) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, phone, code,
				password, device);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMForgetPassword set(String phone, String code, String password,
			String device) {
		get(null, null, null, phone, code, password, device);
		return this;
	}
}
