/*
 * Captures List<CategoryVO> as a generic type so Gson can turn a JSON array into CategoryVO
 * objects.
 */
package com.dorsania.nongshang.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorsania.nongshang.entity.CategoryVO;

import java.util.List;

class CategoryVoListToken extends TypeToken<List<CategoryVO>> {
	final CategoryFragment fragment;

	CategoryVoListToken(CategoryFragment categoryFragment) {
		this.fragment = categoryFragment;
	}
}
