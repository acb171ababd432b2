/*
 * Shows the user's coupons in a list, taken either from the launching Intent or from a network
 * request. When the Intent's ORDER_COUPON flag is true, the coupon list and the coupon in use come
 * from Intent extras and are pushed straight into the adapter. Otherwise requestCouponList sends a
 * GET, and onSuccess keeps only coupons whose status is "A" and switches between the list and the
 * empty view. The static coupons list is shared with the adapter through setCoupons and is emptied
 * at the start of each onCreate.
 */
package com.dorsania.nongshang.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.adapter.SelectableCouponAdapter;
import com.dorsania.nongshang.entity.CouponVO;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券列表页
 */
public class CouponActivity extends ActivitySupport implements ResultCallback {

	/**
	 * Static, so it outlives any one activity instance; whenever this reference is replaced,
	 * refreshCoupons must hand the new list to the adapter again.
	 */
	public static List<CouponVO> coupons = new ArrayList<CouponVO>();
	
	private SelectableCouponAdapter couponAdapter;

	private ListView listView;
	
	private RelativeLayout emptyView;

	private CouponVO selectedCoupon;

	/**
	 * Both codes are final ints with constant initializers, which is what lets onSuccess use them
	 * as switch labels; only voucherRequestCode is actually sent from this class.
	 */
	public final int defaultRequestCode = 0x001;

	public final int voucherRequestCode = 0x003;

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.activity_coupon, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A previous screen may have set coupons to a missing COUPON_LIST extra, which is null, so
		// the list is recreated rather than cleared.
		if (null == coupons) {
			coupons = new ArrayList<CouponVO>();
		} else {
			coupons.clear();
		}
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		boolean orderCoupon = intent.getBooleanExtra("ORDER_COUPON", false);
		coupons.clear();
		listView = (ListView) findViewById(R.id.coupon_list);
		emptyView = (RelativeLayout) findViewById(R.id.empty_rl);
		emptyView.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.VISIBLE);
		// The empty header takes ListView position 0, so list positions run one ahead of adapter
		// indexes.
		listView.addHeaderView(new View(this), null, true);
		listView.setHeaderDividersEnabled(true);

		// callbackHandler is built by a field initializer, so it already exists when onCreate
		// reaches this line.
		couponAdapter = new SelectableCouponAdapter(this, orderCoupon, callbackHandler);
		couponAdapter.setCoupons(coupons);
		listView.setAdapter(couponAdapter);

		if (orderCoupon) {
			// This swaps the shared reference; the adapter keeps the old list until refreshCoupons
			// passes this one to it.
			coupons = (List<CouponVO>) intent.getSerializableExtra("COUPON_LIST");
			selectedCoupon = (CouponVO) intent.getSerializableExtra("USE_COUPON");
			refreshCoupons();
		} else {
			requestCouponList();
		}

	}

	private void requestCouponList() {
		String url = "http://api.example:8180/shop/async/user/voucherList";
		NetworkClient.requestGetWithContext(this, "正在加载...", url, voucherRequestCode, this);
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	private void refreshCoupons() {
		couponAdapter.setCoupons(coupons);
		couponAdapter.setSelectedCoupon(selectedCoupon);
		couponAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_input, menu);
		return true;
	}

	@Override
	public String getTitleText() {
		return "我的优惠券";
	}

	@Override
	public void onSuccess(int requestCode, String responseMessage) {

		Gson gson = new Gson();
		try {
			JSONObject json = new JSONObject(responseMessage);
			switch (requestCode) {
			case defaultRequestCode:

				break;
			case voucherRequestCode:
				// A missing or empty data array hides the list and shows the empty view; the
				// adapter's contents are left as they were.
				if (json.has("data") && json.getJSONArray("data").length() > 0) {
					emptyView.setVisibility(View.INVISIBLE);
					listView.setVisibility(View.VISIBLE);
					if (json.has("data")) {
						String dataJson = json.getString("data");
						coupons.clear();
						CouponTypeToken typeToken = new CouponTypeToken(this);
						// CouponTypeToken supplies the generic List type that Gson needs in order
						// to build CouponVO elements.
						List<CouponVO> couponList = gson.fromJson(dataJson, typeToken.getType());
						for (CouponVO coupon : couponList) {
							// 只保留状态为 A 的优惠券
							if ("A".equals(coupon.getStatus())) {
								coupons.add(coupon);
							}
						}
						refreshCoupons();
					} else {
						coupons.clear();
						refreshCoupons();
					}
				}else{
					listView.setVisibility(View.INVISIBLE);
					emptyView.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int requestCode, int statusCode, String responeMessage) {
		// Every failed request shows the error and then replaces the list with the empty view.
		ResponseErrorHandler.showError(CouponActivity.this, responeMessage, statusCode + "");
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.INVISIBLE);
	}

	Handler callbackHandler = new CouponResultHandler(this);

}
