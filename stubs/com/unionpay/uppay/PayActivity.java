/*
 * Stand-in for the UnionPay cashier (see UPPayAssistEx): it takes no payment and at once answers
 * pay_result "cancel", or "fail" for an order without a trade number.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tn = getIntent().getStringExtra("tn");
        Intent result = new Intent().putExtra("pay_result", tn == null || tn.isEmpty() ? "fail" : "cancel");
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
