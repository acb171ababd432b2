/*
 * Shows the tracking number and courier company of an order's delivery, read from the serialized
 * delivery object passed in the starting intent under ORDER_DELIVER.
 */
package com.dorsania.nongshang.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.OrderDeliveryVO;

/*
 * 物流信息
 */
public class DeliverActivity extends ActivitySupport {
	
	 private TextView expressNoView; //运单号 
	 private TextView expressCompView; //快递公司 
	 private OrderDeliveryVO delivery;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
	@Override
	public String getTitleText() {
		return "物流信息";
	}
	@Override
	public View createContentView() {
		return View.inflate(context, R.layout.deliver_page, null);
	}
	
	public void initViews(){
		
		// If the intent carries no ORDER_DELIVER extra, delivery is null and the setText calls
		// below throw a NullPointerException.
		delivery = (OrderDeliveryVO) getIntent().getSerializableExtra("ORDER_DELIVER");
		expressNoView = (TextView)findViewById(R.id.delivery_no);
		expressCompView = (TextView)findViewById(R.id.delivery_copany);
		
		expressNoView.setText(delivery.getExpressNo());
		expressCompView.setText(delivery.getExpressCompName());
		
	}
}
