// Stand-in for the UnionPay SDK's payment screen (billing, not rebuilt): it takes no payment and
// hands back, in the extra "pay_result", the result UPPayAssistEx gave it ("cancel" unless a test
// set another).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String payResult = getIntent().getStringExtra("pay_result");
        setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult == null ? "cancel" : payResult));
        finish();
    }
}
