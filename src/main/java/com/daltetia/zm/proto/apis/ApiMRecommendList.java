/*
 * Sends cityCode, cateCode and id pairs as a "MRecommendList" request. get stores the method name,
 * context and cache group on this object and builds the UpdateOne. load calls get and then
 * ApiManager.Load, reading the context and group back after get has set them. set calls get with
 * nulls and returns this.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMRecommendList extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, String cityCode, String cateCode, String id) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MRecommendList", new String[][] {
				{ "cityCode", cityCode }, { "cateCode", cateCode },
				{ "id", id }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, String cityCode, String cateCode, String id) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, cityCode,
				cateCode, id);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMRecommendList set(String cityCode, String cateCode, String id) {
		get(null, null, null, cityCode, cateCode, id);
		return this;
	}
}
