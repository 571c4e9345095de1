/*
 * Builds an "MSendAnswer" request holding id, logId and answer as key/value pairs. get stores the
 * method, context and parent on this object before wrapping the values. load calls get, then
 * passes the result to ApiManager.Load. set calls get with null context, parent and method, and
 * returns this for chaining.
 */
package com.daltetia.zm.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMSendAnswer extends ApiUpdate {
	public UpdateOne get(Context context, Object parent, String method,
			String id1, String logId1, String answer1) {
		setMethod(method);
		setContext(context);
		setParent(parent);
		UpdateOne t = new UpdateOne("MSendAnswer",
				new String[][] { { "id", id1 }, { "logId", logId1 },
						{ "answer", answer1 } });
		return initUpdateOne(t);
	}

	public UpdateOne load(Context context, Object parent, String method,
			String id1, String logId1, String answer1) {
		UpdateOne t = get(context, parent, method, id1, logId1, answer1);
		// getContext and getParent return what get stored just above, so get has to run first.
		ApiManager.Load(getContext(), getParent(), t);
		return t;
	}

	public ApiMSendAnswer set(String id1, String logId1, String answer1) {
		get(null, null, null, id1, logId1, answer1);
		return this;
	}
}
