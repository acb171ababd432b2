/*
 * Caches a product row's image, name and price views so ProductAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.dorsania.nongshang.shopping;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {
	ImageView imageView;
	TextView nameView;
	TextView priceView;
	
	final ProductAdapter adapter;
	
	ProductViewHolder(ProductAdapter adapter){
		this.adapter = adapter;
	}
}
