/*
 * Stand-in for the UnionPay plug-in, a billing service that cannot be had here: it opens the
 * stand-in cashier (uppay.PayActivity), which never takes a payment.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId,
            String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
