/*
 * Sends cityCode and cateCode pairs as a "MIndexFocusList" request. get stores the method name,
 * context and cache group on this object, then passes the UpdateOne through initUpdateOne. load
 * calls get and hands the stored context and group to ApiManager.Load, so get must run before load
 * reads them. set calls get with nulls and returns this.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMIndexFocusList extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, String cityCode, String cateCode) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MIndexFocusList", new String[][] {
				{ "cityCode", cityCode }, { "cateCode", cateCode }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, String cityCode, String cateCode) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, cityCode,
				cateCode);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMIndexFocusList set(String cityCode, String cateCode) {
		get(null, null, null, cityCode, cateCode);
		return this;
	}
}
