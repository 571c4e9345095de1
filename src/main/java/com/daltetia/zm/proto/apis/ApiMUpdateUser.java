/*
 * Builds "MUpdateUser" requests in two forms: one carrying name, headImg, sex, ageGroup and
 * areaCode, and one with an empty parameter list. In each form, get stores the method, context and
 * parent on this object before building the request. load calls get and passes the result to
 * ApiManager.Load. set runs get with null context, parent and method and returns this for
 * chaining.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMUpdateUser extends ApiUpdate {
	
	/**
	 * 修改个人信息
	 * @param context
	 * @param parent
	 * @param method 修改个人信息
	 * @param name 用户名
	 * @param headImg 头像地址
	 * @param sex 性别
	 * @param ageGroup 年龄段
	 * @param areaCode 区域代码
	 * @return
	 */
	public UpdateOne get(Context context, Object parent, String method,
			String name, String headImg, Double sex, String ageGroup,
			String areaCode) {
		setMethod(method);
		setContext(context);
		setParent(parent);
		UpdateOne t = new UpdateOne("MUpdateUser",
				new String[][] {{"name", name},{"headImg", headImg},
						{"sex", Util.number2String(sex) },
						{"ageGroup", ageGroup},
						{"areaCode", areaCode},
				});
		return initUpdateOne(t);
	}
	
	public UpdateOne load(Context context, Object parent, String method,
			String name, String headImg, Double sex, String ageGroup,
			String areaCode) {
		UpdateOne t = get(context, parent, method, name, headImg,
				sex, ageGroup, areaCode);
		ApiManager.Load(getContext(), getParent(), t);
		return t;
	}

	public ApiMUpdateUser set(String name, String headImg, Double sex,
			String ageGroup, String areaCode) {
		get(null, null, null, name, headImg, sex, ageGroup, areaCode);
		return this;
	}

	public UpdateOne get(Context context, Object parent, String method) {
		setMethod(method);
		setContext(context);
		setParent(parent);
		// An empty parameter table, so this request names MUpdateUser but sends no fields.
		UpdateOne t = new UpdateOne("MUpdateUser", new String[][] {});
		return initUpdateOne(t);
	}

	public UpdateOne load(Context context, Object parent, String method) {
		UpdateOne t = get(context, parent, method);
		ApiManager.Load(getContext(), getParent(), t);
		return t;
	}

	public ApiMUpdateUser set() {
		get(null, null, null);
		return this;
	}
}
