/*
 * Holds the widgets of a one-product row together with its root view. When convertView's tag is
 * already a ProductSingleHolder, it copies that holder's widget references and reuses the view.
 * Otherwise it inflates the single layout, looks up the widgets and tags the new view with itself.
 */
package com.dorsania.nongshang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsania.nongshang.R;

class ProductSingleHolder {
	ImageView productImage;
	TextView nameText;
	TextView marketPriceText;
	TextView retailPriceText;
	TextView salesText;
	RelativeLayout clickArea;
	View rootView;
	final ProductAdapter adapter;

	public ProductSingleHolder(ProductAdapter adapter, View convertView, Context context) {
		this.adapter = adapter;
		// Views tagged by a ProductPairHolder fail this test, so a pair-mode view is never reused
		// for a single row.
		if (convertView != null && convertView.getTag() instanceof ProductSingleHolder) {
			ProductSingleHolder holder = (ProductSingleHolder) convertView.getTag();
			productImage = holder.productImage;
			nameText = holder.nameText;
			marketPriceText = holder.marketPriceText;
			retailPriceText = holder.retailPriceText;
			salesText = holder.salesText;
			clickArea = holder.clickArea;
		} else {
			convertView = View.inflate(context, R.layout.item_product_single_layout, null);
			productImage = (ImageView) convertView.findViewById(R.id.product_image);
			nameText = (TextView) convertView.findViewById(R.id.name_text);
			marketPriceText = (TextView) convertView.findViewById(R.id.market_price_text);
			retailPriceText = (TextView) convertView.findViewById(R.id.retail_price_text);
			salesText = (TextView) convertView.findViewById(R.id.sales_text);
			clickArea = (RelativeLayout) convertView.findViewById(R.id.product_single_click_area);

			// The tag stays on the first holder that inflated the view, and later holders copy
			// their references from it.
			convertView.setTag(this);
		}
		rootView = convertView;
	}
	
	public View getRootView() {
		return rootView;
	}
}
