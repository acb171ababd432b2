/*
 * ProductAdapter in display mode 2 that keeps the same list object the superclass was given.
 */
package com.dorsania.nongshang.adapter;

import android.content.Context;

import com.dorsania.nongshang.entity.ProductDetailVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品, 一列两个
 */
public class ProductGridAdapter extends ProductAdapter {
	private final List<ProductDetailVO> products;

	public ProductGridAdapter(Context context) {
		this(new ArrayList<ProductDetailVO>(), context);
	}

	private ProductGridAdapter(List<ProductDetailVO> products, Context context) {
		super(products, context);
		this.products = products;
		setDisplayMode(2);
	}

	public void setProducts(List<ProductDetailVO> list) {
		// Contents are replaced in place rather than the reference, so the superclass sees the new
		// items; a null list makes addAll throw.
		products.clear();
		products.addAll(list);
		notifyDataSetChanged();
	}
}
