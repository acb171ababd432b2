// Stand-in for the UnionPay SDK's payment screen (billing, not rebuilt): it takes no payment and
// hands back, in the extra "pay_result", the answer UPPayAssistEx holds ("cancel" unless a test
// set another).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", UPPayAssistEx.takeResult()));
        finish();
    }
}
