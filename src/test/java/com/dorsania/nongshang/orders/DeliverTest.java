/*
 * Opens the awaiting-receipt order list, taps the logistics button of its first order, and checks
 * that the delivery screen shows that order's express number and carrier.
 */
package com.dorsania.nongshang.orders;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.shopping.DeliverActivity;

import org.junit.Test;

public class DeliverTest extends OrdersTestBase {

    @Test
    public void logisticsShowsTheExpressNumberAndCompany() {
        // The logistics action sits on the view with id cancel_order_button, so its label is
        // checked before the tap.
        TextView logistics = (TextView) row(myOrders(login(), R.id.rl_receving_goods), 0).findViewById(R.id.cancel_order_button);
        assertEquals("查看物流", logistics.getText().toString());
        logistics.performClick();
        DeliverActivity deliver = show(DeliverActivity.class, started());
        assertEquals("SF1234567890", text(deliver, R.id.delivery_no));
        assertEquals("顺丰速运", text(deliver, R.id.delivery_copany));
    }
}
