/*
 * Deletes a cart row when its item is clicked. It records the CartItemVO at the clicked position
 * in the fragment's removedItem field, then passes it to removeShopCartItem.
 */
package com.dorsania.nongshang.fragment;

import android.view.View;

import com.dorsania.nongshang.adapter.OnItemClickListener;

class CartDeleteItemListener implements OnItemClickListener {
	final CartFragment fragment;

	CartDeleteItemListener(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View itemView, int position) {
		fragment.removedItem = fragment.adapter.getCartItems().get(position);
		fragment.removeShopCartItem(fragment.removedItem);
	}
}
