/*
 * Binds a list of orders to rows of the item_order layout: each row lists the order's items as
 * CartItemView children and shows a status label, the paid amount and up to two action buttons
 * whose text depends on the order status. Both buttons get an OrderDetailClickListener for the
 * row's order. handleOrderAction, given a tapped button and its order, picks the action from the
 * button's current text: it opens DeliverActivity or PaymentChoiceActivity, or shows a confirm
 * dialog wired to the cancel or receive listener. As a ResultCallback, a success for request id 1
 * sends empty message 0 to the constructor's handler, and every failure goes to
 * ResponseErrorHandler.
 */
package com.dorsania.nongshang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.CartItemVO;
import com.dorsania.nongshang.entity.OrderVO;
import com.dorsania.nongshang.shopping.CartItemView;
import com.dorsania.nongshang.shopping.DeliverActivity;
import com.dorsania.nongshang.shopping.PaymentChoiceActivity;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.dorsania.nongshang.util.UiUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class OrderAdapter extends BaseAdapter implements ResultCallback {
    Context context;

    List<OrderVO> orders;
    private final int viewTypeNormal = 0;
    private final int viewTypeSpecial = 1;
    /**
     * Receives empty message 0 from onSuccess.
     */
    Handler handler = null;
    public OrderAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Keeps the given list by reference and does not notify the list view, so rows change only
     * once the caller calls notifyDataSetChanged.
     */
    public void setOrders(List<OrderVO> orders) {
        this.orders = orders;


    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and getItem are not reached before setOrders
        // supplies a list.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder = null;
        // Inflates the row and looks its views up once; the holder rides in the view's tag so a
        // recycled row reuses them without new lookups.
        if (convertView == null) {

            holder = new OrderViewHolder(this);
            convertView = View.inflate(context, R.layout.item_order, null);

            holder.statusText = (TextView) convertView.findViewById(R.id.order_state_text);

            holder.tagText = (TextView) convertView.findViewById(R.id.order_tag);
            holder.payButton = (TextView) convertView.findViewById(R.id.pay_button);
            holder.cancelButton = (TextView) convertView.findViewById(R.id.cancel_order_button);
            holder.itemsLayout = (LinearLayout) convertView.findViewById(R.id.important_ll);
            holder.amountText = (TextView) convertView.findViewById(R.id.amount_text_view);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();

        }

        OrderVO order = (OrderVO) getItem(position);
        // Clears the item views first, because a recycled row still holds the children of the
        // order it showed before and would otherwise keep growing.
        holder.itemsLayout.removeAllViews();
        for (CartItemVO item : order.getOrderItems()) {

            holder.itemsLayout.addView(new CartItemView(context, item, true));
        }
        // Only UNPAID and SIPN show the two buttons, and their labels are the exact strings
        // handleOrderAction matches on; ONSHIP, ACCEPT and CLOSE hide both buttons.
        if ("UNPAID".equals(order.getStatus())) {

            holder.tagText.setText("待付款");

            holder.payButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setText("取消订单");
            holder.payButton.setText("去付款");
        } else if ("ONSHIP".equals(order.getStatus())) {
            holder.tagText.setText("待发货");
            holder.payButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
        } else if ("SIPN".equals(order.getStatus())) {
            holder.tagText.setText("待收货");
            holder.payButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setText("查看物流");
            holder.payButton.setText("确认收货");
        } else if ("ACCEPT".equals(order.getStatus())) {
            holder.tagText.setText("已完成");
            holder.payButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
        } else if ("CLOSE".equals(order.getStatus())) {
            holder.tagText.setText("已关闭");
            holder.payButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
        }

        // set click listeners
        holder.payButton.setOnClickListener(new OrderDetailClickListener(this, order));
        // Both buttons get a new listener on every bind, so a recycled row acts on the order it
        // now shows, not the one it was first built for.
        holder.cancelButton.setOnClickListener(new OrderDetailClickListener(this, order));
        // The paid amount is rounded half-up to two places, so 12.345 shows as 12.35 and 5.0 as
        // 5.00.
        holder.amountText.setText(""+BigDecimal.valueOf(order.getPaidAmount()).setScale(2, RoundingMode.HALF_UP).toString());
        return convertView;
    }

    /**
     * Chooses the action by comparing the tapped button's text with the labels set in getView;
     * text matching none of the four labels does nothing.
     */
    final void handleOrderAction(TextView textView, OrderVO order) {
        String text = textView.getText().toString();
        if ("查看物流".equals(text)) {
            // check shipping info
            context.startActivity(new Intent(context, DeliverActivity.class).putExtra(
                    "ORDER_DELIVER", order.getOrderDelivery()));
        } else if ("确认收货".equals(text)) {
            // The order becomes the tag of the dialog's left button, which carries the confirm
            // label, while the right button carries the cancel label; the cancel branch below uses
            // the same layout.
            UiUtils.showConfirmDialog(context, true, "", "", "取消",
                    "确认", receiveOrderClickListener, order);
        } else if ("取消订单".equals(text)) {
            UiUtils.showConfirmDialog(context, true, "", "", "取消",
                    "确认", cancelOrderClickListener, order);
        } else if ("去付款".equals(text)) {
            // The order reaches the payment screen as a Serializable extra under MAKE_ORDER.
            Intent orderDetail = new Intent(context, PaymentChoiceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("MAKE_ORDER", order);
            orderDetail.putExtras(bundle);
            context.startActivity(orderDetail);
        }
    }

    @Override
    public void onSuccess(int requestId, String json) {
        // Only request id 1 is acted on; successes for other ids are ignored here.
        if (1 == requestId) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onFailure(int requestId, int statusCode, String error) {
        // The HTTP status code is passed on as text next to the raw response body.
        ResponseErrorHandler.showError(context, error, "" + statusCode);
    }

    /**
     * Field initializers run before the constructor body, so both dialog listeners, each holding
     * this adapter, exist before any row is bound.
     */
    View.OnClickListener cancelOrderClickListener = new CancelOrderClickListener(this);
    View.OnClickListener receiveOrderClickListener = new ReceiveOrderClickListener(this);

}
