package com.mdx.framework.server.api;

/** One reply: the api name, the error (0 for success) and the reply's Builder. */
public class Son {
    private final String method;
    private final int error;
    private final String msg;
    private final Object build;

    public Son(String method, int error, String msg, Object build) {
        this.method = method;
        this.error = error;
        this.msg = msg;
        this.build = build;
    }

    public String getMethod() {
        return method;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public Object getBuild() {
        return build;
    }
}
