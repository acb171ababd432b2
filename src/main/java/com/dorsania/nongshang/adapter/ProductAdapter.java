/*
 * Shows products either one per row (display mode 1, the default) or two per row (mode 2), and
 * setDisplayMode switches between them and redraws. In mode 2, list position p covers items 2p and
 * 2p+1, so getCount halves the item count, rounding up. Both layouts send product-area clicks back
 * to this adapter's onClick, which reads the product id stored as the view tag and opens
 * ProductDetailActivity. Holders check the tag type of a recycled view, so a view from the other
 * mode is inflated afresh rather than reused.
 */
package com.dorsania.nongshang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.ProductDetailVO;
import com.dorsania.nongshang.shopping.ProductDetailActivity;
import com.dorsania.nongshang.util.DensityUtils;
import com.dorsania.nongshang.util.UiUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 
 * 产品列表项Adapter
 * 
 */
public class ProductAdapter extends BaseAdapter implements OnClickListener {
	private List<ProductDetailVO> items;
	private Context context;
	// 用来控制是一列两个商品还是一列一个商品的标识位
	private int displayMode = 1;
	// 关于调整商品宽度的位移量
	int itemWidth;

	/**
	 * 
	 * @param items -list of product
	 * 				
	 * @param context
	 *            	-context of an activity
	 */
	public ProductAdapter(List<ProductDetailVO> items, Context context) {
		this.items = items;
		this.context = context;
		// The context is cast to Activity to read the screen width, so it must be an Activity.
		// itemWidth is (width - 2 * screenSpace) / 3, so a width of 1080 with screenSpace 450
		// gives (1080 - 900) / 3 = 60.
		int screenSpace = DensityUtils.dpToPx(context, 150.0F);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 设置View的宽度
		itemWidth = (dm.widthPixels - screenSpace * 2) / 3;
	}

	// 调整显示模式，并调用notifyDataSetChanged()方法重新刷新Adapter
	/**
	 * 
	 * @param model
	 * 			- 1,one column(default);2:two column
	 * @return void
	 */
	public void setDisplayMode(int model) {
		// Only 1 and 2 are handled. Any other value makes getCount return 0 and getView return
		// null.
		displayMode = model;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// In mode 2, 5 items give 5/2 + 1 = 3 rows and 4 items give 2 rows.
		int size = 0;
		switch (displayMode) {
			case 1:
				size = items.size();
				break;
			case 2:
				if(items.size()%2==0){
					size=items.size()/2;  
	            }  
	            else{
	            	 size=items.size()/2+1; 	
	            }
				break;
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// The argument is an index into items, not a row. Pair mode computes 2p and 2p+1 itself
		// before calling this.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is built on every call, and it reuses convertView's widgets only when the
		// view's tag is a holder of the current mode's type.
		View returnV = null;
		// 判断选择哪种显示模式
		switch (displayMode) {
			case 1: {
				// holder
				ProductSingleHolder holder = new ProductSingleHolder(this, convertView, context);
				// 填充数据
				bindSingleItem(holder, position);
				// 返回根View
				returnV = holder.getRootView();
				break;
			}
			case 2: {
				// holder
				ProductPairHolder holder = new ProductPairHolder(this, convertView, context);
				// 填充数据
				bindPairItem(holder, position);
				// 返回根View
				returnV = holder.getRootView();
				break;
			}
		}
		return returnV;
	}

	/**
	 * 
	 * @param holder
	 *            -holder instance
	 * @param position
	 *            - the index of holder
	 * @return void
	 */
	private void bindSingleItem(ProductSingleHolder holder, int position) {
		// 获取数据
		ProductDetailVO item = (ProductDetailVO) getItem(position);
		// 图像
		ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.productImage, MyApplication.getAvatarOptions());

		// 名称
		holder.nameText.setText(item.getProductName());
		// 市场价格 加删除线
		holder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// 格式化金额显示带两位小数点
		BigDecimal fixedPrice = new BigDecimal(item.getFixedPrice()).setScale(2, RoundingMode.HALF_UP);
		// Prices are shown with two decimals, rounding half-up, so 9.5 displays as 市场价￥9.50.
		holder.marketPriceText.setText("市场价￥" + fixedPrice.toString());
		// The market price starts hidden, then UiUtils.updateVisibilityByAmount is called with the
		// retail and fixed prices.
		holder.marketPriceText.setVisibility(View.INVISIBLE);

		// 零售价
		// 格式化金额显示带两位小数点
		BigDecimal retailPrice = new BigDecimal(item.getRetailPrice()).setScale(2, RoundingMode.HALF_UP);
		holder.retailPriceText.setText("优惠价￥" + retailPrice.toString());

		UiUtils.updateVisibilityByAmount(holder.marketPriceText, item.getRetailPrice(), item.getFixedPrice());
		// 销量
		holder.salesText.setText("已售 " + item.getSalesVolume() + "笔");
		// 关联到产品folder上的点击事件
		holder.clickArea.setTag(item.getProductId());
		// The tag carries the product id that onClick reads, and the adapter itself acts as the
		// listener.
		holder.clickArea.setOnClickListener(this);
	}

	/**
	 * 一列两个对象的产品展示方式
	 * 
	 * @param holder
	 *            -holder instance
	 * @param position
	 *            - the index of holder
	 */
	private void bindPairItem(ProductPairHolder holder, int position) {
		// The right half is hidden on every bind so a recycled row never keeps a stale right
		// product. It is shown only when index 2p+1 exists; with 5 items, row 2 shows item 4
		// alone.
		holder.rightClickArea.setVisibility(View.GONE);

		// 获得当前列需要填充数据的第一个业务对象
		ProductDetailVO leftItem = (ProductDetailVO) getItem(position * 2);
		// 填充
		ImageLoader.getInstance().displayImage(leftItem.getImageUrl(), holder.productImage, MyApplication.getAvatarOptions());

		// 名称
		holder.nameText.setText(leftItem.getProductName());

		// 市场价格 加删除线
		holder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// 格式化金额显示带两位小数点
		BigDecimal fixedPrice = new BigDecimal(leftItem.getFixedPrice()).setScale(2, RoundingMode.HALF_UP);
		// Pair cells show a bare ￥ amount, without the 市场价 or 优惠价 labels used in single mode.
		holder.marketPriceText.setText("￥" + fixedPrice.toString());
		holder.marketPriceText.setVisibility(View.INVISIBLE);

		// 零售价
		// 格式化金额显示带两位小数点
		BigDecimal retailPrice = new BigDecimal(leftItem.getRetailPrice()).setScale(2, RoundingMode.HALF_UP);
		holder.retailPriceText.setText("￥" + retailPrice.toString());
		UiUtils.updateVisibilityByAmount(holder.marketPriceText, leftItem.getRetailPrice(), leftItem.getFixedPrice());
		// 关联到左侧产品folder上的点击事件
		holder.leftClickArea.setTag(leftItem.getProductId());
		holder.leftClickArea.setOnClickListener(this);

		// 关于调整商品item宽度的位移量
		holder.leftClickArea.setPadding(itemWidth, 0, 0, 0);
		// The left area is padded by itemWidth and the right area by half of it, so an itemWidth
		// of 60 gives 60 and 30 px.
		holder.rightClickArea.setPadding(itemWidth / 2, 0, 0, 0);

		// 判断右侧是否还有商品
		if (this.items.size() - 1 >= (position + 1) * 2 - 1) {
			// 展示右侧View
			holder.rightClickArea.setVisibility(View.VISIBLE);
			// 获得当前列需要填充数据的第二个业务对象
			ProductDetailVO rightItem = (ProductDetailVO) getItem((position + 1) * 2 - 1);
			// 填充
			ImageLoader.getInstance().displayImage(rightItem.getImageUrl(), holder.rightImage, MyApplication.getAvatarOptions());
			// 名称
			holder.rightNameText.setText(rightItem.getProductName());

			// 市场价格 加删除线
			holder.rightMarketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			// 格式化金额显示带两位小数点
			BigDecimal rightFixedPrice = new BigDecimal(rightItem.getFixedPrice()).setScale(2, RoundingMode.HALF_UP);
			holder.rightMarketPriceText.setText("￥" + rightFixedPrice.toString());
			holder.rightMarketPriceText.setVisibility(View.INVISIBLE);

			// 零售价
			// 格式化金额显示带两位小数点
			BigDecimal rightRetailPrice = new BigDecimal(rightItem.getRetailPrice()).setScale(2, RoundingMode.HALF_UP);
			holder.rightRetailPriceText.setText("￥ " + rightRetailPrice.toString());
			UiUtils.updateVisibilityByAmount(holder.rightMarketPriceText, rightItem.getRetailPrice(), rightItem.getFixedPrice());
			// 关联到右侧产品folder上的点击事件
			holder.rightClickArea.setTag(rightItem.getProductId());
			holder.rightClickArea.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// All three click-area ids carry a String product id set as the tag in the bind methods.
		// Clicks on any other id are ignored.
		switch (v.getId()) {
			case R.id.product_single_click_area:
			case R.id.product_pair_right_click_area:
			case R.id.product_pair_left_click_area: {
				// 传递需要展示的商品ID
				String productId = (String) v.getTag();
				// The product id is passed under the extra key PRODUCTDETAIL_PRODUCTID.
				Intent intent = new Intent(context, ProductDetailActivity.class);
				intent.putExtra("PRODUCTDETAIL_PRODUCTID", productId);
				context.startActivity(intent);
				break;
			}
		}
	}
}
