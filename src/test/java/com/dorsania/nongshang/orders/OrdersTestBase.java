/*
 * Shared steps for the order-screen tests, built on AppTestBase's login, click, show, started and
 * waitUntil. myOrders walks from the My tab to an order list and waits for it to load; position
 * and statusOf search the list's OrderAdapter; detail taps a row to open its OrderDetailActivity.
 * returnResult and confirmDialog act for the user on other screens. After each screen change the
 * main looper is idled, so that work posted to it runs before the next step.
 */
package com.dorsania.nongshang.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dorsania.nongshang.AppTestBase;
import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.adapter.OrderAdapter;
import com.dorsania.nongshang.entity.OrderVO;
import com.dorsania.nongshang.shopping.MyOrdersActivity;
import com.dorsania.nongshang.shopping.OrderDetailActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the order screens' tests. */
abstract class OrdersTestBase extends AppTestBase {

    /**
     * The text of the most recently shown toast; the payment tests compare it after each answer.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Hands what a finished screen set as its result back to the screen that asked for it. */
    static void returnResult(Activity caller, Intent request, Activity finished) {
        // Delivers the finished screen's result code and data to the caller as its activity
        // result. The original request intent is passed so that the matching request code is used.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Idling runs what the caller posted while handling the result, such as a toast or a newly
        // started screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the shown confirm dialog with its left (OK) button. */
    static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
    }

    /** My orders opened from the My tab's row entry (all orders, or one status), once the list came. */
    static MyOrdersActivity myOrders(MainActivity main, int entry) {
        // The My tab must be selected and the looper idled before the entry row inside it can be
        // clicked.
        click(main, R.id.main_tab_my);
        shadowOf(Looper.getMainLooper()).idle();
        click(main, entry);
        // The list screen is built from the intent that the entry click started.
        MyOrdersActivity orders = show(MyOrdersActivity.class, started());
        // Loading counts as done when the adapter has rows or when the empty view shows, so an
        // empty status list does not time out.
        waitUntil("orders", () -> adapter(orders).getCount() > 0 || orders.findViewById(R.id.rela_empty).isShown());
        return orders;
    }

    static OrderAdapter adapter(MyOrdersActivity orders) {
        return (OrderAdapter) ((ListView) orders.findViewById(R.id.lv_orders)).getAdapter();
    }

    /** The list position of the first order with this status. */
    static int position(MyOrdersActivity orders, String status) {
        // Rows are compared by status in list order, so the first match wins.
        for (int i = 0; i < adapter(orders).getCount(); i++) {
            if (status.equals(((OrderVO) adapter(orders).getItem(i)).getStatus())) {
                return i;
            }
        }
        // A missing status fails the test instead of returning a position.
        throw new AssertionError("no order " + status);
    }

    static String statusOf(MyOrdersActivity orders, String id) {
        for (int i = 0; i < adapter(orders).getCount(); i++) {
            OrderVO order = (OrderVO) adapter(orders).getItem(i);
            if (id.equals(order.getId())) {
                return order.getStatus();
            }
        }
        // Null when no row carries this id.
        return null;
    }

    /** Taps the first order with this status and returns its detail screen. */
    static OrderDetailActivity detail(MyOrdersActivity orders, String status) {
        int position = position(orders, status);
        ((ListView) orders.findViewById(R.id.lv_orders)).performItemClick(row(orders, position), position, position);
        return show(OrderDetailActivity.class, started());
    }

    static View row(MyOrdersActivity orders, int position) {
        ListView list = (ListView) orders.findViewById(R.id.lv_orders);
        // A null convertView makes the adapter build a new row instead of reusing one.
        return list.getAdapter().getView(position, null, list);
    }

    /** Logs in the seeded user who has no addresses, cart or orders, the way login() does. */
    static MainActivity loginWithoutData() {
        return login("13800000002", "654321");
    }
}
