/*
 * Builds one read-only row for an order's item list by inflating shopping_order_submit_items and
 * filling it from a CartItemVO. The constructor stores the item and the price mode, then initViews
 * fills in the image, name, price, attributes and quantity and adds the row to this LinearLayout.
 * useFixedPrice chooses between two data sources: the item's own fixed price, image URL and
 * attribute string, or the discount info's fixed price, thumbnail URL and SKU attribute list.
 */
package com.dorsania.nongshang.shopping;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.CartItemVO;
import com.dorsania.nongshang.entity.SpecificationVO;
import com.dorsania.nongshang.util.UiUtils;

import java.math.RoundingMode;
import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CartItemView extends LinearLayout {

	private LayoutInflater inflater;
	private View contentView;
	private CartItemVO item;
	private Context context;
	/**
	 * Set once in the constructor and read only by initViews during construction, so changing it
	 * later does not alter the row already shown.
	 */
	private boolean useFixedPrice;

	public CartItemView(Context context, CartItemVO item,boolean useFixedPrice) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.item = item;
		this.useFixedPrice = useFixedPrice;
		this.initViews();
	}

	private void initViews() {
		contentView = inflater
				.inflate(R.layout.shopping_order_submit_items, null);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(lp);
		ImageView imgView = (ImageView) contentView
				.findViewById(R.id.shopping_cart_items_img);
		TextView nameView = (TextView) contentView
				.findViewById(R.id.shopping_cart_items_name);// 商品名称
		TextView priceView = (TextView) contentView
				.findViewById(R.id.shopping_cart_items_price);// 商品价格
		TextView quantityView = (TextView) contentView
				.findViewById(R.id.shopping_cart_items_quantity);// 商品数量
		TextView attrView = (TextView) contentView
				.findViewById(R.id.shopping_cart_items_attr); // 商品属性

		nameView.setText(item.getProductName());
		if (useFixedPrice) {
			priceView.setText("￥ "
					+ item.getFixedPrice().setScale(2, RoundingMode.HALF_UP));
			ImageLoader.getInstance().displayImage(item.getImageUrl(), imgView, MyApplication.getAvatarOptions());
			// 商品属性显示
			if (!TextUtils.isEmpty(item.getProductAttr())) {
				attrView.setText(item.getProductAttr());
			}
		} else {
			// getDiscountInfo() must not return null here, because it is dereferenced before the
			// emptiness check. If UiUtils.isEmpty reports the fixed price empty, the literal 0.00
			// is shown; otherwise the price is rounded half-up to two places, so 12.345 becomes
			// 12.35.
			priceView.setText("￥ "
					+ (UiUtils.isEmpty(item.getDiscountInfo().getFixedPrice()) ? "0.00" : item.getDiscountInfo()
							.getFixedPrice().setScale(2, RoundingMode.HALF_UP)));
			ImageLoader.getInstance().displayImage(item.getThumbUrl(), imgView,
					MyApplication.getAvatarOptions());
			// 商品属性
			List<SpecificationVO.SkuAttr> attrList = item.getSkuAttrs();
			if (attrList != null && attrList.size() > 0) {
				// Each attribute is written as name:value followed by a semicolon, giving for
				// example colour:red;size:L;. A null or empty list leaves the attribute view as it
				// was inflated.
				StringBuilder sb = new StringBuilder();
				for (SpecificationVO.SkuAttr attr : attrList) {
					sb.append(attr.getAttrName()).append(":")
							.append(attr.getAttrValue()).append(";");
				}
				attrView.setText(sb.toString());
			}
		}
		quantityView.setText("x " + item.getQuantity());
		this.addView(contentView);
	}
}
