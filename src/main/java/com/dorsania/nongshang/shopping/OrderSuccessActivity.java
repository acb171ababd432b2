/*
 * Confirmation screen after payment: it reads the order from the "MAKE_ORDER" extra, shows its
 * paid amount in a header above a list, and fills the list with recommended products once the
 * network reply arrives. The header buttons either open OrderDetailActivity with the same order
 * under "ORDER_INFO" or go back to the main screen's category tab. The back button goes to its
 * cart tab instead.
 */
package com.dorsania.nongshang.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.adapter.ProductGridAdapter;
import com.dorsania.nongshang.entity.OrderVO;
import com.dorsania.nongshang.entity.ProductDetailVO;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderSuccessActivity extends ActivitySupport implements ResultCallback {
	private TextView paidAmountView;
	private TextView viewDetailButton;
	private TextView continueShoppingButton;
	
	private ListView recommendList;
	private ProductGridAdapter recommendAdapter;
	
	private OrderVO order;
	private View headerView;
	/**
	 * Accumulates products across replies and is emptied when there is no data or when the
	 * activity is destroyed.
	 */
	private List<ProductDetailVO> recommendProducts = new ArrayList<ProductDetailVO>();
	
	private final int initialCode = 0;
	
	@Override
	public String getTitleText() {
		return "";
	}

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.order_success_layout, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
	}
	
	private void initViews() {
		// getExtras() must be non-null, so the caller has to pass a bundle.
		order = (OrderVO) getIntent().getExtras().getSerializable("MAKE_ORDER");
		
		recommendList = (ListView) this.findViewById(R.id.recommendList);
		headerView = LayoutInflater.from(this).inflate(R.layout.order_success_header, null);
		// The header is added before onSuccess sets any adapter, which older Android versions
		// require for ListView headers.
		recommendList.addHeaderView(headerView);
		paidAmountView = (TextView) headerView.findViewById(R.id.paidAmountView);
		viewDetailButton = (TextView) headerView.findViewById(R.id.viewDetailButton);
		continueShoppingButton = (TextView) headerView.findViewById(R.id.continueShoppingButton);
		viewDetailButton.setOnClickListener(this);
		continueShoppingButton.setOnClickListener(this);
		
		// The paid amount is shown as its raw string form, without rounding.
		paidAmountView.setText("" + order.getPaidAmount());
		
		loadRecommend();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Activities above the main screen are closed first, so the tab click below acts on a main
		// screen that is already on top, and then this screen closes itself.
		case R.id.btn_left:
			app.finishActivitiesAbove(MainActivity.instance);
			MainActivity.cartRadioButton.performClick();
			OrderSuccessActivity.this.finish();
			break;
		case R.id.viewDetailButton:
			Intent intent = new Intent(OrderSuccessActivity.this, OrderDetailActivity.class);
			intent.putExtra("ORDER_INFO", order);
			startActivity(intent);
			break;
		case R.id.continueShoppingButton:
			app.finishActivitiesAbove(MainActivity.instance);
			MainActivity.categoryRadioButton.performClick();
			OrderSuccessActivity.this.finish();
			break;
		}
		// The base class click handling runs after the cases above.
		super.onClick(v);
	}
	
	private void loadRecommend() {
		// The reply comes back to onSuccess tagged with initialCode.
		NetworkClient.requestGetWithContext(this, "", "http://shop.example:8180/shop/async/index/recommend", initialCode, this);
	}

	@Override
	public void onSuccess(int requestId, String resp) {
		Gson gson = new Gson();
		JSONObject respJSON;
		try {
			respJSON = new JSONObject(resp);
			switch (requestId) {
			case initialCode:
				// With no "data" key the list is emptied and no adapter is set, so only the header
				// shows.
				if(!respJSON.has("data")) {
					recommendProducts.clear();
					return;
				}
				// ProductListTypeToken supplies the generic list type Gson needs to build
				// ProductDetailVO elements.
				List<ProductDetailVO> products = gson.fromJson(respJSON.getString("data"), new ProductListTypeToken(this).getType());
				if(products != null && products.size() > 0) {
					// Products are appended, so a second reply adds to the first.
					recommendProducts.addAll(products);
				}
				recommendAdapter = new ProductGridAdapter(context);
				recommendAdapter.setProducts(recommendProducts);
				recommendList.setAdapter(recommendAdapter);
				break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int requestId, int statusCode, String resp) {
		// The raw failure response is shown as a short toast.
		Toast.makeText(this, resp, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		recommendProducts.clear();
	}
}
