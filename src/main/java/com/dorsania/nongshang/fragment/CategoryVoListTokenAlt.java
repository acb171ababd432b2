package com.dorsania.nongshang.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorsania.nongshang.entity.CategoryVO;

import java.util.List;

class CategoryVoListTokenAlt extends TypeToken<List<CategoryVO>> {
	final CategoryFragment fragment;

	CategoryVoListTokenAlt(CategoryFragment categoryFragment) {
		this.fragment = categoryFragment;
	}
}
