/*
 * Works on the seeded user's full order list. It cancels the first unpaid order and confirms
 * receipt of the first shipped one, each through its row button and a confirm dialog. It waits for
 * the list to show each new status, then opens the closed order's detail.
 */
package com.dorsania.nongshang.orders;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.OrderVO;
import com.dorsania.nongshang.shopping.MyOrdersActivity;

import org.junit.Test;

public class MyOrdersTest extends OrdersTestBase {

    /** Taps a button of the first order with this status, checks its label, and says OK in the dialog. */
    private static String tapAndConfirm(MyOrdersActivity orders, String status, int button, String label) {
        // The row position is found by status before the tap, and the order id is read from the
        // adapter at that same position afterwards; the later waits follow that id, not the row's
        // place in the list.
        int position = position(orders, status);
        TextView view = (TextView) row(orders, position).findViewById(button);
        assertEquals(label, view.getText().toString());
        view.performClick();
        confirmDialog();
        return ((OrderVO) adapter(orders).getItem(position)).getId();
    }

    @Test
    public void listCancelsUnpaidAndReceivesShippedOrders() {
        MyOrdersActivity orders = myOrders(login(), R.id.rl_bookdinner);
        assertEquals(6, adapter(orders).getCount());
        assertEquals("待付款", ((TextView) row(orders, 0).findViewById(R.id.order_tag)).getText().toString());

        String cancelled = tapAndConfirm(orders, "UNPAID", R.id.cancel_order_button, "取消订单");
        waitUntil("cancelled", () -> "CLOSE".equals(statusOf(orders, cancelled)));
        String received = tapAndConfirm(orders, "SIPN", R.id.pay_button, "确认收货");
        waitUntil("received", () -> "ACCEPT".equals(statusOf(orders, received)));

        assertEquals(cancelled, text(detail(orders, "CLOSE"), R.id.orderIdView));
    }
}
