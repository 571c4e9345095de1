/*
 * Sends a phone and a numeric type as a "MGetMobileMsg" request. get stores the method name,
 * context and cache group, then builds the UpdateOne. load calls get and sends it via
 * ApiManager.Load with the stored values. set calls get with nulls and returns this.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMGetMobileMsg extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, String phone, Double type) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MGetMobileMsg", new String[][] {
				{ "phone", phone }, { "type", Util.number2String(type) }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, String phone, Double type) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, phone, type);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMGetMobileMsg set(String phone, Double type) {
		get(null, null, null, phone, type);
		return this;
	}
}
