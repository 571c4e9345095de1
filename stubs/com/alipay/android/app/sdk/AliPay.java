/*
 * Stand-in for the Alipay SDK, a billing service that cannot be had here. It never takes a
 * payment: every order comes back unpaid, as a user who left the cashier (resultStatus 6001).
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
    static final String UNPAID = "6001";

    public AliPay(Activity activity, Handler handler) {
    }

    /** Answers the signed order string in the SDK's result format. */
    public String pay(String orderInfo) {
        String status = orderInfo != null && orderInfo.contains("&sign=") ? UNPAID : "4000";
        return "resultStatus={" + status + "};memo={" + ("4000".equals(status) ? "订单信息错误" : "用户中途取消")
                + "};result={}";
    }
}
