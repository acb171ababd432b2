/*
 * Filter screen opened from ProductListActivity. It shows the current category, brand and price
 * choices from that activity's static lists and opens a separate screen for each one. onResume
 * re-reads the lists every time the screen comes back to the front, so choices made on those
 * screens show up here. The confirm button broadcasts UPDATE_PRODUCTLIST_ACTION and closes, which
 * makes the list reload.
 */
package com.dorsania.nongshang.category;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.BrandVO;

public class ScreenActivity extends ActivitySupport {

	private RelativeLayout typeLayout;
	private RelativeLayout brandLayout;
	private RelativeLayout priceLayout;
	private TextView typeText;
	private TextView priceText;
	private TextView brandNamesText;

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.activity_product_screen, null);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		// leftButton and rightButton come from ActivitySupport. Here they become the text-only
		// cancel and confirm buttons.
		leftButton.setText("取消");
		leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		rightButton.setText("确定");
		rightButton.setVisibility(View.VISIBLE);
		typeLayout = (RelativeLayout) findViewById(R.id.type_screen_layout);
		brandLayout = (RelativeLayout) findViewById(R.id.brand_screen_layout);

		priceLayout = (RelativeLayout) findViewById(R.id.price_layout);
		typeText = (TextView) findViewById(R.id.type_text);
		brandNamesText = (TextView) findViewById(R.id.product_screen_brandname_text);
		priceText = (TextView) findViewById(R.id.price_text);
		typeLayout.setOnClickListener(this);
		brandLayout.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
	}

	@SuppressWarnings("static-access")
	@Override
	protected void onResume() {
		super.onResume();
		String names = "";
		for (BrandVO brand : ProductListActivity.brandList) {
			names += brand.getNameCN() + "、";
		}
		// Cuts off the trailing separator. Brands A and B give "A、B、", which becomes "A、B". This
		// needs at least one brand, and ProductListActivity.initViews supplies the "全部" entry.
		names = names.substring(0, names.lastIndexOf("、"));
		brandNamesText.setText(names);
		// Only the first entry of the price and category lists is shown, matching what
		// ProductListActivity sends as the filter.
		priceText.setText(ProductListActivity.priceRangeList.get(0));
		typeText.setText(ProductListActivity.categoryList.get(0).getName());
	}

	@Override
	public void onClick(View v) {
		// The superclass handles the clicks first; the cases below add the screen-specific ones.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.type_screen_layout:
			startActivity(new Intent(this, TypeScreenActivity.class));
			break;
		case R.id.brand_screen_layout:
			startActivity(new Intent(this, BrandScreenActivity.class));
			break;
		case R.id.price_layout:
			startActivity(new Intent(this, PriceScreenActivity.class));
			break;
		case R.id.btn_right:
			Intent i = new Intent();
			// The action string must match the IntentFilter registered in
			// ProductListActivity.onCreate, or the list is never reloaded.
			i.setAction("UPDATE_PRODUCTLIST_ACTION");
			sendBroadcast(i);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public String getTitleText() {
		return "筛选";
	}
}
