/*
 * Shows the shopping cart in a swipe list and keeps a bottom bar with the selected total and
 * count. Responses arrive through onSuccess, are parsed with Gson into the shared data list and
 * handed to the CartAdapter, and each load ends with a simulated click on the select-all icon.
 * Only items whose status is "A" take part in select-all, totals and checkout. Loading starts in
 * onResume, and only once setUserVisibleHint has marked the fragment visible.
 */
package com.dorsania.nongshang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.adapter.CartAdapter;
import com.dorsania.nongshang.entity.CartItemVO;
import com.dorsania.nongshang.shopping.OrderConfirmActivity;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.dorsania.nongshang.util.UiUtils;
import com.dorsania.nongshang.view.SwipeListView;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CartFragment extends Fragment implements View.OnClickListener,
		ResultCallback {

	ImageView selectAll;
	private SwipeListView lvCartList;
	private TextView tvMoneyAll, tvChooseall, settleAccount;
	CartAdapter adapter;
	private View view;
	/**
	 * Request codes passed to NetworkClient and returned to onSuccess, which switches on them to
	 * tell a list response from a remove response.
	 */
	private final int REQUESTCODE_SHOPCART_LIST = 0;
	private final int REQUESTCODE_SHOPCART_REMOVE = 1;

	/**
	 * The single list backing the adapter; loads replace its contents and removals delete from it,
	 * after which it is passed to setCartItems again.
	 */
	private List<CartItemVO> data = new ArrayList<CartItemVO>();
	/**
	 * Item awaiting removal; the remove response acts only if this is non-null and clears it
	 * afterwards. It is package-visible and is not assigned anywhere in this class.
	 */
	CartItemVO removedItem;
	private Boolean isVisibleToUser = false;

	@SuppressLint("HandlerLeak")
	Handler handler = new CartFragmentHandler(this);

	/**
	 * Fragment的方法 生命周期
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_cart, container, false);
		initView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 初始化View
	 */
	private void initView() {

		settleAccount = (TextView) view.findViewById(R.id.tv_shopcart_jiesuan);
		settleAccount.setOnClickListener(this);

		lvCartList = (SwipeListView) view.findViewById(R.id.lv_cart);
		tvMoneyAll = (TextView) view.findViewById(R.id.tv_shopcart_summoney);
		selectAll = (ImageView) view.findViewById(R.id.iv_shopcart_selectall);
		tvChooseall = (TextView) view.findViewById(R.id.tv_shopcart_chooseall);
		selectAll.setOnClickListener(this);
		tvChooseall.setOnClickListener(this);
		lvCartList.setDividerHeight(1);

		((TextView) view.findViewById(R.id.tv_head_back)).setText("进货单");
		((Button) view.findViewById(R.id.bt_head_add)).setVisibility(View.GONE);

		adapter = new CartAdapter(getActivity(), handler);
		adapter.setOnItemClickListener(new CartDeleteItemListener(this));
		lvCartList.setAdapter(adapter);

	}

	/**
	 * 全选购物车
	 * 
	 * @param isAll
	 */
	private void checkedAll(boolean isAll) {

		// Items whose status is not "A" keep their checked state; the adapter is then told to
		// redraw.
		for (CartItemVO cartItem : adapter.getCartItems()) {
			if (!"A".equalsIgnoreCase(cartItem.getStatus()))
				continue;

			cartItem.setChecked(isAll);
		}
		adapter.notifyDataSetChanged();
	}

	private List<CartItemVO> getConfirmList() {
		List<CartItemVO> lstConfirm = new ArrayList<CartItemVO>();
		for (CartItemVO item : adapter.getCartItems()) {
			if ("A".equalsIgnoreCase(item.getStatus()) && item.isChecked()) {
				lstConfirm.add(item);
			}
		}

		return lstConfirm;
	}

	/**
	 * 初始化订单
	 */
	final void initData() {

		getShopCartList();
	}

	/**
	 * Sends the item's id with the remove request code; the list changes only in onSuccess once
	 * the server answers 200.
	 */
	final void removeShopCartItem(CartItemVO item) {
		RequestParams para = new RequestParams();
		para.add("itemId", item.getId());
		NetworkClient.requestPostWithContext(getActivity(), "正在移除...",
				"http://shop.example:8180/shop/async/shop-cart/remove", para,
				REQUESTCODE_SHOPCART_REMOVE, this);
	}

	/**
	 * 初始化底部金额
	 */
	final void initItemOrder() {

		// Counts quantities and sums prices over checked items with status "A"; with no adapter or
		// no items it shows zero and returns.
		int cartItemTotal = 0;
		BigDecimal totalAmount = BigDecimal.ZERO;
		if (adapter == null || adapter.getCartItems() == null) {
			tvMoneyAll.setText("￥ 0.00");
			settleAccount.setText("结算" + "(" + cartItemTotal + ")");
			return;
		}

		try {
			for (CartItemVO cartItem : adapter.getCartItems()) {
				if (!"A".equalsIgnoreCase(cartItem.getStatus())
						|| !cartItem.isChecked())
					continue;
				// 获取商品数量
				cartItemTotal += cartItem.getQuantity();

				// Fixed price wins over retail price when present. Example: quantity 3 at fixed
				// price 2.50 adds 7.50 to the total and 3 to the count.
				if (cartItem.getDiscountInfo().getFixedPrice() != null) {
					totalAmount = totalAmount.add(cartItem.getDiscountInfo()
							.getFixedPrice()
							.multiply(BigDecimal.valueOf(cartItem.getQuantity())));
				} else {
					totalAmount = totalAmount
							.add(cartItem.getRetailPrice().multiply(
									BigDecimal.valueOf(cartItem.getQuantity())));
				}

			}
		} catch (Exception e) {
			// A failure while summing leaves the totals at whatever was added before it, and those
			// are still shown below.
			e.printStackTrace();
		}
		tvMoneyAll.setText("￥ " + totalAmount.setScale(2));
		settleAccount.setText("结算" + "(" + cartItemTotal + ")");
	}

	/**
	 * 判断购物车是否全选
	 * 
	 * @return
	 */
	final boolean isCheckedAll() {
		// Returns false at the first unchecked "A" item; other statuses are ignored, and an empty
		// list gives true.
		for (CartItemVO cartItem : adapter.getCartItems()) {
			if ("A".equalsIgnoreCase(cartItem.getStatus())
					&& !cartItem.isChecked()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 获取购物车商品列表
	 */
	private void getShopCartList() {
		lvCartList.setVisibility(View.VISIBLE);
		NetworkClient.requestGetWithContext(getActivity(), "正在加载...",
				"http://shop.example:8180/shop/async/shop-cart/list",
				REQUESTCODE_SHOPCART_LIST, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on each resume, but only after the fragment was marked visible.
		if (isVisibleToUser) {
			initData();
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_shopcart_selectall:
		case R.id.tv_shopcart_chooseall:
			// Toggles: if every "A" item is checked they are all unchecked, otherwise all are
			// checked.
			if (isCheckedAll()) {
				checkedAll(false);
			} else {
				checkedAll(true);
			}
			handler.sendEmptyMessage(1);
			break;
		case R.id.tv_shopcart_jiesuan:
			Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
			List<CartItemVO> confirmItems = getConfirmList();
			// Checkout is refused with a toast when nothing is selected or the app has no access
			// token.
			if (confirmItems == null || confirmItems.size() == 0
					|| UiUtils.isEmpty(MyApplication.getInstance().accessToken)) {
				Toast.makeText(getActivity(), "请选择商品~", Toast.LENGTH_SHORT).show();
				break;
			}

			intent.putExtra("CONFIRM_ITEMS", (Serializable) confirmItems);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onSuccess(int requestCode, String response) {
		try {

			String status = "";
			String message = "";

			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("status")) {
				status = jsonObject.getString("status");
			}

			if (jsonObject.has("message")) {
				message = jsonObject.getString("message");
			}

			// A status of 911 clears the cart for either request code and returns before the 200
			// check; getInt throws if status is missing, and the catch below absorbs that.
			if (jsonObject.getInt("status") == 911) {
				data.clear();
				adapter.setCartItems(data);
				selectAll.performClick();
				return;
			}

			if ("200".equals(status)) {
				switch (requestCode) {
				case REQUESTCODE_SHOPCART_LIST:
					parseShopcartList(jsonObject);
					break;
				case REQUESTCODE_SHOPCART_REMOVE:
					// The adapter is rebuilt and reattached before the item is removed;
					// data.remove matches by id through CartItemVO.equals.
					if (removedItem != null) {
						adapter = new CartAdapter(getActivity(), handler);
						adapter.setOnItemClickListener(new CartDeleteItemListener(
								CartFragment.this));
						lvCartList.setAdapter(adapter);
						data.remove(removedItem);
						adapter.setCartItems(data);
						ResponseErrorHandler.showError(getActivity(), "已移除~",
								"");
						removedItem = null;
					}
					break;
				default:
					break;
				}

			} else {
				ResponseErrorHandler.showError(getActivity(), message, status);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onFailure(int requestCode, int statusCode, String returnMessage) {
		System.out.println(returnMessage + statusCode);
		ResponseErrorHandler.showError(getActivity(), returnMessage,
				statusCode + "");
	}

	private void parseShopcartList(JSONObject jsonObject) throws JSONException {

		// A reply without data empties the list rather than keeping the old items.
		if (!jsonObject.has("data")) {
			data.clear();
			adapter.setCartItems(data);
			selectAll.performClick();
			return;
		}

		String responseData = jsonObject.getString("data");
		Gson gson = new Gson();
		// Gson parses the data string into CartItemVO objects using the type from
		// CartItemListTypeToken; the parsed items replace the old list wholesale.
		List<CartItemVO> items = gson.fromJson(responseData,
				new CartItemListTypeToken(this).getType());
		data.clear();
		data.addAll(items);
		adapter.setCartItems(data);
		// The simulated click runs onClick's toggle: if any "A" item is unchecked all become
		// checked, otherwise all become unchecked, and message 1 is posted.
		selectAll.performClick();

	}

	/**
	 * 在某个特定情况下，执行这个方法，判断fragment是否显示出来。如果isVisibleToUser==true，就说明用户可以看到这个Fragment
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
	}

}
