/*
 * Captures the generic type List<BrandVO> so Gson can deserialize a JSON array into brand objects.
 */
package com.dorsania.nongshang.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorsania.nongshang.entity.BrandVO;

import java.util.List;

class BrandListTypeToken extends TypeToken<List<BrandVO>> {
	final CategoryFragment fragment;

	BrandListTypeToken(CategoryFragment categoryFragment) {
		this.fragment = categoryFragment;
	}
}
