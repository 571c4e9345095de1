/*
 * Carries oldPwd and newPwd, in that order, as a "MChangePassword" request. get records the method
 * name, context and cache group on this object, then passes the new UpdateOne through
 * initUpdateOne. load calls get and gives the recorded context and group to ApiManager.Load. set
 * calls get with nulls and returns this.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMChangePassword extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, String oldPwd, String newPwd) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MChangePassword", new String[][] {
				{ "oldPwd", oldPwd }, { "newPwd", newPwd }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, String oldPwd, String newPwd) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, oldPwd,
				newPwd);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMChangePassword set(String oldPwd, String newPwd) {
		get(null, null, null, oldPwd, newPwd);
		return this;
	}
}
