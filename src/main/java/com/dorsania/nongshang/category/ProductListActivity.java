/*
 * Shows a product list that comes either from a home-page section or from a category, and lets the
 * user sort it, filter it, search it, page through it and switch its layout. Each request reports
 * back through onSuccess or onFailure, keyed by a request code: 0 for the paged list, 1 for
 * recommended, 2 for new and 3 for popular. The filter choices live in the static brandList,
 * categoryList and priceRangeList, which ScreenActivity reads. When ScreenActivity confirms, it
 * broadcasts UPDATE_PRODUCTLIST_ACTION to the receiver registered here. Sorting, refresh and
 * search all reset pageNo to 1, while load-more advances it.
 */
package com.dorsania.nongshang.category;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.adapter.ProductAdapter;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.dorsania.nongshang.entity.BrandVO;
import com.dorsania.nongshang.entity.CategoryVO;
import com.dorsania.nongshang.entity.ProductDetailVO;
import com.dorsania.nongshang.fragment.HomeFragment;
import com.dorsania.nongshang.view.TopSearchBar;
import com.dorsania.nongshang.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListActivity extends ActivitySupport implements View.OnClickListener, ResultCallback,
		TopSearchBar.OnSearchListener, XListView.IXListViewListener {

	/**
	 * Static so that the filter screens can read and change them without passing data back. Only
	 * index 0 of categoryList and priceRangeList is read. initViews seeds each list with a "全部"
	 * entry, and onDestroy empties them.
	 */
	public static List<BrandVO> brandList = new ArrayList<BrandVO>();
	public static List<CategoryVO> categoryList = new ArrayList<CategoryVO>();
	public static List<String> priceRangeList = new ArrayList<String>();
	private ProductAdapter adapter;
	private XListView listView;
	private TextView updateDtText;
	private RelativeLayout updateDtLayout;
	private TextView salesVolumeText;
	private RelativeLayout salesVolumeLayout;
	private RelativeLayout priceLayout;
	private TextView screenText, priceText;
	private RelativeLayout screenLayout;
	private EditText searchEdit;
	private TopSearchBar searchBar;
	private ImageButton backButton;
	private ImageButton layoutSwitchButton;// 列表或者表格切换按钮
	private String searchText;
	/**
	 * These are not the request codes: popular is type 2 here but request code 3 in onSuccess.
	 */
	private final int TYPE_SEARCH = 0, TYPE_RECOMMEND = 1, TYPE_POPULAR = 2, TYPE_NEW = 3;
	private String from;// 来自哪使用页面，是首页还是商品分类
	private int type;// 当来自首页的时候判断 商品列表类型：推荐，热门，最新
	private int layoutMode = 1;// 默认列表展示模式
	private String sortField = "";// 排序字段
	private String sortOrder;// 排序方向
	/**
	 * Backs the adapter directly, so clearing or adding here and then calling notifyDataSetChanged
	 * is what updates the screen.
	 */
	List<ProductDetailVO> products = new ArrayList<ProductDetailVO>();

	/**
	 * Registered in onCreate before any request goes out, and unregistered in onDestroy.
	 */
	BroadcastReceiver receiver = new ProductListUpdateReceiver(this);

	String categoryId;

	@Override
	public String getTitleText() {
		return "";
	}

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.activity_product_list, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("UPDATE_PRODUCTLIST_ACTION");
		registerReceiver(receiver, intentFilter);
		initViews();
		from = getIntent().getExtras().getString("FROM");
		if (!TextUtils.isEmpty(from) && from.equals("HOME")) {
			type = getIntent().getExtras().getInt("TYPE");
			// Only home-page entries load a fixed section first. Each section's parser then issues
			// a sorted paged request.
			switch (type) {
			case HomeFragment.TYPE_NEWSALE:
				requestNewProducts();
				break;
			case TYPE_POPULAR:
				requestPopularProducts();
				break;
			case TYPE_RECOMMEND:
				requestRecommendProducts();
				break;
			default:
				break;
			}
		} else {
			categoryId = getIntent().getExtras().getString("categoryId");
			// Runs the update-time branch of onClick. sortField is still "", so the first category
			// load is update time, descending.
			updateDtLayout.performClick();
		}
	}

	private void initViews() {
		categoryList.add(new CategoryVO("全部"));
		brandList.add(new BrandVO("全部"));
		priceRangeList.add("全部");
		listView = (XListView) findViewById(R.id.product_list);
		updateDtText = (TextView) findViewById(R.id.update_dt_text);
		salesVolumeText = (TextView) findViewById(R.id.sales_volume_text);
		priceText = (TextView) findViewById(R.id.price_text);
		screenText = (TextView) findViewById(R.id.screen_text);
		updateDtLayout = (RelativeLayout) findViewById(R.id.update_dt_layout);
		salesVolumeLayout = (RelativeLayout) findViewById(R.id.sales_volume_layout);
		priceLayout = (RelativeLayout) findViewById(R.id.price_layout);
		screenLayout = (RelativeLayout) findViewById(R.id.screen_layout);
		backButton = (ImageButton) findViewById(R.id.search_card_back_button);
		layoutSwitchButton = (ImageButton) findViewById(R.id.query_list_show_mode);
		searchBar = (TopSearchBar) findViewById(R.id.search_card_input_layout);
		searchBar.setSearchable(true);
		searchBar.setOnSearchListener(this);
		searchEdit = (EditText) findViewById(R.id.edt_search);
		updateDtLayout.setOnClickListener(this);
		salesVolumeLayout.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
		screenLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		layoutSwitchButton.setOnClickListener(this);
		// Load-more stays off until parseProductList sees a non-empty page.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		adapter = new ProductAdapter(products, this);
		listView.setAdapter(adapter);
	}

	/**
	 * The page most recently requested. parseProductList compares it with the server's maxPage.
	 */
	int pageNo = 1;

	@SuppressWarnings("static-access")
	private void loadProducts(int pageNo) {
		searchText = searchEdit.getText().toString();
		requestProducts(pageNo, searchText, sortField, sortOrder, categoryId, priceRangeList);
	}

	/**
	 * Same as loadProducts, but the category comes from the argument instead of the categoryId
	 * field.
	 */
	final void loadProductsByCategory(int pageNo, String category) {
		searchText = searchEdit.getText().toString();
		requestProducts(pageNo, searchText, sortField, sortOrder, category, priceRangeList);
	}

	private void requestProducts(int pageNo, String searchCondition, String columnName, String orderBy,
			String category, List<String> priceList) {

		JSONObject params = new JSONObject();
		try {
			params.put("pageNo", pageNo);
			// The page size is fixed at 10. With a total of 25, pages 1 to 3 cover everything.
			params.put("pageSize", 10);
			if (!TextUtils.isEmpty(searchCondition)) {
				params.put("searchCondition", searchCondition);
			}
			JSONObject order = new JSONObject();
			order.put("columnName", columnName);
			order.put("value", orderBy);
			params.put("order", order);
			JSONObject filter = new JSONObject();
			if (!TextUtils.isEmpty(category))
				filter.put("category", category);

			// A brand filter is sent only when the list holds real choices, judged by BrandVO
			// equality against the "全部" placeholder. Each id must parse as a long.
			if (brandList.size() > 0 && !brandList.contains(new BrandVO("全部"))) {
				JSONArray brands = new JSONArray();
				for (BrandVO brand : brandList) {
					brands.put(Long.parseLong(brand.getId()));
				}
				filter.put("brand", brands);
			}
			// A range such as "100~200" gives min "100" and max "200". "全部" has no "~", so it
			// splits into one element and no price filter is sent.
			String[] priceArray = priceList.get(0).split("~");
			if (priceArray != null && priceArray.length > 1) {
				JSONObject price = new JSONObject();
				price.put("min", priceArray[0]);
				price.put("max", priceArray[1]);
				filter.put("price", price);
			}
			params.put("filter", filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If building the JSON throws, the request still goes out with whatever fields were put
		// before the failure.
		new NetworkClient().requestInBackground(this, "http://shop.example:8180/shop/async/product/list",
				params.toString(), 0, this);
	}

	private void requestNewProducts() {
		NetworkClient.requestGetWithContext(this, "正在加载...", "http://shop.example:8180/shop/async/index/newProduct",
				2, this);
	}

	private void requestPopularProducts() {
		NetworkClient.requestGetWithContext(this, "正在加载...", "http://shop.example:8180/shop/async/index/popular",
				3, this);
	}

	private void requestRecommendProducts() {
		NetworkClient.requestGetWithContext(this, "正在加载...", "http://shop.example:8180/shop/async/index/recommend",
				1, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_dt_layout:// 按产品更新时间排序
			// Clicking the active column again flips the direction: desc becomes asc, and asc
			// becomes desc. Switching to this column starts at desc.
			if (sortField.equals("updateDt")) {
				sortOrder = "asc".equals(sortOrder) ? "desc" : "asc";
			} else {
				sortOrder = "desc";
			}
			products.clear();
			sortByUpdateDt(sortOrder);
			break;
		case R.id.sales_volume_layout:// 按产品销量排序
			if (sortField.equals("salesVolume")) {
				sortOrder = "asc".equals(sortOrder) ? "desc" : "asc";
			} else {
				sortOrder = "desc";
			}
			products.clear();
			sortBySales(sortOrder);
			break;
		case R.id.price_layout:// 按产品价格排序
			if (sortField.equals("fixedPrice")) {
				sortOrder = "asc".equals(sortOrder) ? "desc" : "asc";
			} else {
				// Unlike the other two columns, price starts ascending when first selected.
				sortOrder = "asc";// 默认为按价格升序
			}
			products.clear();
			sortByPrice(sortOrder);
			break;
		case R.id.screen_layout:// 筛选布局
			resetSortColors();
			screenText.setTextColor(Color.parseColor("#16B068"));
			screenText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.screen_selected), null);
			Intent intent = new Intent(this, ScreenActivity.class);
			startActivity(intent);
			break;
		case R.id.search_card_back_button:
			Intent data = new Intent();
			data.putExtra("isUpdateCategory", false);
			setResult(RESULT_CANCELED, data);
			finish();
			break;
		case R.id.query_list_show_mode:
			// The assignment inside the expression toggles layoutMode between 1 and 2 and passes
			// the new value to the adapter.
			adapter.setDisplayMode(layoutMode == 1 ? (layoutMode = 2) : (layoutMode = 1));
			layoutSwitchButton.setImageResource(layoutMode == 1 ? R.drawable.button_list_mode
					: R.drawable.button_grid_mode);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		data.putExtra("isUpdateCategory", false);
		setResult(RESULT_CANCELED, data);
		finish();
	}

	private void sortByPrice(String order) {
		resetSortColors();
		highlightSortColumn(priceText, "fixedPrice", order);
		loadProducts(pageNo = 1);
	}

	private void sortBySales(String order) {
		resetSortColors();
		highlightSortColumn(salesVolumeText, "salesVolume", order);
		loadProducts(pageNo = 1);
	}

	private void sortByUpdateDt(String order) {
		resetSortColors();
		highlightSortColumn(updateDtText, "updateDt", order);
		loadProducts(pageNo = 1);
	}

	private void highlightSortColumn(TextView text, String column, String order) {
		text.setTextColor(Color.parseColor("#16B068"));
		text.setCompoundDrawablesWithIntrinsicBounds(null, null, "asc".equals(order) ? getResources().getDrawable(
				R.drawable.up) : getResources().getDrawable(R.drawable.down), null);
		// Recording the column here is what lets the next click on the same column toggle its
		// direction instead of resetting it.
		sortField = column;
	}

	@SuppressWarnings("deprecation")
	private void resetSortColors() {
		updateDtText.setTextColor(Color.parseColor("#AEAEAE"));
		salesVolumeText.setTextColor(Color.parseColor("#AEAEAE"));
		priceText.setTextColor(Color.parseColor("#AEAEAE"));
		screenText.setTextColor(Color.parseColor("#AEAEAE"));
		salesVolumeText.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.drawable.up_gray), null);
		updateDtText.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.drawable.up_gray), null);
		priceText.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.drawable.up_gray), null);
		screenText.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.drawable.screen), null);
	}

	@SuppressWarnings("unused")
	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			JSONObject resultJson = new JSONObject(result);
			int statusCode = resultJson.getInt("status");
			// Compares the status field in the JSON body with 200. Any other value parses nothing,
			// but the finally block still runs.
			if (statusCode == HttpStatus.SC_OK) {
				switch (requestCode) {
				case 0:
					parseProductList(resultJson);
					break;
				case 1:
					parseRecommendList(resultJson);
					break;
				case 2:
					parseNewProductList(resultJson);
					break;
				case 3:
					parsePopularList(resultJson);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			// Only a failed list parse (code 0) shows the "暂无商品" message. The section codes fail
			// silently.
			switch (requestCode) {
			case 0:
				ResponseErrorHandler.showError(context, "暂无商品", "");
				e.printStackTrace();
				break;
			case 1:
				e.printStackTrace();
				break;
			case 2:
				break;
			case 3:
				break;
			default:
				break;
			}
		} finally {
			// Runs on every success path, including parse errors, so the refresh and load-more
			// indicators are always cleared.
			adapter.notifyDataSetChanged();
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	@Override
	public void onFailure(int requestCode, int status, String errorMsg) {
		ResponseErrorHandler.showError(context, errorMsg, status + "");
		// A page that did not come is asked for again by the next load-more.
		if (requestCode == 0 && pageNo > 1) pageNo--;
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private void parseProductList(JSONObject resultJson) throws JSONException {
		Gson gson = new Gson();
		// A response with no data on page 1 means an empty result, so earlier items are dropped.
		// On later pages the list is kept and load-more is turned off.
		if (!resultJson.has("data")) {
			if (pageNo == 1)
				products.clear();
			listView.setPullLoadEnable(false);
		} else {
			JSONObject data = resultJson.getJSONObject("data");
			JSONObject page = data.getJSONObject("page");

			int total = page.getInt("total");
			int maxPage = page.getInt("maxPage");
			// Asking past the last page adds nothing and stops further load-more.
			if(pageNo > maxPage){
				listView.setPullLoadEnable(false);
			}else{
				String productsJson = data.getString("list");
				List<ProductDetailVO> items = gson
						.fromJson(productsJson, new ProductListJsonTypeToken(this).getType());

				if (items != null && items.size() > 0) {
					listView.setPullLoadEnable(true);
					for (ProductDetailVO item : items) {
						// Skips items already shown, using ProductDetailVO equality. This matters
						// because the section parsers add their items before the paged list
						// arrives.
						if (!products.contains(item))
							products.add(item);
					}
					// Stops paging once the list holds the server's total. For example, with 10,
					// 10 and 5 items against a total of 25, the third page turns load-more off.
					if (products.size() >= total) {
						listView.setPullLoadEnable(false);
					}
				} else {
					listView.setPullLoadEnable(false);
				}
			}
		}
	}

	private void parseRecommendList(JSONObject resultJson) throws JSONException {
		Gson gson = new Gson();
		if (!resultJson.has("data")) {
			sortOrder = "desc";
			sortByUpdateDt(sortOrder);
		} else {
			String productsJson = resultJson.getString("data");
			List<ProductDetailVO> items = gson.fromJson(productsJson,
					new ProductListJsonTypeToken(this).getType());
			if (items != null && items.size() > 0) {
				// The section items stay at the front. sortByUpdateDt then requests page 1 without
				// clearing, and those results are appended after them, with duplicates skipped.
				products.addAll(items);
			}
			sortOrder = "desc";
			sortByUpdateDt(sortOrder);
		}
	}

	private void parsePopularList(JSONObject resultJson) throws JSONException {
		Gson gson = new Gson();
		if (!resultJson.has("data")) {
			sortOrder = "desc";
			sortByUpdateDt(sortOrder);
		} else {
			String productsJson = resultJson.getString("data");
			List<ProductDetailVO> items = gson.fromJson(productsJson,
					new ProductListJsonTypeToken(this).getType());
			if (items != null && items.size() > 0) {
				products.addAll(items);
			}
			sortOrder = "desc";
			// Only the popular section follows up with a sales-volume sort; the other sections use
			// update time.
			sortBySales(sortOrder);
		}
	}

	private void parseNewProductList(JSONObject resultJson) throws JSONException {
		Gson gson = new Gson();
		if (!resultJson.has("data")) {
			sortOrder = "desc";
			sortByUpdateDt(sortOrder);
		} else {
			String productsJson = resultJson.getString("data");
			List<ProductDetailVO> items = gson.fromJson(productsJson,
					new ProductListJsonTypeToken(this).getType());
			if (items != null && items.size() > 0) {
				products.addAll(items);
			}
			sortOrder = "desc";
			sortByUpdateDt(sortOrder);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// Clearing the shared lists here means the next ProductListActivity starts with just the
		// "全部" entries that initViews adds.
		brandList.clear();
		priceRangeList.clear();
		categoryList.clear();
	}

	@Override
	public void onRefresh() {
		// Both the list and the page counter are reset, so page 1 replaces rather than extends the
		// current items.
		products.clear();
		loadProducts(pageNo = 1);
	}

	@Override
	public void onLoadMore() {
		// Increments before requesting; onFailure takes it back when the page does not come.
		loadProducts(++pageNo);
	}

	@Override
	public void onSearch(View v) {
		// loadProducts reads searchEdit again anyway, so this assignment is overwritten before the
		// request is built.
		searchText = ((EditText) v).getText().toString();
		products.clear();
		loadProducts(pageNo = 1);
	}

	@Override
	public void onVoiceSearch(View v) {
	}
}
