/*
 * Handles a tap on one option in a specification row. It restyles the row so only the tapped
 * option looks selected and records that option under the row's attribute key in selectedAttrs. It
 * then asks ProductDetailActivity.findMatchingSku for the SKU that fits all choices made so far
 * and updates the price from it.
 */
package com.dorsania.nongshang.shopping;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.SpecificationVO;
import com.dorsania.nongshang.view.FlowLayoutView;

import java.math.RoundingMode;

/**
 * 规格点击事件监听
 */
class SpecificationClickListener implements View.OnClickListener {

	final SpecificationChooseActivity activity;

	private final FlowLayoutView flowLayout;

	SpecificationClickListener(SpecificationChooseActivity activity,
			FlowLayoutView flowLayout) {
		this.activity = activity;
		this.flowLayout = flowLayout;
	}

	@Override
	public void onClick(View v) {
		resetTextStyles();
		v.setBackgroundResource(R.drawable.shopping_select_bg_s);
		((TextView) v).setTextColor(Color.parseColor("#ffffff"));
		FlowLayoutView parentView = (FlowLayoutView) v.getParent();
		// The key is the tag on the option's parent FlowLayoutView, so each row must carry its
		// attribute name as a String tag. Choosing again in the same row replaces the earlier
		// value.
		String key = (String) parentView.getTag();

		activity.selectedAttrs.put(key, ((TextView) v).getText().toString());

		SpecificationVO.Sku sku = ProductDetailActivity.findMatchingSku(activity.specification,
				activity.selectedAttrs);
		// While no SKU matches, the previous price text stays. A matched SKU shows its discount
		// fixed price when present, otherwise its retail price, rounded half-up to two places.
		if (sku != null) {
			if (sku.getDiscountInfo() != null
					&& sku.getDiscountInfo().getFixedPrice()!= null) {
				activity.priceText.setText("￥ "
						+ sku.getDiscountInfo().getFixedPrice().setScale(2,
								RoundingMode.HALF_UP).toString());
			} else {
				activity.priceText.setText("￥ "
						+ sku.getRetailPrice().setScale(2, RoundingMode.HALF_UP)
								.toString());
			}
		}
	}

	private void resetTextStyles() {
		for (int i = 0; i < flowLayout.getChildCount(); i++) {
			TextView textView = (TextView) flowLayout.getChildAt(i);
			textView.setTextColor(Color.parseColor("#000000"));
			textView.setBackgroundResource(R.drawable.shopping_select_bg);
		}
	}

}
