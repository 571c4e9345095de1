package com.mdx.framework.server.api;

public class ErrorMsg {
    /** The server's code for a request without a valid login. */
    public static final int NO_LOGIN = 99;
    /** The code for a request that never got an answer. */
    public static final int NO_NETWORK = 98;

    private final int code;
    private final String msg;

    public ErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
