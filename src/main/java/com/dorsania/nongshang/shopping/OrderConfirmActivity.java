/*
 * Shows the order confirmation page for the cart items passed in the launching intent, and submits
 * them as an order. Opening the page starts an address-list request and a chain of three requests:
 * the free-freight threshold, then the flat freight fee, then a mock pre-order. Each request in
 * the chain is started only from the success branch of the one before it in onSuccess, so
 * pre-order prices are always shown against freight settings that have just been loaded. Child
 * screens for address, invoice, coupon and payment method report back through onActivityResult,
 * which updates the shared selection fields. Submitting builds a JSON body from those fields and
 * the pre-order prices, and a successful reply opens the next screen and closes this one.
 */
package com.dorsania.nongshang.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.AddressVO;
import com.dorsania.nongshang.entity.AmountVO;
import com.dorsania.nongshang.entity.BaseCartItemVO;
import com.dorsania.nongshang.entity.CartItemVO;
import com.dorsania.nongshang.entity.CouponVO;
import com.dorsania.nongshang.entity.InvoiceVO;
import com.dorsania.nongshang.entity.OrderVO;
import com.dorsania.nongshang.entity.PreOrderVO;
import com.dorsania.nongshang.my.AddressListActivity;
import com.dorsania.nongshang.my.CouponActivity;
import com.dorsania.nongshang.settings.AppConfig;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.dorsania.nongshang.util.UiUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class OrderConfirmActivity extends ActivitySupport implements OnTouchListener, ResultCallback {

	private RelativeLayout rootLayout;

	private LinearLayout itemsContainer;

	private ImageView addressArrowIcon;

	private TextView noAddressText;

	private LinearLayout addressInfoLayout;

	private TextView receiverNameText;

	private TextView receiverPhoneText;

	private TextView addressDetailText;

	private EditText remarkEdit;

	private TextView vipDiscountText;

	private TextView submitButton;

	private RelativeLayout payTypeLayout;
	
	private TextView payTypeText;
	
	private TextView voucherCountText; // 可用优惠券张数

	private TextView totalAmountText; // 商品总价

	private TextView payAmountText; // 实付款

	private TextView couponHintText;// 满500减50优惠券

	private RelativeLayout addressLayout;
	
	private TextView freightText;///运费

	private RelativeLayout invoiceLayout;// 发票选择
	private TextView invoiceText;// 发票内容显示

	private RelativeLayout couponLayout; // 优惠券

	private AddressVO selectedAddress; // 收货地址

	private InvoiceVO invoiceInfo;// 发票信息

	private CouponVO selectedCoupon;// 优惠券

	private PreOrderVO preOrder; // 预下单结果
	/**
	 * Order parsed from a successful submit reply, handed to the next screen under the
	 * "MAKE_ORDER" key.
	 */
	private OrderVO makeOrderResult;
	/**
	 * Starts empty so the coupon screen can be opened before the pre-order reply arrives. That
	 * reply replaces the list, possibly with null.
	 */
	private List<CouponVO> enableCoupons = new ArrayList<CouponVO>(); // 可用优惠券

	private Gson gson = new Gson();

	/**
	 * Read once from the "CONFIRM_ITEMS" extra. The item views and both JSON builders iterate it,
	 * so it must be non-null, and the builders also need it non-empty.
	 */
	private List<CartItemVO> cartItems = null; // 保存商品列表, 购物车使用

	/**
	 * These codes only have to differ from each other, because onSuccess switches on them to route
	 * each reply.
	 */
	public final int taskAddressList = 1; // 任务类型：获取地址列表

	public final int taskMakeOrder = 3; // 任务类型：创建订单

	public final int taskFreight = 5; 	//获取平台物流费用
	
	public final int taskFreeFreight = 6; 	//获取平台起送费用

	public final int taskPreOrder = 8; // 获取预下单信息
	/**
	 * Only "ON_LINE_PAY" means online payment. Any other value is shown and sent as cash on
	 * delivery, and the value also picks which screen follows a successful submit.
	 */
	private String payType = "ON_LINE_PAY";

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.order_confirm_layout, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	/**
	 * Binds the views and click handlers, starts both network flows, and renders the parts of the
	 * page that need no server data.
	 */
	private void initViews() {
		itemsContainer = (LinearLayout) findViewById(R.id.linear_items_container);

		addressLayout = (RelativeLayout) findViewById(R.id.relative_address);
		addressArrowIcon = (ImageView) findViewById(R.id.imageview_address_arrow);

		payTypeLayout=(RelativeLayout)findViewById(R.id.relative_payment_delivery);
		payTypeLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		receiverNameText = (TextView) findViewById(R.id.textview_user_name);
		receiverPhoneText = (TextView) findViewById(R.id.textview_phone_num);
		addressDetailText = (TextView) findViewById(R.id.textview_address_detail);

		invoiceLayout = (RelativeLayout) findViewById(R.id.relative_invoice);
		invoiceLayout.setOnClickListener(this);
		invoiceText = (TextView) findViewById(R.id.textview_invoice_content);
		invoiceText.setText("");
		vipDiscountText = (TextView) findViewById(R.id.textview_vip_level);
		remarkEdit = (EditText) findViewById(R.id.edittext_remark);
		submitButton = (TextView) findViewById(R.id.textview_confirm_payment);
		voucherCountText = (TextView) findViewById(R.id.textview_coupon);
		submitButton.setOnClickListener(this);
		totalAmountText = (TextView) findViewById(R.id.textview_total_price);
		payAmountText = (TextView) findViewById(R.id.textview_total_amount);
		freightText = (TextView) findViewById(R.id.textview_config_total_price);
		couponHintText = (TextView) findViewById(R.id.textview_coupon_hint);

		noAddressText = (TextView) findViewById(R.id.textview_no_address);
		addressInfoLayout = (LinearLayout) findViewById(R.id.linear_address_info);
		payTypeText = (TextView) findViewById(R.id.textview_payment_delivery_content);
		couponLayout = (RelativeLayout) findViewById(R.id.relative_coupon);

		rootLayout = (RelativeLayout) findViewById(R.id.relative_order_confirm);
		// Touching the page background hides the soft keyboard that the remark field opens.
		rootLayout.setOnTouchListener(this);
		couponLayout.setOnClickListener(this);
		// The address reply arrives asynchronously and only touches the address views, so it can
		// run alongside the freight chain.
		requestAddressList();
		cartItems = (List<CartItemVO>) getIntent().getSerializableExtra("CONFIRM_ITEMS");
		// The discount integer is divided by ten and shown with one decimal. For example, 85 gives
		// 8.5 and 80 gives 8.0, so the page reads 享8.5折优惠 or 享8.0折优惠. Division by ten always
		// terminates, so divide cannot throw here.
		if (app.getUserDetails().getVipVO() != null) {
			vipDiscountText.setText("享" + 
					BigDecimal.valueOf(app.getUserDetails().getVipVO().getDiscount().intValue())
					.divide(BigDecimal.valueOf(10)).setScale(1) + "折优惠");
		} else {
			vipDiscountText.setText("无优惠");
		}
		// At this point payType still holds its initial value. The same two labels are reused when
		// the payment screen returns.
		if("ON_LINE_PAY".equals(payType)){
			payTypeText.setText("在线支付\n商家配送");
		}else{
			payTypeText.setText("货到付款\n商家配送");
		}
		// One view per cart item. A missing extra makes this loop throw before any request is
		// sent.
		for (CartItemVO item : cartItems) {
			itemsContainer.addView(new CartItemView(this, item, false));
		}
		// If either freight request fails or returns no data, the pre-order is never requested,
		// preOrder stays null, and the submit click stops with an error.
		requestFreeFreight();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public String getTitleText() {
		return "确认订单";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code the child screen sets, not on the request code. Each case
		// ignores a missing result intent.
		switch (resultCode) {
		case 0: // 收获地址
			if (data != null) {
				selectedAddress = (AddressVO) data.getSerializableExtra("AddressVO");
				refreshAddressView();
			}
			break;
		case 2: // 选择发票地址和抬头
			if (data != null) {
				// A returned intent without an invoice clears both the stored invoice and its
				// label.
				invoiceInfo = (InvoiceVO) data.getSerializableExtra("INVOICE_INFO");
				if (invoiceInfo != null) {
					invoiceText.setText("纸质发票");
				} else {
					invoiceText.setText("");
				}
			}
			break;
		case 7: // 优惠券回调
			if (data != null) {
				selectedCoupon = (CouponVO) data.getSerializableExtra("CHOOSE_COUPON");
				// Assumes the pre-order reply has already arrived. The freight test uses the
				// after-VIP amount before the coupon is taken off. For example, with a threshold
				// of 99 and freight of 8, an amount of 120 with a 10 coupon gives 110.00, while 80
				// with the same coupon gives 78.00.
				AmountVO priceResult=preOrder.getPrice();
				payAmountText.setText("实付款 ￥" + priceResult.getAfterVipAmount().subtract(BigDecimal.valueOf(selectedCoupon != null ? selectedCoupon.getDeduction() : 0)).add(BigDecimal.valueOf(priceResult.getAfterVipAmount().compareTo(BigDecimal.valueOf(AppConfig.freeFreightAmount)) >= 0 ? 0 : AppConfig.freight)).setScale(2));

				if (selectedCoupon != null) {
					couponHintText.setText("满" + selectedCoupon.getLimitAmount() + "减" + selectedCoupon.getDeduction() + "优惠券");
				} else {
					couponHintText.setText("未使用");
				}
			}
			break;
		case 9: //支付方式回传
			if(data!=null){
				// An empty returned type keeps the previous choice, but the label is still
				// redrawn.
				String type=data.getStringExtra("PAY_TYPE");
				if(UiUtils.isNotEmpty(type)){
					payType=type;
				}
				if("ON_LINE_PAY".equals(payType)){
					payTypeText.setText("在线支付\n商家配送");
				}else{
					payTypeText.setText("货到付款\n商家配送");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 请求地址列表
	 */
	private void requestAddressList() {
		NetworkClient.requestGet("http://shop.example:8180/shop/async/user/addressList", taskAddressList, this);
	}

	private void refreshAddressView() {
		// An address without an id is treated like no address, which matches the check made before
		// submitting.
		if (selectedAddress == null || !UiUtils.isNotEmpty(selectedAddress.getId())) {
			noAddressText.setVisibility(View.VISIBLE);
			addressInfoLayout.setVisibility(View.GONE);
			addressArrowIcon.setVisibility(View.GONE);
		} else {
			noAddressText.setVisibility(View.GONE);
			addressInfoLayout.setVisibility(View.VISIBLE);
			addressArrowIcon.setVisibility(View.VISIBLE);
			receiverNameText.setText(selectedAddress.getReceiverName());
			receiverPhoneText.setText(selectedAddress.getReceiverPhone());
			
			// The four parts are joined with no separators.
			addressDetailText.setText(selectedAddress.getProvince()+selectedAddress.getCity()
					+selectedAddress.getDistrict()+selectedAddress.getAddress());
		}
	}

	/**
	 * Builds the pre-order body. Every item gets a trailing comma and substring drops the last
	 * one, so an empty cart makes substring(0, -1) throw.
	 */
	private String buildItemsJson() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		buffer.append("\"items\":[");
		String items = "";
		BaseCartItemVO baseItem;
		for (CartItemVO item : cartItems) {
			baseItem = new BaseCartItemVO();
			baseItem.setId(item.getId());
			baseItem.setQuantity(item.getQuantity());
			items += gson.toJson(baseItem) + ",";
		}
		buffer.append(items.substring(0, items.length() - 1));
		buffer.append("]");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * 请求预下单
	 */
	private void requestPreOrder() {
		// The body carries only each item's id and quantity; prices come back from the server.
		String items = buildItemsJson();
		NetworkClient networkClient = new NetworkClient();
		networkClient.requestInBackground(context, "http://shop.example:8180/shop/async/order/makeMock", items , taskPreOrder, this);
	}
	
	/**
	 * 获取运费
	 */
	private void requestFreightFee() {
		NetworkClient.requestGet("http://shop.example:8180/shop/async/common/code/APPCODE/APP_FRIGHT", taskFreight , this);
	}
	
	/**
	 * 请求平台起送费用
	 */
	private void requestFreeFreight(){
		NetworkClient.requestGet("http://shop.example:8180/shop/async/common/code/APPCODE/APP_FREE_FRIGHT", taskFreeFreight , this);
	}

	@Override
	public void onClick(View v) {
		// The parent class handles the click first, so any clicks it uses are not blocked by the
		// switch below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.relative_payment_delivery:
			// The current payment type is passed so the payment screen receives the selection
			// already made.
			startActivityForResult(new Intent(OrderConfirmActivity.this,PaymentDeliveryActivity.class).putExtra("PAY_TYPE", payType), 9);
			break;
		case R.id.relative_address:
			Intent addressIntent = new Intent(OrderConfirmActivity.this, AddressListActivity.class);
			addressIntent.putExtra("ADDRESS_FROM", "CHOOSE_ADDRESS");
			startActivityForResult(addressIntent, 0);
			break;
		case R.id.textview_confirm_payment:
			// Same rule as refreshAddressView: a missing address or an empty id blocks submission.
			if(selectedAddress==null||UiUtils.isEmpty(selectedAddress.getId())){
				ResponseErrorHandler.showError(this, "请选择收货地址", "");
				return;
			}
			// A null body means the pre-order is not available; buildOrderJson has already shown
			// the error.
			String params = buildOrderJson();
			if (params == null) {
				return;
			}
			NetworkClient networkClient = new NetworkClient();
			networkClient.requestInBackground(context, "http://shop.example:8180/shop/async/order/makeNs", params, taskMakeOrder, this);

			break;
		case R.id.relative_invoice:
			Intent intent = new Intent(this, InvoiceActivity.class);
			// Both extras may be null when nothing has been chosen yet.
			intent.putExtra("INVOICE_ADDRESS", selectedAddress); // 收件地址
			intent.putExtra("INVOICE_TITLE", invoiceInfo); // 发票信息
			startActivityForResult(intent, 2);
			break;
		case R.id.relative_coupon:
			Intent couponIntent = new Intent(this, CouponActivity.class);
			// The field is typed as List, so it is cast to fit the Serializable extra.
			couponIntent.putExtra("COUPON_LIST", (Serializable) enableCoupons);
			couponIntent.putExtra("ORDER_COUPON", true); // 是否为订单优惠券
			couponIntent.putExtra("USE_COUPON", selectedCoupon); // 已选中的优惠券
			startActivityForResult(couponIntent, 7);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null when no pre-order prices exist. Otherwise it builds the order body by hand from
	 * the chosen address, remark, items, optional invoice, optional coupon, payment method, and
	 * the computed total and freight.
	 */
	private String buildOrderJson() {
		if (preOrder == null || preOrder.getPrice() == null) {
			ResponseErrorHandler.showError(this, "订单提交失败", "");
			return null;
		}

		// 优惠券可能不选
		AmountVO priceResult = preOrder.getPrice();

		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		AddressVO address = new AddressVO();
		address.setId(selectedAddress.getId());
		// Only the address id is serialised, because the new AddressVO carries no other fields.
		buffer.append("\"address\":" + gson.toJson(address) + ",");
		// JSONObject.quote wraps the remark in quotes and escapes it, so quotes or newlines in the
		// user's text cannot break the body.
		buffer.append("\"remark\":" + JSONObject.quote(remarkEdit.getText().toString()) + ",");
		buffer.append("\"dispatch\":\"M\",");
		buffer.append("\"items\":[");
		String items = "";
		BaseCartItemVO baseItem;
		for (CartItemVO item : cartItems) {
			baseItem = new BaseCartItemVO();
			baseItem.setId(item.getId());
			baseItem.setQuantity(item.getQuantity());
			items += gson.toJson(baseItem) + ",";
		}
		buffer.append(items.substring(0, items.length() - 1));
		buffer.append("],");
		if (invoiceInfo != null) {
			buffer.append("\"orderInvoice\":" + gson.toJson(invoiceInfo) + ",");
		}

		// Stays zero when no coupon is chosen, so the totals below need no separate branch.
		BigDecimal couponPrice = BigDecimal.ZERO;
		if (selectedCoupon != null) {
			CouponVO couponVO = new CouponVO();
			couponVO.setId(selectedCoupon.getId());
			buffer.append("\"ordersCoupons\":{");
			buffer.append("\"userCoupons\":" + gson.toJson(couponVO) + "},");
			couponPrice = BigDecimal.valueOf(selectedCoupon.getDeduction());
		}
		if("ON_LINE_PAY".equals(payType)){
			buffer.append("\"paymentMethod\":\"O\",");
		}else{
			buffer.append("\"paymentMethod\":\"C\",");
		}
		
		// The threshold is compared with the after-VIP amount before the coupon. For example, with
		// a threshold of 99, an amount of 100 with a 10 coupon still ships free and sends a total
		// of 90.00.
		if(priceResult.getAfterVipAmount().compareTo(BigDecimal.valueOf(AppConfig.freeFreightAmount)) >= 0){
			buffer.append("\"pdCalResult\":\"" + priceResult.getAfterVipAmount().subtract(couponPrice).setScale(2) + "\",");
			buffer.append("\"freight\":\"" + "0.00" + "\"");
		}else{
			// Below the threshold the freight is added after scaling. For example, 80.00 minus 10
			// plus 8.0 gives 78.00. The freight field holds AppConfig.freight in its own string
			// form rather than a fixed "0.00".
			buffer.append("\"pdCalResult\":\"" + priceResult.getAfterVipAmount().subtract(couponPrice).setScale(2).add(BigDecimal.valueOf(AppConfig.freight)) + "\",");
			buffer.append("\"freight\":\"" + AppConfig.freight + "\"");
		}
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Routes each reply by task code. The freight cases drive the request chain, and the parse
	 * errors in each case are only printed.
	 */
	@Override
	public void onSuccess(int taskCode, String content) {
		switch (taskCode) {
		case taskAddressList:
			try {
				JSONObject responseObject = new JSONObject(content);

				if (responseObject.has("data")) {
					JSONArray data = responseObject.getJSONArray("data");
					// The type token supplies the generic list type that Gson needs to parse a
					// list of AddressVO.
					List<AddressVO> addressList = gson.fromJson(data.toString(), new AddressListTypeToken(this).getType());
					// 遍历列表优先选取默认地址
					for (AddressVO addressItem : addressList) {
						if ("Y".equalsIgnoreCase(addressItem.getIsDefault())) {
							selectedAddress = addressItem;
							break;
						}
					}
					// With no default address, the first entry in the list is chosen.
					if (selectedAddress == null && addressList != null && !addressList.isEmpty()) { // 没有默认地址,首选第一条添加的地址
						selectedAddress = addressList.get(0);
					}
				}
				// Runs even when the reply has no data, so the page then shows the no-address
				// state.
				refreshAddressView();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case taskPreOrder:
			try {
				JSONObject object = new JSONObject(content);
				JSONObject dataObject = null;
				if (object.has("data")) {
					dataObject = object.getJSONObject("data");
				}
				if (dataObject != null) {
					String status = "";
					String message = "";
					if (object.has("status")) {
						status = object.getString("status");
					}
					if (object.has("message")) {
						 message = object.getString("message");
					}
					// A status of 401 shows the server message and leaves preOrder null, which
					// later blocks submission.
					if("401".equals(status)){
						ResponseErrorHandler.showError(context, message, status);
					}else{
						preOrder = gson.fromJson(dataObject.toString(), PreOrderVO.class);
						AmountVO priceResult = preOrder.getPrice();
						enableCoupons = preOrder.getEnableVoucherList();
						// A null or empty coupon list shows zero with a grey background.
						if (enableCoupons == null || enableCoupons.size() == 0) { //优惠券为0
							voucherCountText.setText("0张可用"); 
							voucherCountText.setBackgroundColor(getResources().getColor(R.color.grey_color));
						} else { //优惠券不为0
							voucherCountText.setText(enableCoupons.size() + "张可用"); 
							voucherCountText.setBackgroundColor(getResources().getColor(R.color.orange_color));
						}
						
						// setScale(2) without a rounding mode throws if the amount needs more than
						// two decimals, and the catch below then skips the rest of the display.
						totalAmountText.setText("￥" + priceResult.getFixedAmount().setScale(2));
						// No coupon is taken off here. The coupon result case recomputes the
						// payable amount when a coupon is chosen.
						if(preOrder.getPrice().getAfterVipAmount().compareTo(BigDecimal.valueOf(AppConfig.freeFreightAmount)) >= 0){
							freightText.setText("￥ " + "0.00");
							payAmountText.setText("实付款 ￥" + preOrder.getPrice().getAfterVipAmount().setScale(2));
							
						}else{
							freightText.setText("￥ " + BigDecimal.valueOf(AppConfig.freight).setScale(2));
							payAmountText.setText("实付款 ￥" + preOrder.getPrice().getAfterVipAmount().add(BigDecimal.valueOf(AppConfig.freight)).setScale(2)); // 展示优惠后的支付金额
						}
						
						
					}
					
				} else {
					// Without a data object the order cannot be shown, so the page closes after
					// the error.
					ResponseErrorHandler.showError(this, "订单信息获取失败", "");
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case taskMakeOrder:
			try {
				String message = "";
				String status = "";
				JSONObject object = new JSONObject(content);
				if (object.has("status")) {
					status = object.getString("status");
				}
				if (object.has("message")) {
					message = object.getString("message");
				}
				// Any status other than "200" shows the server message and keeps the page open, so
				// the user can submit again.
				if ("200".equals(status)) {
					String dataObj=object.getString("data");
					makeOrderResult = gson.fromJson(dataObj, OrderVO.class);
					if("ON_LINE_PAY".equals(payType)){
						Intent confirmIntent = new Intent(OrderConfirmActivity.this, PaymentChoiceActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("MAKE_ORDER", makeOrderResult);
						confirmIntent.putExtras(bundle);
						startActivity(confirmIntent);
					}else{						
						Intent confirmIntent = new Intent(OrderConfirmActivity.this, OrderSuccessActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("MAKE_ORDER", makeOrderResult); // 生成的订单
						confirmIntent.putExtras(bundle);
						startActivity(confirmIntent);						
					}	
					// The confirmation page is closed in both branches so that going back cannot
					// submit the same order twice.
					finish();
				} else {
					ResponseErrorHandler.showError(this, message, status);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case taskFreight:
			try {
				JSONObject object = new JSONObject(content);
				JSONObject dataObject = null;
				if (object.has("data")) {
					dataObject = object.getJSONObject("data");
				}
				if (dataObject != null) {
					// AppConfig fields are static, so the new value stays in place after this page
					// closes. The pre-order is requested only after this value is set.
					AppConfig.freight = Double.valueOf(dataObject.getDouble("codeDesc"));
					requestPreOrder();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case taskFreeFreight:
			try {
				JSONObject object = new JSONObject(content);
				JSONObject dataObject = null;
				if (object.has("data")) {
					dataObject = object.getJSONObject("data");
				}
				if (dataObject != null) {
					// The threshold is stored before the freight fee is requested, so both values
					// exist when the pre-order reply is displayed.
					AppConfig.freeFreightAmount = Double.valueOf(dataObject.getDouble("codeDesc"));
					requestFreightFee();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(int taskCode, int statusCode, String response) {
		// All tasks share one failure path, which shows the response text with its HTTP status
		// code.
		ResponseErrorHandler.showError(this, response, statusCode + "");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping these references after destruction keeps late callbacks or leftover references
		// from holding old data.
		selectedAddress = null; // 收货地址
		enableCoupons = null; // 可用优惠券
		makeOrderResult = null;
		preOrder = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the touch continue to other handlers after the keyboard is hidden.
		UiUtils.hideKeyboard(this);
		return false;
	}
}
