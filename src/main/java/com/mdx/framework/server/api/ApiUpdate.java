/*
 * Holds what an api object needs to issue its request: the callback name, context, parent and the
 * UpdateOne last prepared. initUpdateOne stamps the current callback name onto the request, so
 * setMethod must come first; MPageListView later reads the request back through getUpdateOne.
 */
package com.mdx.framework.server.api;

import android.content.Context;

/** Base of the api classes: keeps the callback name, context, parent and last request. */
public class ApiUpdate {
    private String method;
    private Context context;
    private Object parent;
    private UpdateOne updateOne;

    protected void setMethod(String method) {
        this.method = method;
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    protected void setParent(Object parent) {
        this.parent = parent;
    }

    protected UpdateOne initUpdateOne(UpdateOne updateOne) {
        updateOne.setMethod(method);
        this.updateOne = updateOne;
        return updateOne;
    }

    public Context getContext() {
        return context;
    }

    public Object getParent() {
        return parent;
    }

    public UpdateOne getUpdateOne() {
        return updateOne;
    }
}
