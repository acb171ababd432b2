/*
 * Runs the cart tab through one sequence: row checks and check-all changing the total and the
 * settle count, a quantity step saved to the server, a swipe that reveals and uses a row's delete
 * button, thumbnail taps that open product detail, and settling, which passes the checked items to
 * order confirmation. Each step's expected totals rest on the state the previous step left, so the
 * steps cannot be reordered.
 */
package com.dorsania.nongshang.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.CartItemVO;
import com.dorsania.nongshang.shopping.OrderConfirmActivity;
import com.dorsania.nongshang.shopping.ProductDetailActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CartTest extends CoreTestBase {
    /**
     * Must be set before text is called, since text reads its views from this activity.
     */
    MainActivity main;

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Sends one touch event whose down time and event time are both now; TabsTest uses it for its
     * swipes too.
     */
    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void checkTotalsQuantitySwipeDeleteProductAndSettle() {
        main = login();
        tab(main, R.id.main_tab_cart);
        ListView list = (ListView) main.findViewById(R.id.lv_cart);
        waitUntil("cart", () -> text(R.id.tv_shopcart_jiesuan).equals("结算(3)"));
        assertEquals("￥ 219.60", text(R.id.tv_shopcart_summoney));

        list.getAdapter().getView(1, null, list).findViewById(R.id.check_img).performClick();
        // Unchecking the second row leaves 51.60, so that row alone made up 168.00 of the 219.60.
        waitUntil("one unchecked", () -> text(R.id.tv_shopcart_summoney).equals("￥ 51.60"));
        assertEquals("结算(2)", text(R.id.tv_shopcart_jiesuan));
        main.findViewById(R.id.tv_shopcart_chooseall).performClick();
        waitUntil("all checked", () -> text(R.id.tv_shopcart_summoney).equals("￥ 219.60"));

        ViewGroup counter = (ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.number_container)).getChildAt(0);
        // Child 2 of the counter is the increase button: the total rises by 245.40 − 219.60 =
        // 25.80, one unit of the first row, and the settle count goes from 3 to 4, so it counts
        // units, not rows.
        counter.getChildAt(2).performClick();
        waitUntil("quantity saved", () -> text(R.id.tv_shopcart_summoney).equals("￥ 245.40"));
        assertEquals("结算(4)", text(R.id.tv_shopcart_jiesuan));

        // Lets the list lay out its rows before their positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        // A drag of 200 pixels left, from x=300 to x=100, along the row's vertical middle, opens
        // the row fully: after the animation its scroll equals the delete container's width.
        touch(list, MotionEvent.ACTION_DOWN, 300, y);
        touch(list, MotionEvent.ACTION_MOVE, 250, y);
        touch(list, MotionEvent.ACTION_MOVE, 100, y);
        touch(list, MotionEvent.ACTION_UP, 100, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View delete = row.findViewById(R.id.right_container);
        assertEquals(delete.getWidth(), row.getScrollX());
        delete.performClick();
        // The removal is shown by the toast, after which two rows remain.
        waitUntil("removed", () -> "已移除~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list).findViewById(R.id.thumb).performClick();
        // next consumes one started intent per call, so each check reads the intent of the tap
        // just made.
        Intent detail = next();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("PRODUCTDETAIL_PRODUCTID"));
        // the sold-out row drawn into the recycled row of the product above opens nothing
        list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list).findViewById(R.id.thumb).performClick();
        assertNull(next());

        // By now only the first row is checked and leads to a purchase, so one item with quantity
        // 3 goes to confirmation.
        main.findViewById(R.id.tv_shopcart_jiesuan).performClick();
        Intent confirm = next();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        List<CartItemVO> items = (List<CartItemVO>) confirm.getSerializableExtra("CONFIRM_ITEMS");
        assertEquals(1, items.size());
        assertEquals(3, items.get(0).getQuantity());
    }
}
