/*
 * Pull-to-refresh list of products for one home-page section (new, recommended or popular), chosen
 * by the "TYPE" int extra. onCreate reads the type, lets ActivitySupport build the screen,
 * attaches ProductAdapter to the shared products list and sends a GET through NetworkClient. The
 * response comes back to onSuccess, which parses the JSON "data" array with Gson into products and
 * redraws the list. onRefresh clears products and repeats the request.
 */
package com.dorsania.nongshang;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.dorsania.nongshang.adapter.ProductAdapter;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResultCallback;
import com.dorsania.nongshang.entity.ProductDetailVO;
import com.dorsania.nongshang.xlistview.XListView;
import com.dorsania.nongshang.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页商品列表Activity
 */
public final class HomeProductListActivity extends ActivitySupport implements ResultCallback,IXListViewListener {
	private final int TYPE_NEW = 0;
	private final int TYPE_RECOMMEND = 1;
	private final int TYPE_POPULAR = 2;
	/**
	 * The type also serves as the request tag passed to NetworkClient, which comes back as the
	 * type argument of onSuccess.
	 */
	private int type = TYPE_NEW;
	
	private XListView listView;
	private ProductAdapter adapter;
	private List<ProductDetailVO> products = new ArrayList<ProductDetailVO>();
	
	@Override
	public String getTitleText() {
		// Any value other than the three constants gives an empty title.
		String str;
		switch (type) {
		case TYPE_NEW:
			str = "新品上市";
			break;
		case TYPE_RECOMMEND:
			str = "推荐商品";
			break;
		case TYPE_POPULAR:
			str = "热销商品";
			break;
		default:
			str = "";
			break;
		}
		return str;
	}

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.activity_product_list, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle extra = getIntent().getExtras();
		// The type is read before super.onCreate because ActivitySupport.onCreate calls
		// getTitleText. A missing "TYPE" key gives 0, which is TYPE_NEW, while missing extras
		// altogether make this line throw.
		type = extra.getInt("TYPE");
		super.onCreate(savedInstanceState);
		listView = (XListView) findViewById(R.id.lv_products);
		listView.setPullRefreshEnable(true);
		// Load-more stays off, matching the empty onLoadMore, so each section is fetched in a
		// single request.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		adapter = new ProductAdapter(products, this);
		listView.setAdapter(adapter);
		loadData(type);
	}
	
	/**
	 * 发出请求加载网络数据
	 * @param type 请求的数据类型
	 */
	private final void loadData(int type) {
		// An unknown type sends no request.
		switch (type) {
		case TYPE_NEW:
			NetworkClient.requestGetWithContext(this, "正在加载...", "http://store.example:8180/shop/async/index/newProduct", type, this);
			break;
		case TYPE_RECOMMEND:
			NetworkClient.requestGetWithContext(this, "正在加载...", "http://store.example:8180/shop/async/index/recommend", type, this);
			break;
		case TYPE_POPULAR:
			NetworkClient.requestGetWithContext(this, "正在加载...", "http://store.example:8180/shop/async/index/popular", type, this);
			break;
		}
	}

	@Override
	public void onSuccess(int type, String resp) {
		try {
			JSONObject jsonObject = new JSONObject(resp);
			// Only status 200 touches products; other statuses or malformed JSON leave the list as
			// it was.
			if(jsonObject.getInt("status") == 200) {
				switch (type) {
				case TYPE_NEW:
				case TYPE_RECOMMEND:
				case TYPE_POPULAR:
					parseProducts(jsonObject);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs on every outcome, so the list redraws and the pull-refresh header is
			// released even after a parse error.
			adapter.notifyDataSetChanged();
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	private final void parseProducts(JSONObject jsonObject) throws JSONException {
		Gson gson = new Gson();
		// A response without "data" empties the list; a null or empty array leaves it unchanged.
		if(!jsonObject.has("data")) {
			products.clear();
		} else {
			List<ProductDetailVO> prodList = gson.fromJson(jsonObject.getString("data"), new ProductListTypeToken(this).getType());
			if(prodList != null && prodList.size() > 0) {
				// Results are appended rather than replacing the list, which is why onRefresh
				// clears products before reloading.
				products.addAll(prodList);
			}
		}
		
	}

	@Override
	public void onFailure(int type, int code, String msg) {
	}	

	@Override
	public void onRefresh() {
		products.clear();
		loadData(type);
	}

	@Override
	public void onLoadMore() {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		products.clear();
	}	
}
