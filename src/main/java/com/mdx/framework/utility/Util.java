package com.mdx.framework.utility;

public class Util {

    /** A number as request text: whole numbers without ".0"; null stays null. */
    public static String number2String(Double number) {
        if (number == null) {
            return null;
        }
        if (number == Math.rint(number) && !Double.isInfinite(number)) {
            return String.valueOf(number.longValue());
        }
        return String.valueOf(number);
    }
}
