/*
 * Takes the order from the "MAKE_ORDER" extra and pays for it. Tapping a method row moves the
 * check mark and sets selectedPayMethod; the pay button first posts an inventory check, and only a
 * status-200 reply to it calls submitPayment, which asks the server to sign a request for the
 * chosen method. An Alipay signature is turned into an order-info string and handed to
 * PaymentRunnable on a new thread. A UnionPay reply's trade number and environment start the
 * UnionPay plugin, whose result returns in onActivityResult. All server replies share onSuccess
 * and are told apart by request code.
 */
package com.dorsania.nongshang.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.OrderVO;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.loopj.android.http.RequestParams;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PaymentChoiceActivity extends ActivitySupport implements ResultCallback {
	
	private RelativeLayout aliPayLayout;
	private RelativeLayout secondOptionLayout;
	private RelativeLayout unionPayLayout;
	private TextView payButton;
	private ImageView aliPayCheck;
	private ImageView secondOptionCheck;
	private ImageView unionPayCheck;
	/**
	 * 1 is the Alipay row, 2 the second option and 3 UnionPay; submitPayment branches on these
	 * values.
	 */
	private int selectedPayMethod = 1;
	OrderVO order;
	
	/**
	 * Request codes passed with each call and switched on in onSuccess; the three in use there (0,
	 * 1, 2) must stay distinct.
	 */
	private final int aliSignCode = 0;
	private final int unionSignCode = 1;
	private final int secondCode = 2;
	
	private final int aliChannelCode = 1;
	private final int inventoryCode = 2;

	@Override
	public String getTitleText() {
		return "";
	}

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.payment_choice_layout, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
	}
	
	private void initViews() {
		// getExtras() must be non-null; the order is needed for every request below.
		order = (OrderVO) getIntent().getExtras().getSerializable("MAKE_ORDER");
		selectedPayMethod = 1;
		aliPayLayout = (RelativeLayout) this.findViewById(R.id.aliPayLayout);
		secondOptionLayout = (RelativeLayout) this.findViewById(R.id.secondOptionLayout);
		unionPayLayout = (RelativeLayout) this.findViewById(R.id.unionPayLayout);
		payButton = (TextView) this.findViewById(R.id.payButton);
		aliPayCheck = (ImageView) this.findViewById(R.id.selectionImage1);
		secondOptionCheck = (ImageView) this.findViewById(R.id.selectionImage2);
		unionPayCheck = (ImageView) this.findViewById(R.id.selectionImage3);
		aliPayLayout.setOnClickListener(this);
		secondOptionLayout.setOnClickListener(this);
		unionPayLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button.
		case R.id.btn_left:
			this.finish();
			break;
		// Check alipay.
		case R.id.aliPayLayout:
			aliPayCheck.setImageResource(R.drawable.selected_logo);
			secondOptionCheck.setImageResource(R.drawable.unchecked_logo);
			unionPayCheck.setImageResource(R.drawable.unchecked_logo);
			selectedPayMethod = 1;
			break;
			// Check the second option.
		case R.id.secondOptionLayout:
			aliPayCheck.setImageResource(R.drawable.unchecked_logo);
			secondOptionCheck.setImageResource(R.drawable.selected_logo);
			unionPayCheck.setImageResource(R.drawable.unchecked_logo);
			selectedPayMethod = 2;
			break;
			// Check union.
		case R.id.unionPayLayout:
			aliPayCheck.setImageResource(R.drawable.unchecked_logo);
			secondOptionCheck.setImageResource(R.drawable.unchecked_logo);
			unionPayCheck.setImageResource(R.drawable.selected_logo);
			selectedPayMethod = 3;
			break;
			// Check the inventory, then pay with the selected method.
		case R.id.payButton:
			checkInventory();
		break;
		}
	}
	
	Handler messageHandler = new PaymentHandler(this);
	
	/**
	 * Builds the JSON body by hand. Only the product name goes through JSONObject.quote, which
	 * escapes quotes and backslashes; the other values are inserted as they are.
	 */
	private void requestAliSign() {
		StringBuffer alipayParamJSONBuffer = new StringBuffer();
		alipayParamJSONBuffer.append("{");
		alipayParamJSONBuffer.append("\"partner\":\""+"{partner}"+"\"").append(",");
		alipayParamJSONBuffer.append("\"seller_id\":\""+"{sellerId}"+"\"").append(",");
		alipayParamJSONBuffer.append("\"out_trade_no\":"+"\""+order.getTradeNo()+"\"").append(",");
		// Subject and body assume at least one order item; an empty item list throws here.
		alipayParamJSONBuffer.append("\"subject\":"+JSONObject.quote(order.getOrderItems().get(0).getProductName())).append(",");
		alipayParamJSONBuffer.append("\"body\":"+"\"共"+order.getOrderItems().size()+"件商品\"").append(",");
		alipayParamJSONBuffer.append("\"total_fee\":"+"\""+order.getPaidAmount()+"\"").append(",");
		alipayParamJSONBuffer.append("\"notify_url\":"+"\""+"{notifyUrl}"+"\"").append(",");
		alipayParamJSONBuffer.append("\"service\":"+"\""+"mobile.securitypay.pay"+"\"").append(",");
		alipayParamJSONBuffer.append("\"payment_type\":"+"\""+"1"+"\"").append(",");
		alipayParamJSONBuffer.append("\"_input_charset\":"+"\""+"utf-8"+"\"").append(",");
		alipayParamJSONBuffer.append("\"it_b_pay\":"+"\""+"30m"+"\"");
		alipayParamJSONBuffer.append("}");
		NetworkClient request = new NetworkClient();
		request.requestInBackground(context, "http://shop.example:8180/shop/async/pay/ali-sign", alipayParamJSONBuffer.toString(), aliSignCode, this);
	}
	
	// Joins the parameters as key="value" pairs, sorted by key and separated by '&'.
	public String buildSignedParams(JSONObject jsonParams) {
		Iterator<String> it = jsonParams.keys();
		Map<String, String> params = new HashMap<String, String>();
		try {
			while(it.hasNext()) {
				String key = it.next();
				params.put(key, jsonParams.getString(key));
			}
			List<String> keys = new ArrayList<String>(params.keySet());
			StringBuilder sb = new StringBuilder();
			Collections.sort(keys);
			for(String key : keys) {
				sb.append("&").append(key).append("=").append("\"").append(params.get(key)).append("\"");
			}
			// substring(1) drops the leading '&': {"b":"2","a":"1"} becomes a="1"&b="2". An empty
			// object makes substring throw, and the catch then returns "".
			return sb.toString().substring(1);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * "data" and "signedParams" are read before the status check, so a reply missing either throws
	 * and is only logged.
	 */
	public void handleAliSignResponse(String resp) {
		try {
			String status = "";
			String message = "";
			JSONObject respJSON = new JSONObject(resp);
			JSONObject data = respJSON.getJSONObject("data");
			JSONObject signedParams = data.getJSONObject("signedParams");
			if(respJSON.has("status")) {
				status = respJSON.getString("status");
			}
			if(respJSON.has("message")) {
				message = respJSON.getString("message");
			}
			if("200".equals(status)) {
				// Sorts and joins the signed parameters, then appends the URL-encoded sign and the
				// sign type, each quoted like the others.
				String params = buildSignedParams(signedParams);
				String sign = data.getString("sign");
				try {
					sign = URLEncoder.encode(sign, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String orderInfo = params + "&sign="  + "\"" + sign + "\"" + "&sign_type="  + "\"" + data.getString("signType") + "\"";
				PaymentRunnable paymentRunnable = new PaymentRunnable(this, orderInfo);
				Thread payThread = new Thread(paymentRunnable);
				// The payment call runs on its own thread rather than the UI thread.
				payThread.start();
			} else {
				ResponseErrorHandler.showError(PaymentChoiceActivity.this, message, status);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs AccountCheckRunnable on a new thread.
	 */
	public void check(View v)
	{
		AccountCheckRunnable checkRunnable = new AccountCheckRunnable(this);
		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}
	
	private void checkInventory() {
		RequestParams params = new RequestParams();
		// The reply comes back tagged with inventoryCode, and only a success continues to
		// submitPayment.
		params.put("orderId", order.getId());
		NetworkClient.requestPostWithContext(context, "", 
				"http://shop.example:8180/shop/async/order/checkInventory", params, inventoryCode, this);
	}
	
	/**
	 * Option 2 sends no request, so paying with it does nothing further.
	 */
	private void submitPayment() {
		if(selectedPayMethod == 1) {
			requestAliSign();
		} else if(selectedPayMethod == 2) {
			
		} else if(selectedPayMethod == 3) {
			requestUnionSign();
		}
	}

	@Override
	public void onSuccess(int requestId, String resp) {
		try {
			JSONObject respJson = new JSONObject(resp);
			// getInt also accepts a numeric string, so status 200 and "200" both pass. Otherwise
			// the message is shown; a reply without "message" throws and is only logged.
			if(respJson.has("status") && respJson.getInt("status") == 200) {
				switch (requestId) {
				case aliSignCode:
					// The Alipay handler parses the reply again and repeats the status check
					// itself.
					handleAliSignResponse(resp);
					break;
				case unionSignCode:
					JSONObject data = respJson.getJSONObject("data");
					String tradeNo = data.getString("tradeNo");
					String tradeEnv = data.getString("tradeEnv");
					startUnionPay(this, tradeNo,  tradeEnv);
					break;
				case inventoryCode:
					submitPayment();
					break;
				}
			} else {
				ResponseErrorHandler.showError(PaymentChoiceActivity.this, respJson.getString("message"), respJson.getString("status"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onFailure(int requestId, int statusCode, String resp) {
		// Shows the raw response with an empty status.
		ResponseErrorHandler.showError(PaymentChoiceActivity.this, resp, "");
	}
	
	/**
	 * Same hand-built JSON as requestAliSign: only the first item's name is escaped, and there
	 * must be at least one item.
	 */
	private void requestUnionSign() {
		StringBuffer unionParamJSONBuffer = new StringBuffer();
		unionParamJSONBuffer.append("{");
		unionParamJSONBuffer.append("\"frontUrl\":"+"\""+""+"\"").append(",");
		unionParamJSONBuffer.append("\"outTradeNo\":"+"\""+order.getTradeNo()+"\"").append(",");
		unionParamJSONBuffer.append("\"payAmount\":"+"\""+order.getPaidAmount()+"\"").append(",");
		unionParamJSONBuffer.append("\"channelType\":"+"\""+"08"+"\"").append(",");
		unionParamJSONBuffer.append("\"frontFailUrl\":"+"\""+""+"\"").append(",");
		unionParamJSONBuffer.append("\"subject\":"+JSONObject.quote(order.getOrderItems().get(0).getProductName())).append(",");
		unionParamJSONBuffer.append("\"body\":"+"\"共"+order.getOrderItems().size()+"件商品\"");
		unionParamJSONBuffer.append("}");
		NetworkClient request = new NetworkClient();
		request.requestInBackground(context, "http://shop.example:8180/shop/async/pay/union-sign", unionParamJSONBuffer.toString(), unionSignCode, this);
	}
	
	/**
	 * Launches the UnionPay plugin; its outcome comes back to onActivityResult.
	 */
	public void startUnionPay(Activity activity, String tradeNo, String tradeEnv) {
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tradeNo, tradeEnv);  
	}
	
	@Override   
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        
        // Neither requestCode nor resultCode is checked; any result with an intent is read for
        // "pay_result".
        if(data==null){
            return;
        }

        String msg="";
        /*
        *支付控件返回字符串:success、fail、cancel	 分别代表支付成功，支付失败，支付取消
        */
        String result = data.getExtras().getString("pay_result");
        if (result.equalsIgnoreCase("success")) {
        	// Closes the screens above the main screen before starting OrderSuccessActivity on top
        	// of it.
        	app.finishActivitiesAbove(MainActivity.instance);
        	Intent intent = new Intent(PaymentChoiceActivity.this, OrderSuccessActivity.class);
			Bundle bundle = new Bundle();
			// The status is changed on the local order before it is serialized, so the success
			// screen, and the detail screen opened from it, see "ONSHIP".
			order.setStatus("ONSHIP");
			bundle.putSerializable("MAKE_ORDER", order);
			intent.putExtras(bundle);
			startActivity(intent);
        	msg = "";
        	ResponseErrorHandler.showError(PaymentChoiceActivity.this, msg, "");
        	PaymentChoiceActivity.this.finish();
        }
        else {
        	// "fail" and any other value not matched below keep an empty message.
        	if (result.equalsIgnoreCase("fail")) {
        		msg = "";
        	} 
        	else if (result.equalsIgnoreCase("cancel")) 
        	{
        		msg = "用户取消了支付";
        	} 
        	ResponseErrorHandler.showError(PaymentChoiceActivity.this, msg, "");
        }
    }  
}
