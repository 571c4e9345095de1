/*
 * Prepares, and optionally sends, a "MBindPhone" request built from phone, password, code and, in
 * one overload set, recommendCode. Each get stores the method name, context and cache group on
 * this object, builds the UpdateOne and passes it through initUpdateOne. load calls get and then
 * hands ApiManager.Load the stored context and group, so what it sends is exactly what get just
 * set. set runs get with nulls for those three values and returns this for chaining.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMBindPhone extends ApiUpdate {
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, String phone, String password, String code,
			String recommendCode) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MBindPhone", new String[][] {
				{ "phone", phone }, { "password", password },
				{ "code", code }, { "recommendCode", recommendCode }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, String phone, String password, String code,
			String recommendCode) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, phone,
				password, code, recommendCode);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMBindPhone set(String phone, String password, String code,
			String recommendCode) {
		get(null, null, null, phone, password, code, recommendCode);
		return this;
	}
	/**
	 * This overload leaves the "recommendCode" key out entirely rather than sending it as null, so
	 * set("p","w","c") yields three pairs instead of four.
	 */
	public UpdateOne get(Context context, Object cacheGroup,
			String methodName, String phone, String password, String code) {
		setMethod(methodName);
		setContext(context);
		setParent(cacheGroup);
		UpdateOne updateOne = new UpdateOne("MBindPhone", new String[][] {
				{ "phone", phone }, { "password", password },
				{ "code", code }, });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object cacheGroup,
			String methodName, String phone, String password, String code) {
		UpdateOne updateOne = get(context, cacheGroup, methodName, phone,
				password, code);
		ApiManager.Load(getContext(), getParent(), updateOne);
		return updateOne;
	}

	public ApiMBindPhone set(String phone, String password, String code) {
		get(null, null, null, phone, password, code);
		return this;
	}
}
