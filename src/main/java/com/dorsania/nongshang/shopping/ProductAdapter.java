/*
 * Adapts a list of ProductDetailVO to shopping_productlist_item rows that show image, name and
 * price. setProducts replaces the list and refreshes the view. getView reuses recycled rows
 * through a ProductViewHolder kept in the row's tag, so the three findViewById lookups happen only
 * when a row is first inflated.
 */
package com.dorsania.nongshang.shopping;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.ProductDetailVO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

class ProductAdapter extends BaseAdapter {

	private List<ProductDetailVO> products;

	final ProductDetailActivity activity;

	/**
	 * Holds the product of the most recently bound row. Every getView call overwrites it, so it
	 * follows rendering order, not any user selection.
	 */
	ProductDetailVO current = null;

	ProductAdapter(ProductDetailActivity activity) {
		this.activity = activity;
	}

	public void setProducts(List<ProductDetailVO> products) {
		this.products = products;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return products != null ? products.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Needs setProducts to have been called first; with a null list this call throws.
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder = null;
		if (convertView == null) {
			holder = new ProductViewHolder(this);
			convertView = View.inflate(activity, R.layout.shopping_productlist_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.shopping_cart_items_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.pd_product_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.shopping_cart_items_price);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}

		current = (ProductDetailVO) getItem(position);
		
		ImageLoader.getInstance().displayImage(current.getImageUrl(), holder.imageView, MyApplication.getAvatarOptions());
		holder.nameView.setText(current.getProductName());
		// The fixed price takes precedence over the retail price. The chosen value is converted to
		// a BigDecimal and rounded half-up to two places, so 12.5 shows as ￥ 12.50. Any exception
		// from the conversion is caught, its trace is printed, and the price text is left
		// unchanged.
		try {
			if (current.getFixedPrice() != null) {
				holder.priceView.setText("￥ "
						+ new BigDecimal(current.getFixedPrice()).setScale(2,
								RoundingMode.HALF_UP).toString());
			} else {
				holder.priceView.setText("￥ "
						+ new BigDecimal(current.getRetailPrice()).setScale(2,
								RoundingMode.HALF_UP).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
}
