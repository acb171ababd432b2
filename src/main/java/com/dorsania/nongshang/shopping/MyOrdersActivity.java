/*
 * Lists the user's orders, optionally filtered by a status passed in the intent under STATUS,
 * which also picks the title. Every onResume sets the title and requests the list again, so
 * returning from the detail screen refreshes it. Only one of the list, the empty layout or the
 * network error layout is visible at a time, switched by the offline check, onSuccess and
 * onFailure. Tapping an item opens the order detail for that order.
 */
package com.dorsania.nongshang.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.adapter.OrderAdapter;
import com.dorsania.nongshang.entity.OrderVO;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.dorsania.nongshang.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订单；列表页
 */
public class MyOrdersActivity extends ActivitySupport implements AdapterView.OnItemClickListener, ResultCallback {
	private RelativeLayout networkErrorLayout;
	private RelativeLayout emptyLayout;
	private ListView ordersList;
	String status;
	private OrderAdapter orderAdapter;
	/**
	 * Holds the orders last parsed; onSuccess replaces the reference, and item click positions
	 * index into it.
	 */
	private List<OrderVO> orders = new ArrayList<OrderVO>();
	/// 列表请求 id
	public final int listRequestCode = 0;
	/// parses the JSON order list into java objects
	private Gson gson = new Gson();
	private String title = "我的订单";
	private Handler handler = new MyOrdersHandler(this);

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.activity_my_orders, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		this.ordersList = (ListView) this.findViewById(R.id.lv_orders);
		this.networkErrorLayout = (RelativeLayout) this.findViewById(R.id.rela_networkerror);
		this.emptyLayout = (RelativeLayout) this.findViewById(R.id.rela_empty);

		this.networkErrorLayout.setVisibility(View.INVISIBLE);
		this.emptyLayout.setVisibility(View.INVISIBLE);
		this.ordersList.setVisibility(View.VISIBLE);
		this.ordersList.setOnItemClickListener(this);
		this.status = this.getIntent().getStringExtra("STATUS");
		
		// Status values are compared ignoring case, and any other value, including null, keeps the
		// default title.
		if("ONSHIP".equalsIgnoreCase(this.status)){
			title = "待发货订单";
		}else if("SIPN".equalsIgnoreCase(this.status)){
			title = "待收货订单";
		} else if("UNPAID".equalsIgnoreCase(this.status)){
			title = "待付款订单";
		} else if("ACCEPT".equalsIgnoreCase(this.status)){
			title = "已完成订单";
		}
		this.orderAdapter = new OrderAdapter(this,handler);
		this.ordersList.setAdapter(this.orderAdapter);

	}

	/**
	 * mapping from orderItems to the list view
	 */
	private void showOrders() {
		this.orderAdapter.setOrders(this.orders);
		this.orderAdapter.notifyDataSetChanged();
	}

	/**
	 * request the orders with the given status from server through the HTTP client
	 */
	final void requestOrders(String status) {
		String url = "http://shop.example:8180/shop/async/order/list";
		// A non-empty status is added as the last path segment, e.g. UNPAID adds /UNPAID to the
		// list URL; null or empty leaves the base URL.
		if(UiUtils.isNotEmpty(status)){
			url = url+"/"+status;
		}
		// When offline, no request is sent and only the network error layout is shown.
		if (!UiUtils.isNetworkAvailable(this)) {
			this.networkErrorLayout.setVisibility(View.VISIBLE);
			this.emptyLayout.setVisibility(View.INVISIBLE);
			this.ordersList.setVisibility(View.INVISIBLE);
		} else {
			NetworkClient.requestGetWithContext(this, "正在加载...", url, listRequestCode, this);
		}
	}

	@Override
	public String getTitleText() {
		return this.title;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The title was fixed in initViews from the status and is applied again on each resume.
		super.setTitleText(title);
		// reload the data according to user's selection
		requestOrders(this.status);
	}

	// 订单item 被点击事件
	@Override
	public void onItemClick(AdapterView<?> arg, View v, int position, long id) {
		/// 查看订单详情
		startActivity(new Intent(this, OrderDetailActivity.class).putExtra("ORDER_INFO", this.orders.get(position)));
	}

	@Override
	public void onSuccess(int requestCode, String content) {
		switch (requestCode) {
		// listRequestCode is a final int with a constant initializer, so it is a compile-time
		// constant and can be a case label.
		case listRequestCode:
			try {
				JSONObject json = new JSONObject(content);
				// A missing or empty data array shows the empty layout and leaves the previous
				// orders in place.
				if (json.has("data") && json.getJSONArray("data").length() > 0) {
					this.networkErrorLayout.setVisibility(View.INVISIBLE);
					this.emptyLayout.setVisibility(View.INVISIBLE);
					this.ordersList.setVisibility(View.VISIBLE);
					this.orders.clear();
					JSONArray array = json.getJSONArray("data");
					// 获取到json数据array,用gson 解析array 得到Order对象的list
					// 如果解析有问题，请首先检查toString()是否返回null；再检查 Type 定义是否完全
					this.orders = gson.fromJson(array.toString(), new OrderListTypeToken(this).getType());
					this.showOrders();
				} else {
					this.networkErrorLayout.setVisibility(View.INVISIBLE);
					this.ordersList.setVisibility(View.INVISIBLE);
					this.emptyLayout.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		// A parse error is only logged and leaves the views as they were, and control then falls
		// through to the default case, which does nothing.
		default:
			break;
		}
	}

	/*
	 * 请求失败回调
	 */
	@Override
	public void onFailure(int requestCode, int code, String msg) {
		// The HTTP code is shown as text beside the message, and the empty layout, not the network
		// error one, is shown.
		ResponseErrorHandler.showError(this, msg, code + "");
		this.emptyLayout.setVisibility(View.VISIBLE);
		this.networkErrorLayout.setVisibility(View.INVISIBLE);
		this.ordersList.setVisibility(View.INVISIBLE);
	}
}
