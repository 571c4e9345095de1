/*
 * Prepares, and optionally sends, a "MIndexList" request of type, cityCode, cateCode and, in the
 * first overload set, keyword. Each get stores the method name, context and cache group on this
 * object and passes the UpdateOne through initUpdateOne. load calls get and passes the stored
 * context and group to ApiManager.Load. set calls get with nulls for those three values and
 * returns this.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMIndexList extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, Double type, String cityCode, String cateCode,
			String keyword) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MIndexList", new String[][] {
				{ "type", Util.number2String(type) },
				{ "cityCode", cityCode }, { "cateCode", cateCode },
				{ "keyword", keyword }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, Double type, String cityCode, String cateCode,
			String keyword) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, type,
				cityCode, cateCode, keyword);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMIndexList set(Double type, String cityCode, String cateCode,
			String keyword) {
		get(null, null, null, type, cityCode, cateCode, keyword);
		return this;
	}

	/**
	 * This overload leaves out the "keyword" pair entirely, so set(type, city, cate) sends three
	 * pairs where the other overload sends four.
	 */
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, Double type, String cityCode, String cateCode) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MIndexList", new String[][] {
				{ "type", Util.number2String(type) },
				{ "cityCode", cityCode }, { "cateCode", cateCode }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, Double type, String cityCode, String cateCode) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, type,
				cityCode, cateCode);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMIndexList set(Double type, String cityCode, String cateCode) {
		get(null, null, null, type, cityCode, cateCode);
		return this;
	}
}
