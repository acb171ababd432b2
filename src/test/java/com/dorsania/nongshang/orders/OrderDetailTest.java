/*
 * Drives the order detail screen under Robolectric. One test logs in, opens the all-orders list,
 * taps the first order of each status and checks which buttons show and what they say. It then
 * checks that each button does its own action: pay opens the payment choice, cancel (once
 * confirmed) finishes the screen, and confirm receipt turns the order into received. The second
 * test builds one order from JSON and opens its detail straight from an intent, to check that
 * amounts with a third decimal show rounded to cents.
 */
package com.dorsania.nongshang.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.OrderVO;
import com.dorsania.nongshang.shopping.MyOrdersActivity;
import com.dorsania.nongshang.shopping.OrderDetailActivity;
import com.dorsania.nongshang.shopping.PaymentChoiceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderDetailTest extends OrdersTestBase {

    @Test
    public void buttonsFollowTheStatusAndEachDoesItsOwnAction() {
        MainActivity main = login();
        MyOrdersActivity orders = myOrders(main, R.id.rl_bookdinner);
        // Each row holds a status, the expected text of the secondary button, and the primary
        // button's text, or null when the primary button must be hidden.
        String[][] expected = {{"UNPAID", "取消订单", "去付款"}, {"ONSHIP", "待发货", null},
                {"SIPN", "查看物流", "确认收货"}, {"ACCEPT", "已收货", null}, {"CLOSE", "已关闭", null}};
        for (String[] e : expected) {
            OrderDetailActivity detail = detail(orders, e[0]);
            assertEquals(e[1], text(detail, R.id.secondaryButton));
            // A hidden primary button reports isShown false, so a null third column demands that
            // it is not visible.
            assertEquals(e[2] != null, detail.findViewById(R.id.primaryButton).isShown());
            if (e[2] != null) {
                assertEquals(e[2], text(detail, R.id.primaryButton));
            }
        }
        // The payment-method view puts payment and delivery on two lines; the first ONSHIP order
        // is expected to be cash on delivery (货到付款), the first UNPAID one online (在线支付).
        assertEquals("货到付款\n商家配送", text(detail(orders, "ONSHIP"), R.id.paymentMethodView));

        OrderDetailActivity unpaid = detail(orders, "UNPAID");
        assertEquals("在线支付\n商家配送", text(unpaid, R.id.paymentMethodView));
        click(unpaid, R.id.primaryButton);
        // Tapping 去付款 must start an intent naming PaymentChoiceActivity.
        assertEquals(PaymentChoiceActivity.class.getName(), started().getComponent().getClassName());
        // Cancel goes through a confirm dialog; after its OK the finish is polled for with
        // waitUntil rather than asserted at once.
        click(unpaid, R.id.secondaryButton);
        confirmDialog();
        waitUntil("cancelled", unpaid::isFinishing);

        OrderDetailActivity shipped = detail(orders, "SIPN");
        // Confirming receipt on the SIPN order must turn its secondary button into 已收货 and hide
        // the primary one, and the list opened from rl_receving_goods must then show its empty
        // view.
        click(shipped, R.id.primaryButton);
        confirmDialog();
        assertEquals("已收货", text(shipped, R.id.secondaryButton));
        assertFalse(shipped.findViewById(R.id.primaryButton).isShown());
        assertTrue(myOrders(main, R.id.rl_receving_goods).findViewById(R.id.rela_empty).isShown());
    }

    @Test
    public void amountsWithMoreDecimalsShowRoundedToCents() {
        // The amounts carry a third decimal, so rounding can be seen: 47.905, 1.995 and 39.905
        // must come out as 47.91, 2.00 and 39.91. vipDiscountAmount arrives as a string, and
        // amount and freight are not checked.
        OrderVO order = new Gson().fromJson("{\"id\":\"7009\",\"status\":\"CLOSE\",\"amount\":39.9,\"freight\":10,"
                + "\"paidAmount\":47.905,\"vipDiscountAmount\":\"1.995\",\"createDt\":\"1718600000000\",\"orderItems\":[{\"fixedPrice\":39.905}]}", OrderVO.class);
        // The order goes in as the ORDER_INFO extra, so no login or order list is needed.
        OrderDetailActivity detail = show(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("ORDER_INFO", order));
        assertEquals("47.91", text(detail, R.id.paidAmountView));
        assertEquals("2.00", text(detail, R.id.vipDiscountView));
        assertEquals("￥ 39.91", text(detail, R.id.shopping_cart_items_price));
    }
}
