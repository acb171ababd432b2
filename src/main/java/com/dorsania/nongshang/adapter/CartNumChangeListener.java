/*
 * Turns a quantity stepper change into a server update for the cart item that was bound to that
 * row when this listener was created.
 */
package com.dorsania.nongshang.adapter;

import android.view.View;

import com.dorsania.nongshang.entity.CartItemVO;
import com.dorsania.nongshang.view.AddAndSubView;

class CartNumChangeListener implements AddAndSubView.OnNumChangeListener {
    private final CartItemVO cartItem;
	final CartAdapter cartAdapter;

    CartNumChangeListener(CartAdapter cartAdapter,CartItemVO cartItem){
		this.cartAdapter = cartAdapter;
        this.cartItem = cartItem;
    }

    @Override
    public void onNumChange(View view, int num) {
        // The count becomes its decimal text, for example 5 becomes "5", which updateQuantity
        // sends as a form value.
        String quantity = num + "";
        cartAdapter.updateQuantity(cartItem, quantity);
    }
}
