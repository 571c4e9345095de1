/*
 * Describes one request for ApiManager.send: the api name, key/value pairs, an optional protobuf
 * Builder serialized as the body, and the callback name that ApiManager.callback looks up on the
 * parent.
 */
package com.mdx.framework.server.api;

import com.google.protobuf.MessageLite;

/** One request: the api name, its parameters, an optional protobuf body and the callback name. */
public class UpdateOne {
    private final String apiName;
    /**
     * Each entry is {key, value}; a pair with a null value is left out of the query string.
     */
    private final String[][] params;
    private final MessageLite.Builder body;
    private String method;
    /**
     * Sent only while haspage is true, which it is not by default; both setters return this for
     * chaining, as in setHaspage(true).setPage(2).
     */
    private long page = 1;
    private boolean haspage;

    public UpdateOne(String apiName, String[][] params) {
        this(apiName, params, null);
    }

    public UpdateOne(String apiName, String[][] params, MessageLite.Builder body) {
        this.apiName = apiName;
        this.params = params;
        this.body = body;
    }

    public String getApiName() {
        return apiName;
    }

    public String[][] getParams() {
        return params;
    }

    public MessageLite.Builder getBody() {
        return body;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public long getPage() {
        return page;
    }

    public UpdateOne setPage(long page) {
        this.page = page;
        return this;
    }

    public boolean isHaspage() {
        return haspage;
    }

    public UpdateOne setHaspage(boolean haspage) {
        this.haspage = haspage;
        return this;
    }
}
