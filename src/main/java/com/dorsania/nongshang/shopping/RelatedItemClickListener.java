/*
 * Opens a new ProductDetailActivity for the tapped recommended product, passing its id under
 * PRODUCTDETAIL_PRODUCTID. The list position indexes activity.recommendItems directly, so that
 * list must be in the same order as the adapter's rows.
 */
package com.dorsania.nongshang.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 推荐商品列表中item点击监听器
 * 
 */
class RelatedItemClickListener implements AdapterView.OnItemClickListener {

	final ProductDetailActivity activity;

	RelatedItemClickListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int pos, long id) {
		Intent intent = new Intent(activity, ProductDetailActivity.class);
		intent.putExtra("PRODUCTDETAIL_PRODUCTID", activity.recommendItems.get(pos).getProductId());
		activity.startActivity(intent);
	}

}
