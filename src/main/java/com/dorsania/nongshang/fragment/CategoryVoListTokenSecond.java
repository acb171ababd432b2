package com.dorsania.nongshang.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorsania.nongshang.entity.CategoryVO;

import java.util.List;

class CategoryVoListTokenSecond extends TypeToken<List<CategoryVO>> {
	final CategoryFragment fragment;

	CategoryVoListTokenSecond(CategoryFragment categoryFragment) {
		this.fragment = categoryFragment;
	}
}
