/*
 * Shows one order passed in under the "ORDER_INFO" extra, fills in its receiver, payment method,
 * invoice, coupon, amounts, items and creation time, and sets the two action buttons by order
 * status. Both buttons go through handleClick, which picks an action from the button's current
 * label rather than its id, so the labels set in initViews for each status decide whether the tap
 * opens delivery tracking, asks to confirm receipt or cancellation, or opens payment. Server
 * replies come back through onSuccess and onFailure; request id 1 closes the screen on status
 * "200" and shows an error otherwise.
 */
package com.dorsania.nongshang.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.CartItemVO;
import com.dorsania.nongshang.entity.OrderCouponVO;
import com.dorsania.nongshang.entity.OrderDeliveryVO;
import com.dorsania.nongshang.entity.OrderVO;
import com.dorsania.nongshang.util.DateFormatter;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.dorsania.nongshang.util.UiUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends ActivitySupport implements ResultCallback {
	
	private LinearLayout 	itemsLayout;
	private TextView 		receiverNameView;
	private TextView 		receiverPhoneView;
	private TextView 		addressView;
	private TextView 		invoiceTitleView;
	private TextView 		amountView;
	private TextView 		freightView;
	private TextView 		paidAmountView;
	private TextView 		createTimeView;
	private TextView 		vipDiscountView;
	private TextView 		invoiceTipView;
	private TextView 		couponView;
	private TextView 		orderIdView;
	private TextView 		paymentMethodView;
	TextView 		primaryButton;
	TextView 		secondaryButton;
	
	/**
	 * Set once in initViews from the intent; handleClick later passes it on to the tracking,
	 * dialog and payment screens.
	 */
	OrderVO order;
	private final int firstCode = 0;
	private final int secondCode = 1;
	
	public OrderDetailActivity() {
		
	}

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.order_detail_layout, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
	}
	
	private void initViews() {
		// Every later step dereferences this, so the calling screen must supply the extra.
		order = (OrderVO) getIntent().getSerializableExtra("ORDER_INFO");
		
		receiverNameView = (TextView) this.findViewById(R.id.receiverName);
		receiverPhoneView = (TextView) this.findViewById(R.id.receiverPhone);
		addressView = (TextView) this.findViewById(R.id.address);
		primaryButton = (TextView) this.findViewById(R.id.primaryButton);
		primaryButton.setOnClickListener(this);
		secondaryButton = (TextView) this.findViewById(R.id.secondaryButton);
		secondaryButton.setOnClickListener(this);
		invoiceTitleView = (TextView) this.findViewById(R.id.orderInvoiceTitle);
		amountView = (TextView) this.findViewById(R.id.amountView);
		freightView = (TextView) this.findViewById(R.id.freightView);
		paidAmountView = (TextView) this.findViewById(R.id.paidAmountView);
		createTimeView = (TextView) this.findViewById(R.id.createTimeView);
		invoiceTipView = (TextView) this.findViewById(R.id.invoiceTipView);
		couponView = (TextView) this.findViewById(R.id.couponView);
		vipDiscountView = (TextView) this.findViewById(R.id.vipDiscountView);
		orderIdView = (TextView) this.findViewById(R.id.orderIdView);
		paymentMethodView = (TextView) this.findViewById(R.id.paymentMethodView);
		// Any value other than "O" in any letter case, including null, falls through to the
		// cash-on-delivery text.
		if("O".equalsIgnoreCase(order.getPaymentMethod())) {
			paymentMethodView.setText("在线支付\n商家配送");
		} else {
			paymentMethodView.setText("货到付款\n商家配送");
		}
		
		if(order.getOrderInvoice() != null) {
			invoiceTitleView.setText(""+order.getOrderInvoice().getInvoiceTitle());
			invoiceTipView.setText("");
		} else {
			invoiceTitleView.setVisibility(View.GONE);
			invoiceTipView.setText("");
		}
		
		orderIdView.setText(""+order.getId());
		
		OrderCouponVO ordersCoupons = order.getOrdersCoupons();
		if(ordersCoupons != null && ordersCoupons.getUserCoupons() != null) {
			// Limit amount and deduction are joined as text with no separator between them.
			couponView.setText(""+ordersCoupons.getUserCoupons().getLimitAmount() + ""+ordersCoupons.getUserCoupons().getDeduction());
		} else {
			couponView.setText("");
		}
		
		// The discount arrives as a string: "3.456" is parsed to a double and rounded half up to
		// 3.46. Text that doesn't parse is caught, logged and leaves the view unchanged.
		if(UiUtils.isNotEmpty(order.getVipDiscountAmount())) {
			try {
				vipDiscountView.setText("" + BigDecimal.valueOf(Double.parseDouble(order.getVipDiscountAmount())).setScale(2, RoundingMode.HALF_UP));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			vipDiscountView.setText("");
		}
		
		// Each amount is shown with exactly two decimal places, rounding half up.
		amountView.setText("" + BigDecimal.valueOf(order.getAmount()).setScale(2, RoundingMode.HALF_UP).toString());
		freightView.setText("" + BigDecimal.valueOf(order.getFreight()).setScale(2, RoundingMode.HALF_UP).toString());
		paidAmountView.setText("" + BigDecimal.valueOf(order.getPaidAmount()).setScale(2, RoundingMode.HALF_UP).toString());
		// The creation time is a numeric string parsed to a long before formatting; a non-numeric
		// value throws here, outside any try block.
		createTimeView.setText("" + DateFormatter.formatDateTime(Long.valueOf(Long.parseLong(order.getCreateDt()))));
		
		// With no delivery record the receiver and address views keep their layout text.
		showDelivery(order.getOrderDelivery());
		
		List<CartItemVO> orderItems = order.getOrderItems();
		itemsLayout = (LinearLayout) this.findViewById(R.id.listViewOfItems);
		// One CartItemView per item; the list must be non-null, but an empty list just adds no
		// rows.
		for(CartItemVO item : orderItems) {
			itemsLayout.addView(new CartItemView(this, item, true));
		}
		
		// The labels set in this chain are the strings handleClick matches, so a label changed
		// here must change there too. Labels with no match there make the button do nothing, and
		// statuses not listed leave both buttons as the layout defines them.
		if("UNPAID".equals(order.getStatus())) {
			primaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setText("取消订单");
			primaryButton.setText("去付款");
		} 
		else if ("ONSHIP".equals(order.getStatus())) {
			primaryButton.setVisibility(View.GONE);
			secondaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setText("待发货");
		} 
		else if ("SIPN".equals(order.getStatus())) {
			primaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setText("查看物流");
			primaryButton.setText("确认收货");
		}
		else if ("ACCEPT".equals(order.getStatus())) {
			primaryButton.setVisibility(View.GONE);
			secondaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setText("已收货");
		}
		//已关闭
		else if ("CLOSE".equals(order.getStatus())) {
			primaryButton.setVisibility(View.GONE);
			secondaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setText("已关闭");
		}
	}

	private void showDelivery(OrderDeliveryVO delivery) {
		if(delivery != null) {
			receiverNameView.setText(delivery.getReceiverName());
			receiverPhoneView.setText(delivery.getReceiverPhone());
			// The four address parts are joined with no separators.
			addressView.setText(delivery.getProvince()+delivery.getCity()+delivery.getDistrict()+delivery.getAddress());
		}
	}
	
	/**
	 * Matches the tapped button's text against the labels initViews assigns. The payment branch
	 * stores the order under "MAKE_ORDER", the key PaymentChoiceActivity reads.
	 */
	private void handleClick(TextView button) {
		String btnText = button.getText().toString();
		if("查看物流".equals(btnText)) {
			context.startActivity(new Intent(context, DeliverActivity.class).putExtra("ORDER_DELIVER", order.getOrderDelivery()));
		} else if("确认收货".equals(btnText)) {
			UiUtils.showConfirmDialog(context, true, "", "" , "取消", "确认", orderReceiveListener, order);
		} else if("取消订单".equals(btnText)) {
			UiUtils.showConfirmDialog(context, true, "", "" , "取消", "确认", orderCancelListener, "");
		} else if("去付款".equals(btnText)) {
			Intent intent = new Intent(context, PaymentChoiceActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("MAKE_ORDER", order);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles its own views first; only the two action buttons are handled
		// below.
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.secondaryButton:
			handleClick((TextView) v);
			break;
		case R.id.primaryButton:
			handleClick((TextView) v);
			break;
		}
	}

	@Override
	public String getTitleText() {
		return "";
	}
	
	/**
	 * Both listeners are created as field initializers, at construction, each holding this
	 * activity.
	 */
	View.OnClickListener orderReceiveListener = new OrderReceiveClickListener(this);
	
	View.OnClickListener orderCancelListener = new OrderCancelClickListener(this);

	/**
	 * Only request id 1 is handled. A reply without "status" leaves it empty and so takes the
	 * error path; a body that isn't JSON is only logged.
	 */
	@Override
	public void onSuccess(int requestId, String resp) {
		switch (requestId) {
		case 1:
			JSONObject respJson;
			try {
				String status = "";
				String message = "";
				respJson = new JSONObject(resp);
				if(respJson.has("status")) {
					status = respJson.getString("status");
				}
				if(respJson.has("message")) {
					message = respJson.getString("message");
				}
				if("200".equals(status)) {
					OrderDetailActivity.this.finish();
				} else {
					ResponseErrorHandler.showError(OrderDetailActivity.this, message, status);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		
	}

	@Override
	public void onFailure(int requestId, int statusCode, String resp) {
		// The HTTP status code is passed on as text beside the raw response.
		ResponseErrorHandler.showError(OrderDetailActivity.this, resp, statusCode+"");
	}
}
