package com.dorsania.nongshang.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.OrderVO;
import com.dorsania.nongshang.shopping.OrderDetailActivity;
import com.dorsania.nongshang.shopping.OrderSuccessActivity;
import com.dorsania.nongshang.shopping.PaymentChoiceActivity;
import com.dorsania.nongshang.shopping.ProductDetailActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PaymentTest extends OrdersTestBase {

    /** 去付款 on the newest unpaid order (114.57) in my orders. */
    private static PaymentChoiceActivity payNewestUnpaid(MainActivity main) {
        // Row 0 of the unpaid list is built fresh through the adapter, and its pay_button must
        // read 去付款 before it is pressed.
        TextView pay = (TextView) row(myOrders(main, R.id.rl_UnPaid), 0).findViewById(R.id.pay_button);
        assertEquals("去付款", pay.getText().toString());
        pay.performClick();
        return show(PaymentChoiceActivity.class, started());
    }

    @Test
    public void notPaidOnAlipayOrUnionPayStaysOnThePayment() {
        PaymentChoiceActivity pay = payNewestUnpaid(login());
        // With nothing chosen the pay button goes to Alipay, which answers not paid by default;
        // that must show 支付失败.
        click(pay, R.id.payButton);
        waitUntil("Alipay's answer", () -> "支付失败".equals(toast()));

        click(pay, R.id.unionPayLayout);
        click(pay, R.id.payButton);
        // The UnionPay choice starts PayActivity for a result. Showing it runs onCreate, which
        // sets the cancel answer and finishes; returnResult then hands that answer back to the
        // payment screen.
        Intent request = started();
        returnResult(pay, request, show(PayActivity.class, request));
        assertEquals("用户取消了支付", toast());
        assertFalse(pay.isFinishing());
        // After a cancelled UnionPay payment no further screen may have been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void paidOpensTheOrderPlacedScreen() {
        PaymentChoiceActivity pay = payNewestUnpaid(login());
        // 9000 is the paid status; it applies to the next pay() call only.
        PayTask.setNextResultStatus("9000");
        click(pay, R.id.payButton);
        // A paid Alipay answer must have opened the order-placed screen without any wait.
        OrderSuccessActivity success = show(OrderSuccessActivity.class, started());
        assertEquals("支付成功", toast());
        assertTrue(pay.isFinishing());

        ListView list = (ListView) success.findViewById(R.id.recommendList);
        // More than one row is needed: row 0 is the amount header, and later rows hold recommended
        // products.
        waitUntil("recommendations", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        ListAdapter rows = list.getAdapter();
        View header = rows.getView(0, null, list);
        // 114.57 is the paid amount of the order that payNewestUnpaid picked.
        assertEquals("114.57", ((TextView) header.findViewById(R.id.paidAmountView)).getText().toString());
        rows.getView(1, null, list).findViewById(R.id.product_pair_left_click_area).performClick();
        assertEquals(ProductDetailActivity.class.getName(), started().getComponent().getClassName());

        header.findViewById(R.id.viewDetailButton).performClick();
        // The detail opened from the success header must show the now-paid order as 待发货.
        assertEquals("待发货", text(show(OrderDetailActivity.class, started()), R.id.secondaryButton));
        header.findViewById(R.id.continueShoppingButton).performClick();
        // Continue shopping must check MainActivity's static category button and finish the
        // success screen.
        assertTrue(MainActivity.categoryRadioButton.isChecked());
        assertTrue(success.isFinishing());
    }

    @Test
    public void alipayPendingStaysAndUnionPayPaidOpensTheOrderPlacedScreen() {
        PaymentChoiceActivity pay = payNewestUnpaid(login());
        // 8000 is the pending status: it shows 支付结果确认中 and must leave the payment screen open.
        PayTask.setNextResultStatus("8000");
        click(pay, R.id.payButton);
        waitUntil("Alipay's answer", () -> "支付结果确认中".equals(toast()));
        assertFalse(pay.isFinishing());

        // The answer is set before the pay button is pressed, so that PayActivity takes success
        // when it is created.
        UPPayAssistEx.setNextResult("success");
        click(pay, R.id.unionPayLayout);
        click(pay, R.id.payButton);
        Intent request = started();
        returnResult(pay, request, show(PayActivity.class, request));
        // The screen started after a UnionPay success carries the order in MAKE_ORDER, which must
        // now be ONSHIP.
        OrderVO order = (OrderVO) started().getSerializableExtra("MAKE_ORDER");
        assertEquals("ONSHIP", order.getStatus());
        assertTrue(pay.isFinishing());
    }
}
