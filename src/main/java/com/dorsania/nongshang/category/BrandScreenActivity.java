/*
 * Lets the user pick brands as a filter by editing the shared static ProductListActivity.brandList
 * in place as rows are tapped. The rows are a copy of CategoryFragment.brandData taken when the
 * views are built. Tapping row 0 selects allBrand, and allBrand never stays selected alongside
 * specific brands. The left button resets the selection to a fresh "全部" brand before closing, and
 * the right button closes keeping the selection.
 */
package com.dorsania.nongshang.category;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.adapter.BrandAdapter;
import com.dorsania.nongshang.entity.BrandVO;
import com.dorsania.nongshang.fragment.CategoryFragment;

import java.util.ArrayList;
import java.util.List;

public class BrandScreenActivity extends ActivitySupport implements AdapterView.OnItemClickListener {

	private ListView listView;
	private List<BrandVO> brands = new ArrayList<BrandVO>();
	private BrandAdapter adapter;
	/**
	 * The all-brands marker that contains and remove on brandList match against.
	 */
	BrandVO allBrand = new BrandVO("全部");

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.activity_filter, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("确定");
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);

		rightButton.setOnClickListener(this);
		brands.clear();
		brands.addAll(CategoryFragment.brandData);
		adapter = new BrandAdapter(BrandScreenActivity.this, brands);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			ProductListActivity.brandList.clear();
			ProductListActivity.brandList.add(new BrandVO("全部"));
			finish();
			break;
		case R.id.btn_right:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public String getTitleText() {
		return "";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 replaces every selected brand with allBrand, and tapping it again while allBrand
		// is already selected does nothing.
		if (position == 0) {
			if (ProductListActivity.brandList.contains(allBrand)) {
				return;
			}
			ProductListActivity.brandList.clear();
			ProductListActivity.brandList.add(allBrand);
		} else {
			// Other rows toggle their brand, then allBrand is dropped once a brand joins it and
			// restored when none is left. For example, with [全部], tapping row 3 gives [全部, b3] and
			// then [b3]; tapping row 3 again gives [] and then [全部].
			if (ProductListActivity.brandList.contains(brands.get(position))) {
				ProductListActivity.brandList.remove(brands.get(position));
			} else {
				ProductListActivity.brandList.add(brands.get(position));
			}
			if (ProductListActivity.brandList.size() > 1 && ProductListActivity.brandList.contains(allBrand)) {
				ProductListActivity.brandList.remove(allBrand);
			}
			if (ProductListActivity.brandList.size() <= 0) {
				ProductListActivity.brandList.add(allBrand);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
