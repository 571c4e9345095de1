/*
 * Prepares, and optionally sends, a "MCreditExchange" request of type, total, account and, in the
 * first overload set, realName. Each get stores the method name, context and cache group on this
 * object, builds the UpdateOne and passes it through initUpdateOne. load calls get and then gives
 * ApiManager.Load the stored context and group. set calls get with nulls for those three values
 * and returns this.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMCreditExchange extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, Double type, Double total, String account,
			String realName) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MCreditExchange", new String[][] {
				{ "type", Util.number2String(type) },
				{ "total", Util.number2String(total) },
				{ "account", account }, { "realName", realName }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, Double type, Double total, String account,
			String realName) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, type, total,
				account, realName);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMCreditExchange set(Double type, Double total, String account,
			String realName) {
		get(null, null, null, type, total, account, realName);
		return this;
	}

	/**
	 * Builds the same request without the "realName" pair; the key is left out rather than sent
	 * with a null value.
	 */
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, Double type, Double total, String account) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MCreditExchange", new String[][] {
				{ "type", Util.number2String(type) },
				{ "total", Util.number2String(total) },
				{ "account", account }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, Double type, Double total, String account) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, type, total,
				account);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMCreditExchange set(Double type, Double total, String account) {
		get(null, null, null, type, total, account);
		return this;
	}
}
