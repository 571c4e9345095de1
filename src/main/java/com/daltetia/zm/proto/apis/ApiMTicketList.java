/*
 * Builds an "MTicketList" request whose only parameter is type. get stores the method, context and
 * parent and wraps the value. load calls get, then hands the result to ApiManager.Load. set calls
 * get with no context and returns this.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

public class ApiMTicketList extends ApiUpdate {
	public UpdateOne get(Context context, Object parent, String method,
			Double type) {
		setMethod(method);
		setContext(context);
		setParent(parent);
		UpdateOne t = new UpdateOne("MTicketList",
				new String[][] { { "type", Util.number2String(type) } });
		return initUpdateOne(t);
	}

	public UpdateOne load(Context context, Object parent, String method,
			Double type) {
		UpdateOne t = get(context, parent, method, type);
		ApiManager.Load(getContext(), getParent(), t);
		return t;
	}

	public ApiMTicketList set(Double type) {
		get(null, null, null, type);
		return this;
	}
}
