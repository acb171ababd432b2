/*
 * Lets the user pick online or offline payment, starting from the "PAY_TYPE" extra, and shows the
 * pick by giving its label the selected color and the other label the unselected color. Confirming
 * returns the choice to the caller as a "PAY_TYPE" extra with result code 9; the back button
 * closes the screen without setting a result.
 */
package com.dorsania.nongshang.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;

public class PaymentDeliveryActivity extends ActivitySupport {
	private TextView onlinePayView;
	private TextView offlinePayView;
	private TextView confirmButton;

	/**
	 * Holds "ON_LINE_PAY", "OFF_LINE_PAY" or whatever the caller passed, possibly null, until a
	 * label is tapped.
	 */
	private String payType = "";
	
	@Override
	public String getTitleText() {
		return "";
	}

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.payment_delivery_layout, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
	}
	
	private void initViews() {
		payType = this.getIntent().getStringExtra("PAY_TYPE");
		onlinePayView = (TextView) this.findViewById(R.id.onlinePayView);
		offlinePayView = (TextView) this.findViewById(R.id.offlinePayView);
		confirmButton = (TextView) this.findViewById(R.id.confirmButton);
		onlinePayView.setOnClickListener(this);
		offlinePayView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		// Any incoming value other than "ON_LINE_PAY", including null, starts with offline
		// highlighted.
		if("ON_LINE_PAY".equals(payType)) {
			onlinePayView.setTextColor(0xFF17B068);
			offlinePayView.setTextColor(0xFF787878);
		} else {
			onlinePayView.setTextColor(0xFF787878);
			offlinePayView.setTextColor(0xFF17B068);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			PaymentDeliveryActivity.this.finish();
			break;
		case R.id.onlinePayView:
			onlinePayView.setTextColor(0xFF17B068);
			offlinePayView.setTextColor(0xFF787878);
			payType = "ON_LINE_PAY";
			break;
		case R.id.offlinePayView:
			onlinePayView.setTextColor(0xFF787878);
			offlinePayView.setTextColor(0xFF17B068);
			payType = "OFF_LINE_PAY";
			break;
		case R.id.confirmButton:
			Intent intent = new Intent();
			// Without a tap, this returns the value the screen was opened with, even if it is
			// null.
			intent.putExtra("PAY_TYPE", payType);
			setResult(9, intent);
			PaymentDeliveryActivity.this.finish();
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}
}
