/*
 * Holds the widgets of a two-product row together with its root view. When convertView's tag is
 * already a ProductPairHolder, it copies that holder's widget references and reuses the view.
 * Otherwise, when the view is null or tagged by a single-mode holder, it inflates the pair layout,
 * looks up the widgets of both halves and tags the new view with itself. Each getView call
 * therefore creates a fresh holder, while views are inflated only when they cannot be reused.
 */
package com.dorsania.nongshang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsania.nongshang.R;

class ProductPairHolder {
	ImageView productImage;
	TextView nameText;
	TextView marketPriceText;
	TextView retailPriceText;
	RelativeLayout leftClickArea;
	ImageView rightImage;
	TextView rightNameText;
	TextView rightMarketPriceText;
	TextView rightRetailPriceText;
	RelativeLayout rightClickArea;
	View rootView;
	final ProductAdapter adapter;

	public ProductPairHolder(ProductAdapter adapter, View convertView, Context context) {
		this.adapter = adapter;
		// The instanceof test also rejects views from single mode, whose tag is a
		// ProductSingleHolder, so switching modes forces a fresh inflate.
		if (convertView != null && convertView.getTag() instanceof ProductPairHolder) {
			ProductPairHolder holder = (ProductPairHolder) convertView.getTag();
			productImage = holder.productImage;
			nameText = holder.nameText;
			marketPriceText = holder.marketPriceText;
			retailPriceText = holder.retailPriceText;
			leftClickArea = holder.leftClickArea;
			rightImage = holder.rightImage;
			rightNameText = holder.rightNameText;
			rightMarketPriceText = holder.rightMarketPriceText;
			rightRetailPriceText = holder.rightRetailPriceText;
			rightClickArea = holder.rightClickArea;
		} else {
			convertView = View.inflate(context, R.layout.item_product_pair_layout, null);
			productImage = (ImageView) convertView.findViewById(R.id.product_pair_left_image);
			nameText = (TextView) convertView.findViewById(R.id.product_pair_left_name_text);
			marketPriceText = (TextView) convertView.findViewById(R.id.product_pair_left_market_price_text);
			retailPriceText = (TextView) convertView.findViewById(R.id.product_pair_left_retail_price_text);
			leftClickArea = (RelativeLayout) convertView.findViewById(R.id.product_pair_left_click_area);
			rightImage = (ImageView) convertView.findViewById(R.id.product_pair_right_image);
			rightNameText = (TextView) convertView.findViewById(R.id.product_pair_right_name_text);
			rightMarketPriceText = (TextView) convertView.findViewById(R.id.product_pair_right_market_price_text);
			rightRetailPriceText = (TextView) convertView.findViewById(R.id.product_pair_right_retail_price_text);
			rightClickArea = (RelativeLayout) convertView.findViewById(R.id.product_pair_right_click_area);

			// Only the holder that inflates the view sets the tag. Later holders leave it pointing
			// at that first holder, which is where the copy branch reads from.
			convertView.setTag(this);
		}
		// This is what ProductAdapter.getView returns, either the reused view or the newly
		// inflated one.
		rootView = convertView;
	}
	
	public View getRootView() {
		return rootView;
	}
}
