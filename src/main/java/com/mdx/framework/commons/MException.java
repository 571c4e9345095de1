/*
 * An exception carrying a numeric code beside its message, read back through getCode.
 */
package com.mdx.framework.commons;

public class MException extends Exception {
    private final int code;

    public MException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
