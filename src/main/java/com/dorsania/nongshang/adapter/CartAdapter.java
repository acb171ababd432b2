/*
 * Binds a list of shopping-cart items to list rows and turns row actions into Handler messages and
 * server requests. getView fills a cached CartViewHolder for each row and attaches the helper
 * listeners in this package. A quantity change goes through updateQuantity to the server, and
 * CartUpdateCallback reports the reply to the shared Handler. The Context, Handler and
 * OnItemClickListener fields are package-visible because those helper classes read them directly.
 */
package com.dorsania.nongshang.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.CartItemVO;
import com.dorsania.nongshang.entity.SpecificationVO.SkuAttr;
import com.dorsania.nongshang.util.DensityUtils;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.view.AddAndSubView;
import com.loopj.android.http.RequestParams;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CartAdapter extends BaseAdapter {
	/**
	 * Starts empty so getView and getItem work before data arrives; setCartItems may replace it
	 * with null, which getCount reports as zero rows.
	 */
	private List<CartItemVO> cartItems = new ArrayList<CartItemVO>();

	private LayoutInflater inflater;
	Context context;
	/**
	 * Receives message codes from rows and callbacks: 1 with the toggled item when its check mark
	 * is clicked, 0 after a confirmed quantity change, and 2 when an update reply is an error or
	 * cannot be parsed.
	 */
	Handler handler;
	OnItemClickListener onItemClickListener;

	public CartAdapter(Context context, Handler handler) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.handler = handler;
	}

	public List<CartItemVO> getCartItems() {
		return cartItems;
	}

	/**
	 * Keeps the caller's list itself, so later edits to that list show up on the next redraw.
	 */
	public void setCartItems(List<CartItemVO> cartItems) {
		this.cartItems = cartItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cartItems == null ? 0 : cartItems.size();
	}

	@Override
	public Object getItem(int position) {
		return cartItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id is not tied to an item once the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CartViewHolder holder = null;
		if (convertView == null) {
			holder = new CartViewHolder(this);
			convertView = inflater.inflate(R.layout.cart_item, null);
			holder.thumbImage = (ImageView) convertView.findViewById(R.id.thumb);
			holder.checkImage = (ImageView) convertView.findViewById(R.id.check_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
			holder.priceText = (TextView) convertView.findViewById(R.id.price_text);
			holder.specText = (TextView) convertView.findViewById(R.id.spec_text);
			holder.originalPriceText = (TextView) convertView.findViewById(R.id.original_price_text);
			holder.statusImage = (ImageView) convertView.findViewById(R.id.status_image);
			holder.numberContainer = (LinearLayout) convertView.findViewById(R.id.number_container);
			holder.contentContainer = (LinearLayout) convertView.findViewById(R.id.main_layout);
			holder.rightContainer = (LinearLayout) convertView.findViewById(R.id.right_container);
			convertView.setTag(holder);
		} else {
			holder = (CartViewHolder) convertView.getTag();
		}

		// 创建一个AddAndSubView、
		AddAndSubView numAddSubView = new AddAndSubView(context, 1);
		// A fresh stepper replaces whatever a recycled row held, so no listener or count from an
		// earlier item carries over; clearing the container first keeps exactly one stepper per
		// row.
		holder.numberContainer.removeAllViews();
		holder.numberContainer.addView(numAddSubView);

		// Layout params are reset on every bind: the content area fills its parent and the right
		// area is a fixed 110 dp, converted to pixels for the screen density.
		LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.contentContainer.setLayoutParams(contentLp);

		LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 110), LinearLayout.LayoutParams.MATCH_PARENT);
		holder.rightContainer.setLayoutParams(rightLp);

		// getCount already yields zero rows for a null or empty list; this check also keeps
		// get(position) from running on one.
		if (cartItems != null && !cartItems.isEmpty()) {
			final CartItemVO cartItem = cartItems.get(position);

			// 设置缩略图
			ImageLoader.getInstance().displayImage(cartItem.getThumbUrl(), holder.thumbImage, MyApplication.getImageOptions());
			// Only status "A", case ignored, shows the check box and opens product details from
			// the thumbnail; any other status shows the status image and clears the thumbnail's
			// click handler, which a recycled row might otherwise keep.
			if ("A".equalsIgnoreCase(cartItem.getStatus())) {
				holder.statusImage.setVisibility(View.GONE);
				holder.checkImage.setVisibility(View.VISIBLE);
				holder.thumbImage.setOnClickListener(new ProductDetailClickListener(this,cartItem));
			} else {
				holder.statusImage.setVisibility(View.VISIBLE);
				holder.checkImage.setVisibility(View.GONE);
				holder.thumbImage.setOnClickListener(null);
			}

			numAddSubView.setNum(cartItem.getQuantity());

			holder.nameText.setText(cartItem.getProductName());
			// The fixed price is rounded half-up to two places, so 12.345 shows as "￥ 12.35" and 3
			// as "￥ 3.00".
			if (cartItem.getDiscountInfo() != null && cartItem.getDiscountInfo().getFixedPrice() != null) {
				holder.priceText.setText("￥ " + cartItem.getDiscountInfo().getFixedPrice().setScale(2, RoundingMode.HALF_UP).toString());
				holder.priceText.setVisibility(View.VISIBLE);
				holder.originalPriceText.setVisibility(View.VISIBLE);
			} else {
				// Without a discount price the price view stays INVISIBLE and keeps its space,
				// while the original price is GONE.
				holder.priceText.setVisibility(View.INVISIBLE);
				holder.originalPriceText.setVisibility(View.GONE);
			}

			// Each change of the stepper sends the new count to the server through updateQuantity.
			numAddSubView.setOnNumChangeListener(new CartNumChangeListener(this,cartItem));

			// 设置checkbox
			if (cartItem.isChecked()) {
				holder.checkImage.setImageResource(R.drawable.xng_btn_checked);
			} else {
				holder.checkImage.setImageResource(R.drawable.xng_btn_unchecked);
			}

			// 设置规格
			List<SkuAttr> skuAttrs = cartItem.getSkuAttrs();
			if (skuAttrs != null && skuAttrs.size() > 0) {
				StringBuilder specValue = new StringBuilder();
				for (SkuAttr s : skuAttrs) {
					// Writes "name:value;" for each attribute, so color red and size L give
					// "color:red;size:L;" with a trailing semicolon.
					specValue.append(s.getAttrName() + ":" + s.getAttrValue() + ";");
				}
				holder.specText.setText(specValue.toString());
			} else {
				holder.specText.setText("");
			}

			// 选中按钮的响应函数
			holder.checkImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the model flag flips here; the check image is chosen in getView, so the
					// icon changes only when getView runs for this row again.
					cartItem.setChecked(!cartItem.isChecked());
					Message msg = new Message();
					msg.what = 1;
					msg.obj = cartItem;
					handler.sendMessage(msg);
				}
			});

			// Captures the bound position, which CartItemClickListener hands to the adapter's
			// OnItemClickListener.
			holder.rightContainer.setOnClickListener(new CartItemClickListener(this,position));
		}
		return convertView;
	}

	/**
	 * Sends the item id and the new quantity as a POST; the model's quantity is not touched here
	 * and is only written by CartUpdateCallback once the server answers with status "200".
	 */
	final void updateQuantity(CartItemVO cartItem, String quantity) {
		RequestParams params = new RequestParams();
		params.add("itemId", cartItem.getId());
		params.add("quantity", quantity);
		String url = "http://shop.example:8180/shop/async/shop-cart/update";
		NetworkClient.requestPost(url, params, 3, new CartUpdateCallback(this,cartItem,quantity));
	}

	/**
	 * Read at click time by CartItemClickListener, so it also applies to rows bound before it was
	 * set.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

}
