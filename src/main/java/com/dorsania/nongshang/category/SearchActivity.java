/*
 * Search screen: shows hot words fetched from the server and locally saved history words as
 * tappable tags, and on a search swaps that panel for a paged product list. A search starts from
 * the search bar, a hot-word tap or a history tap; each clears products, sets page to 1 and calls
 * searchProducts, and later pages come from onLoadMore raising page. Both network replies arrive
 * in onSuccess and are told apart by request code 0 for hot words and 1 for products. History is
 * one preference string of words joined by ###, newest first.
 */
package com.dorsania.nongshang.category;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.adapter.ProductAdapter;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.PrefsHelper;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.dorsania.nongshang.entity.HotwordVO;
import com.dorsania.nongshang.entity.ProductDetailVO;
import com.dorsania.nongshang.view.FlowLayoutView;
import com.dorsania.nongshang.view.TopSearchBar;
import com.dorsania.nongshang.view.TopSearchBar.OnSearchListener;
import com.dorsania.nongshang.xlistview.XListView;
import com.dorsania.nongshang.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面
 */
public class SearchActivity extends ActivitySupport implements ResultCallback,
		OnSearchListener, IXListViewListener {

	// base views
	private TopSearchBar searchBar;
	private TextView backButton;
	XListView resultList;
	private FlowLayoutView hotwordContainer;
	private FlowLayoutView historyContainer;
	private TextView clearHistoryButton;
	LinearLayout hotLayout;

	/**
	 * Package-visible so the click listeners can write the tapped word into it.
	 */
	EditText searchEdt;

	/**
	 * Set by onSearch and reused by onLoadMore to request the following pages.
	 */
	String keyword;

	private ProductAdapter productAdapter;
	/**
	 * Backing list of productAdapter; emptied at each new search and appended to page by page.
	 */
	List<ProductDetailVO> products = new ArrayList<ProductDetailVO>();
	private List<HotwordVO> hotwords = new ArrayList<HotwordVO>();
	/**
	 * 1-based page last requested; onLoadMore raises it and onFailure lowers it after a failed
	 * product request.
	 */
	int page =1;

	private PrefsHelper prefsHelper;// 偏好设置

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.layout_search_page, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
	}

	@SuppressLint("NewApi")
	private void initViews() {

		prefsHelper = new PrefsHelper(this);

		searchBar = (TopSearchBar) this.findViewById(R.id.search_top_searchbar);
		searchEdt = searchBar.getEdt();
		searchBar.setSearchable(true);

		hotwordContainer = (FlowLayoutView) findViewById(R.id.search_hotwords_container);
		historyContainer = (FlowLayoutView) findViewById(R.id.search_history_container);
		backButton = (TextView) findViewById(R.id.search_topbar_back);
		clearHistoryButton = (TextView) findViewById(R.id.search_clearhistory);
		resultList = (XListView) findViewById(R.id.search_content_list);
		hotLayout= (LinearLayout) findViewById(R.id.layout_hot);

		backButton.setOnClickListener(this);
		clearHistoryButton.setOnClickListener(this);
		searchBar.setOnSearchListener(this);
		searchEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Load-more stays off until a result page turns it on; results stay hidden and the word
		// panel shown until the first search.
		resultList.setPullLoadEnable(false);
		resultList.setPullRefreshEnable(false);
		resultList.setXListViewListener(this);
		resultList.setVisibility(View.GONE);
		hotLayout.setVisibility(View.VISIBLE);

		productAdapter = new ProductAdapter(products, this);
		resultList.setAdapter(productAdapter);
		// History tags are built once here from preferences; saveHistoryWord does not redraw them.
		showHistoryWords(loadHistoryWords());

		requestHotwords();
	}

	/**
	 * 读取历史搜索词
	 */
	final List<String> loadHistoryWords() {
		// Splits the stored string on ###, e.g. "b###a" gives [b, a]; nothing stored gives null
		// rather than an empty list.
		String historyString = prefsHelper.getString("HISTORYWORDS", null);

		return !TextUtils.isEmpty(historyString) ? Arrays.asList(historyString
				.split("###")) : null;
	}

	/**
	 * 保存历史记录词
	 */
	void saveHistoryWord(String word) {
		// Empty words are ignored.
		if (!TextUtils.isEmpty(word)) {
			String historyString = prefsHelper
					.getString("HISTORYWORDS", null);
			if (!TextUtils.isEmpty(historyString)) {
				String[] words = historyString.split("###");

				// A word already stored returns early, keeping its old position instead of moving
				// to the front.
				for (int i = 0; i < words.length; i++) {
					if (word.equals(words[i])) {
						return;
					}
				}

				// With 8 or more stored words the last, oldest one is cut before prepending, so 8
				// stored stay 8 and 7 stored grow to 8; history never exceeds 8.
				if (words.length > 7) {
					historyString = historyString.substring(0,
							historyString.lastIndexOf("###"));
				}
				// Newest word goes first; with no stored history the word alone is saved.
				word = word + "###" + historyString;
			}

			prefsHelper.beginEdit();
			prefsHelper.putString("HISTORYWORDS", word);
			prefsHelper.commit();
		}
	}

	/**
	 * 请求热点搜索词
	 */
	private void requestHotwords() {

		// Request code 0 routes the reply to parseHotwords in onSuccess.
		NetworkClient.requestGet("http://shop-backend.example:8180/shop/async/hotword/list",
				0, this);
	}

	/**
	 * Appends one tag per hot word to the container without emptying it first.
	 */
	private void showHotwords(List<HotwordVO> words) {
		MarginLayoutParams params = new MarginLayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = 20;
		params.rightMargin = 20;
		params.topMargin = 8;
		params.bottomMargin = 0;

		TextView txtView;
		for (HotwordVO word : words) {
			txtView = new TextView(this);
			txtView.setText(word.getCodeDesc());
			// The code is kept as the view tag, while HotwordClickListener searches with the
			// displayed description text.
			txtView.setTag(word.getCode());
			txtView.setTextColor(getResources().getColor(R.color.hotword_text));
			txtView.setBackgroundResource(R.drawable.item_bg_subview);
			txtView.setOnClickListener(new HotwordClickListener(this));
			hotwordContainer.addView(txtView, params);
		}
	}

	private void showHistoryWords(List<String> words) {
		// Emptied first so a redraw replaces the tags; null leaves the container empty.
		historyContainer.removeAllViews();
		if (words != null) {
			MarginLayoutParams params = new MarginLayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = 20;
			params.rightMargin = 20;
			params.topMargin = 8;
			params.bottomMargin = 0;

			TextView txtView;
			for (String word : words) {
				txtView = new TextView(this);
				txtView.setText(word);
				txtView.setTextColor(getResources().getColor(
						R.color.hotword_text));
				txtView.setBackgroundResource(R.drawable.item_bg_subview);
				txtView.setOnClickListener(new HistoryWordClickListener(this));
				historyContainer.addView(txtView, params);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search_topbar_back:
			this.finish();
			break;
		// Storing null makes loadHistoryWords return null, and the tags are then removed from
		// screen.
		case R.id.search_clearhistory:
			prefsHelper.beginEdit();
			prefsHelper.putString("HISTORYWORDS", null);
			prefsHelper.commit();
			showHistoryWords(null);
			break;
		default:
			break;
		}
	}

	@Override
	public String getTitleText() {
		return "";
	}

	@Override
	public void onSearch(View v) {
		keyword = ((EditText) v).getText().toString();
		// Blank input does nothing; otherwise the word is saved to history and paging restarts at
		// 1.
		if (keyword != null && !"".equals(keyword)) {
			saveHistoryWord(keyword);

			products.clear();

			page=1;
			searchProducts(1, keyword);
		}

	}

	@Override
	public void onVoiceSearch(View v) {
		
	}

	/**
	 * 执行搜索
	 */
	final void searchProducts(int page, String keyword) {
		// Any search hides the word panel and shows the result list.
		resultList.setVisibility(View.VISIBLE);
		hotLayout.setVisibility(View.GONE);
		JSONObject params = new JSONObject();
		try {
			params.put("pageNo", page);
			// Page size is fixed at 10, which the total and maxPage checks in parseProducts
			// assume.
			params.put("pageSize", 10);
			// An empty keyword sends no searchCondition at all.
			if (!TextUtils.isEmpty(keyword)) {
				params.put("searchCondition", keyword);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Request code 1 routes the reply to parseProducts in onSuccess.
		new NetworkClient().requestInBackground(this,
				"http://shop-backend.example:8180/shop/async/product/list", params.toString(),
				1, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			JSONObject json = new JSONObject(result);
			// Only replies with status 200 are parsed; any other status is dropped without a
			// message.
			if (json.getInt("status") == 200) {
				switch (requestCode) {
				case 0:
					parseHotwords(json);
					break;
				case 1:
					parseProducts(json);
					break;
				default:
					break;
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// In finally so the load-more footer is reset whether parsing succeeds or throws, also
			// after hot-word replies.
			resultList.stopLoadMore();
		}

	}

	@Override
	public void onFailure(int requestCode, int errorCode, String errorMsg) {
		// Both request codes show the server's error message.
		ResponseErrorHandler.showError(context, errorMsg, errorCode + "");
		// A page that did not come is asked for again by the next load-more.
		if (requestCode == 1 && page > 1) page--;
		resultList.stopLoadMore();
	}

	private void parseHotwords(JSONObject json) throws JSONException {
		// 解析热词
		Gson gson = new Gson();
		if (json.has("data")) {
			List<HotwordVO> list = gson.fromJson(
					json.getString("data"),
					new HotwordListTypeToken(this).getType());
			// A missing or empty list keeps the hot words already shown.
			if (list != null && list.size() > 0) {
				hotwords.clear();
				hotwords.addAll(list);
				showHotwords(hotwords);
			}
		}
	}

	private void parseProducts(JSONObject json) throws JSONException {
		// 解析搜索结果
		Gson gson = new Gson();
		// No data on page 1 means no results, so the list is emptied and load-more disabled; on a
		// later page nothing changes.
		if (!json.has("data")) {
			if(page==1){
				products.clear();
				resultList.setPullLoadEnable(false);
				productAdapter.notifyDataSetChanged();
				
			}
			
		} else {

			JSONObject jo = json.getJSONObject("data");
			JSONObject pageJson = jo.getJSONObject("page");
			int total = pageJson.getInt("total");
			int maxPage = pageJson.getInt("maxPage");

			// A page past the last one ends paging without adding items, e.g. maxPage 3 and page 4
			// returns here.
			if(page>maxPage){
				resultList.setPullLoadEnable(false);
				
				return ;
			}

			List<ProductDetailVO> list = gson.fromJson(
					jo.getString("list"),
					new SearchResultTypeToken(this).getType());

			// Each non-empty page is appended; with total 23 and pages of 10, page 3 brings
			// products to 23, which reaches total and turns load-more off.
			if (list != null && list.size() > 0) {
				resultList.setPullLoadEnable(true);
				products.addAll(list);
				productAdapter.notifyDataSetChanged();

				if (products.size() >= total) {
					resultList.setPullLoadEnable(false);
				} 
			}else{
				// An empty page also ends paging.
				resultList.setPullLoadEnable(false);
				
			}
		}
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Raised before the request; if the request fails, onFailure lowers it so the next
		// load-more asks for the same page.
		page++;
		searchProducts(page, keyword);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		products.clear();
		hotwords.clear();
	}
}
