/*
 * Captures the generic type List<ProductDetailVO> so Gson can turn a JSON array into product
 * objects.
 */
package com.dorsania.nongshang.shopping;

import com.google.gson.reflect.TypeToken;
import com.dorsania.nongshang.entity.ProductDetailVO;

import java.util.List;

class ProductListTypeToken extends TypeToken<List<ProductDetailVO>> {
	final OrderSuccessActivity activity;
	
	ProductListTypeToken(OrderSuccessActivity activity) {
		this.activity = activity;
	}
}
