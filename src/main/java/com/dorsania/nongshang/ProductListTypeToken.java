/*
 * Gson type token that lets a JSON array parse as List<ProductDetailVO>; it also holds its
 * creating activity.
 */
package com.dorsania.nongshang;

import com.google.gson.reflect.TypeToken;
import com.dorsania.nongshang.entity.ProductDetailVO;

import java.util.List;

class ProductListTypeToken extends TypeToken<List<ProductDetailVO>> {
	final HomeProductListActivity activity;

	ProductListTypeToken(HomeProductListActivity homeProductListActivity) {
		this.activity = homeProductListActivity;
	}
}
