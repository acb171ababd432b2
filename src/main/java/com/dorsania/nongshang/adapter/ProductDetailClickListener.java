/*
 * Opens ProductDetailActivity for the product of the cart item bound to the clicked thumbnail,
 * passing its product id under the "PRODUCTDETAIL_PRODUCTID" extra. CartAdapter attaches it only
 * to items whose status is "A".
 */
package com.dorsania.nongshang.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsania.nongshang.entity.CartItemVO;
import com.dorsania.nongshang.shopping.ProductDetailActivity;

class ProductDetailClickListener implements View.OnClickListener {
    private final CartItemVO cartItem;
	final CartAdapter cartAdapter;

    ProductDetailClickListener(CartAdapter cartAdapter,CartItemVO cartItem){
		this.cartAdapter = cartAdapter;
        this.cartItem = cartItem;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(cartAdapter.context, ProductDetailActivity.class);
        i.putExtra("PRODUCTDETAIL_PRODUCTID", cartItem.getProductId());
        cartAdapter.context.startActivity(i);
    }
}
