/*
 * Sends cityCode and a numeric type as a "MIndexQualityList" request. get stores the method name,
 * context and cache group on this object and builds the UpdateOne. load calls get and then
 * ApiManager.Load with the stored context and group. set calls get with nulls and returns this.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMIndexQualityList extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, String cityCode, Double type) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MIndexQualityList", new String[][] {
				{ "cityCode", cityCode }, { "type", Util.number2String(type) }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, String cityCode, Double type) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, cityCode,
				type);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMIndexQualityList set(String cityCode, Double type) {
		get(null, null, null, cityCode, type);
		return this;
	}
}
