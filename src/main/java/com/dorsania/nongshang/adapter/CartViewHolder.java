/*
 * Caches the views of one cart row so getView can reuse a recycled row through its tag instead of
 * looking each view up again; CartAdapter fills every field when it inflates the row.
 */
package com.dorsania.nongshang.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CartViewHolder {
    ImageView thumbImage;
    ImageView checkImage;
    TextView nameText;
    TextView priceText;
    TextView specText;
    TextView originalPriceText;
    ImageView statusImage;
    LinearLayout numberContainer;
    LinearLayout contentContainer;
    LinearLayout rightContainer;
	final CartAdapter cartAdapter;

    CartViewHolder(CartAdapter cartAdapter){
		this.cartAdapter = cartAdapter;
    }
}
