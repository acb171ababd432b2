/*
 * Captures List<CartItemVO> as a runtime type so Gson can parse a JSON array of cart items.
 */
package com.dorsania.nongshang.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorsania.nongshang.entity.CartItemVO;

import java.util.List;

class CartItemListTypeToken extends TypeToken<List<CartItemVO>> {
	final CartFragment fragment;

	CartItemListTypeToken(CartFragment fragment) {
		this.fragment = fragment;
	}
}
