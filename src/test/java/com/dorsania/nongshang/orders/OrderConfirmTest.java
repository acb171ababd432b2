/*
 * Takes orders from the cart through the confirm screen and checks the amounts shown and the order
 * created. settle leaves only the chosen product ticked and settles. The coupon, invoice and
 * payment screens are shown from the intents the confirm screen starts, and returnResult hands
 * their results back. Online payment leads to payment choice with an unpaid order, while cash on
 * delivery goes straight to the success screen. The last tests build screens from Gson-made items
 * with missing fields.
 */
package com.dorsania.nongshang.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.CartItemVO;
import com.dorsania.nongshang.entity.CouponVO;
import com.dorsania.nongshang.entity.OrderVO;
import com.dorsania.nongshang.my.CouponActivity;
import com.dorsania.nongshang.shopping.InvoiceActivity;
import com.dorsania.nongshang.shopping.MyOrdersActivity;
import com.dorsania.nongshang.shopping.OrderConfirmActivity;
import com.dorsania.nongshang.shopping.OrderSuccessActivity;
import com.dorsania.nongshang.shopping.PaymentChoiceActivity;
import com.dorsania.nongshang.shopping.PaymentDeliveryActivity;
import com.dorsania.nongshang.shopping.ProductDetailActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderConfirmTest extends OrdersTestBase {

    /** Leaves only the cart row of this product ticked (the cart ticks all), settles, and waits for the pre-order's amounts. */
    private static OrderConfirmActivity settle(MainActivity main, String productName) {
        click(main, R.id.main_tab_cart);
        // The cart list is built after its server reply, so the wait needs both the list and a
        // non-empty adapter.
        waitUntil("cart", () -> main.findViewById(R.id.lv_cart) != null
                && ((ListView) main.findViewById(R.id.lv_cart)).getAdapter().getCount() > 0);
        ListView cart = (ListView) main.findViewById(R.id.lv_cart);
        for (int i = 0; i < cart.getAdapter().getCount(); i++) {
            CartItemVO item = (CartItemVO) cart.getAdapter().getItem(i);
            // A row is toggled whenever its tick disagrees with being the wanted product: a ticked
            // other product gets unticked and an unticked wanted one gets ticked, so only that
            // product is settled whatever state the cart started in.
            if (item.isChecked() != productName.equals(item.getProductName())) {
                cart.getAdapter().getView(i, null, cart).findViewById(R.id.check_img).performClick();
            }
        }
        click(main, R.id.tv_shopcart_jiesuan);
        OrderConfirmActivity confirm = show(OrderConfirmActivity.class, started());
        // The total starts with 实付款 only once the pre-order reply has filled it, so amounts are
        // read after that point.
        waitUntil("pre-order", () -> text(confirm, R.id.textview_total_amount).startsWith("实付款"));
        return confirm;
    }

    /** Picks the first usable coupon (under the list's header) in the app's coupon screen. */
    private static void chooseFirstCoupon(OrderConfirmActivity confirm) {
        click(confirm, R.id.relative_coupon);
        Intent request = started();
        CouponActivity coupons = show(CouponActivity.class, request);
        ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        // Row 0 is the list's header, so position 1 is the first usable coupon.
        list.getAdapter().getView(1, null, list).performClick();
        // Draining the main looper lets the click's queued work run, so the coupon screen has its
        // result before returnResult passes it back.
        shadowOf(Looper.getMainLooper()).idle();
        returnResult(confirm, request, coupons);
    }

    @Test
    public void confirmWithCouponAndInvoiceMakesAnOrderToPay() {
        OrderConfirmActivity confirm = settle(login(), "明前龙井绿茶250g");
        assertEquals("王建国", text(confirm, R.id.textview_user_name));
        assertEquals("享9.5折优惠", text(confirm, R.id.textview_vip_level));
        assertEquals("￥168.00", text(confirm, R.id.textview_total_price));
        assertEquals("￥ 0.00", text(confirm, R.id.textview_config_total_price));
        // The 9.5折 member discount applies to goods of 168.00 with no freight: 168.00 × 0.95 =
        // 159.60.
        assertEquals("实付款 ￥159.60", text(confirm, R.id.textview_total_amount));
        assertEquals("2张可用", text(confirm, R.id.textview_coupon));

        chooseFirstCoupon(confirm); // 满100减10
        // The coupon's 10 comes off the discounted total: 159.60 − 10 = 149.60.
        assertEquals("实付款 ￥149.60", text(confirm, R.id.textview_total_amount));

        click(confirm, R.id.relative_invoice);
        Intent request = started();
        InvoiceActivity invoice = show(InvoiceActivity.class, request);
        ((EditText) invoice.findViewById(R.id.invoice_title_edt)).setText("杭州农商科技有限公司");
        // Confirming the title fills the invoice screen's result, and the confirm screen then
        // shows a paper invoice.
        click(invoice, R.id.invoice_title_comfirm);
        returnResult(confirm, request, invoice);
        assertEquals("纸质发票", text(confirm, R.id.textview_invoice_content));

        ((EditText) confirm.findViewById(R.id.edittext_remark)).setText("工作日送货");
        // Placing the order with online payment finishes the confirm screen and starts payment
        // choice, with the new order under MAKE_ORDER.
        click(confirm, R.id.textview_confirm_payment);
        Intent pay = started();
        assertEquals(PaymentChoiceActivity.class.getName(), pay.getComponent().getClassName());
        OrderVO order = (OrderVO) pay.getSerializableExtra("MAKE_ORDER");
        assertEquals("UNPAID", order.getStatus());
        assertEquals(149.6, order.getPaidAmount(), 0.001);
        assertEquals("杭州农商科技有限公司", order.getOrderInvoice().getInvoiceTitle());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void couponBelowTheFreeFreightKeepsTheFreightInThePayment() {
        MainActivity main = login();
        ProductDetailActivity detail = show(ProductDetailActivity.class,
                new Intent(main, ProductDetailActivity.class).putExtra("PRODUCTDETAIL_PRODUCTID", "1009"));
        waitUntil("sku", () -> detail.specification != null);
        ((LinearLayout) detail.findViewById(R.id.product_detail_number_container)).findViewWithTag("+").performClick();
        click(detail, R.id.product_detail_add_to_cart);
        // Waiting for the add's success toast keeps settle from opening the cart before the item
        // is in it.
        waitUntil("added", () -> "添加成功~".equals(toast()));

        OrderConfirmActivity confirm = settle(main, "东北黑木耳500g");
        assertEquals("实付款 ￥85.81", text(confirm, R.id.textview_total_amount));
        chooseFirstCoupon(confirm); // 满50减5 on 茶叶干货
        // Only the coupon's 5 comes off: 85.81 − 5 = 80.81. The order is below the free-freight
        // line, so the freight stays in both totals.
        assertEquals("实付款 ￥80.81", text(confirm, R.id.textview_total_amount));

        // Code 7 is the coupon screen's result code; with no CHOOSE_COUPON extra, the confirm
        // screen drops the coupon and the earlier total comes back.
        shadowOf(confirm).receiveResult(new Intent(confirm, CouponActivity.class), 7, new Intent()); // back with no coupon
        assertEquals("实付款 ￥85.81", text(confirm, R.id.textview_total_amount));
        assertEquals("未使用", text(confirm, R.id.textview_coupon_hint));
    }

    @Test
    public void cashOnDeliveryBelowTheFreeFreightAddsFreight() {
        OrderConfirmActivity confirm = settle(login(), "烟台红富士苹果");
        // Goods below the free-freight line add 10.00 freight, and the total includes it: 59.02 −
        // 10.00 leaves 49.02 for the goods.
        assertEquals("￥ 10.00", text(confirm, R.id.textview_config_total_price));
        assertEquals("实付款 ￥59.02", text(confirm, R.id.textview_total_amount));
        assertEquals("0张可用", text(confirm, R.id.textview_coupon));

        click(confirm, R.id.relative_payment_delivery);
        Intent request = started();
        PaymentDeliveryActivity delivery = show(PaymentDeliveryActivity.class, request);
        // offlinePayView selects cash on delivery; the confirm screen then shows it with merchant
        // delivery on a second line.
        click(delivery, R.id.offlinePayView);
        click(delivery, R.id.confirmButton);
        returnResult(confirm, request, delivery);
        assertEquals("货到付款\n商家配送", text(confirm, R.id.textview_payment_delivery_content));

        click(confirm, R.id.textview_confirm_payment);
        Intent placed = started();
        // Cash on delivery skips payment choice: the order goes straight to the success screen
        // with status ONSHIP, and its paid amount is the full total including freight.
        assertEquals(OrderSuccessActivity.class.getName(), placed.getComponent().getClassName());
        OrderVO order = (OrderVO) placed.getSerializableExtra("MAKE_ORDER");
        assertEquals("ONSHIP", order.getStatus());
        assertEquals(59.02, order.getPaidAmount(), 0.001);
    }

    @Test
    public void withoutAddressAsksForOneAndWithoutOrdersShowsEmpty() {
        // loginWithoutData gives a user with no addresses and no orders, and the confirm screen is
        // opened with an empty item list.
        MainActivity main = loginWithoutData();
        OrderConfirmActivity confirm = show(OrderConfirmActivity.class,
                new Intent(main, OrderConfirmActivity.class).putExtra("CONFIRM_ITEMS", new ArrayList<CartItemVO>()));
        // The no-address hint appears once the address list reply comes back empty.
        waitUntil("address list", () -> confirm.findViewById(R.id.textview_no_address).isShown());
        click(confirm, R.id.textview_confirm_payment);
        assertEquals("请选择收货地址", toast());
        // Without an address, the confirm tap only shows a toast; no screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        MyOrdersActivity orders = myOrders(main, R.id.rl_bookdinner);
        assertTrue(orders.findViewById(R.id.rela_empty).isShown());
    }

    @Test
    public void itemWithoutDiscountPriceShowsZero() {
        ArrayList<CartItemVO> items = new ArrayList<CartItemVO>();
        // discountInfo is an empty object, so the item has no discount price; the screen must show
        // 0.00 for it.
        items.add(new Gson().fromJson("{\"id\":\"1\",\"quantity\":1,\"discountInfo\":{}}", CartItemVO.class));
        OrderConfirmActivity confirm = show(OrderConfirmActivity.class,
                new Intent(loginWithoutData(), OrderConfirmActivity.class).putExtra("CONFIRM_ITEMS", items));
        assertEquals("￥ 0.00", text(confirm, R.id.shopping_cart_items_price));
    }

    @Test
    public void couponWithoutStartTimeIsOffered() {
        ArrayList<CouponVO> offered = new ArrayList<CouponVO>();
        // startTime is an empty string, yet the coupon must still be offered, with an empty start
        // date.
        offered.add(new Gson().fromJson("{\"id\":\"1\",\"deduction\":5,\"limitAmount\":50,\"startTime\":\"\"}", CouponVO.class));
        CouponActivity coupons = show(CouponActivity.class, new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("ORDER_COUPON", true).putExtra("COUPON_LIST", offered));
        ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        // Position 1 again skips the list header.
        assertEquals("", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.start_date_text)).getText().toString());
    }
}
