package com.dorsania.nongshang.fragment;

import android.view.View;

import com.dorsania.nongshang.adapter.OnItemClickListener;

class CartRemoveItemListener implements OnItemClickListener {
	final CartFragment fragment;

	CartRemoveItemListener(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View itemView, int position) {
		fragment.removedItem = fragment.adapter.getCartItems().get(position);
		fragment.removeShopCartItem(fragment.removedItem);
	}
}
