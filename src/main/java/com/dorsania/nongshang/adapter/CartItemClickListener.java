/*
 * Forwards a click on a cart row's right-hand area to the adapter's OnItemClickListener, with the
 * row position captured when the row was bound.
 */
package com.dorsania.nongshang.adapter;

import android.view.View;

class CartItemClickListener implements View.OnClickListener {
    private final int position;
	final CartAdapter cartAdapter;

    CartItemClickListener(CartAdapter cartAdapter,int position){
		this.cartAdapter = cartAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (cartAdapter.onItemClickListener != null) {
			cartAdapter.onItemClickListener.onItemClick(v, position);
        }

    }
}
