/*
 * Sends a phone and a numeric code as a "MCheckMobileMsg" request. get stores the method, context
 * and cache group and builds the UpdateOne. load sends it through ApiManager.Load using the stored
 * values. set calls get with nulls, for chaining.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMCheckMobileMsg extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, String phone, Double code) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		// The Double code becomes text through Util.number2String, as every pair value is a
		// String.
		UpdateOne updateOne = new UpdateOne("MCheckMobileMsg", new String[][] {
				{ "phone", phone }, { "code", Util.number2String(code) }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, String phone, Double code) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, phone, code);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMCheckMobileMsg set(String phone, Double code) {
		get(null, null, null, phone, code);
		return this;
	}
}
