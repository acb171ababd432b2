/*
 * Shows a two-level product category browser: a list of top categories and a list of the selected
 * category's subcategories, both filled from server responses that onSuccess routes by request
 * code. A resume while the page is visible loads the top categories and the brand list. The
 * top-category result selects the first entry and loads its subcategories for display. It also
 * requests the children of every top category, building a full tree in the static categoryData.
 * Tapping a different top category refetches only the displayed subcategories.
 */
package com.dorsania.nongshang.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.adapter.CategoryAdapter;
import com.dorsania.nongshang.adapter.CategoryGridAdapter;
import com.dorsania.nongshang.entity.BrandVO;
import com.dorsania.nongshang.entity.CategoryVO;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment implements AdapterView.OnItemClickListener,ResultCallback{

	private ListView lvTopCategory,lvSecondeCategory;
	private CategoryAdapter parentCategoryAdapter;
	private CategoryGridAdapter categoryAdapter;
	/**
	 * Request codes tag each call so onSuccess can tell responses apart; CHILDREN and SECOND hit
	 * the same endpoint, but CHILDREN fills the visible subcategory list while SECOND attaches
	 * children into categoryData.
	 */
	private final int REQUESTCODE_CATEGORY_CHILDREN = 0;//获取子分类
	private final int REQUESTCODE_CATEGORY_TOP = 1;//获取父分类
	private final int REQUESTCODE_BRAND_LIST = 3;//获取品牌列表
	private final int REQUESTCODE_CATEGORY_SECOND = 4;//二级分类
	//父分类ID
	public static String topCategoryId = "";
	/**
	 * Brand list with an extra leading "全部" entry; replaced only when a non-empty brand response
	 * arrives, otherwise the old content stays.
	 */
	public static List<BrandVO> brandData = new ArrayList<BrandVO>();
	/**
	 * Copy of the top categories whose children are filled in one response at a time by
	 * parseSecondData; static, so shared by all instances and readable from other classes.
	 */
	public static List<CategoryVO> categoryData = new ArrayList<CategoryVO>();
	
	/**
	 * Backing lists owned by the two adapters; they are cleared and refilled in place, never
	 * reassigned, so the adapters keep seeing the current data.
	 */
	private List<CategoryVO> parentCategoryData = new ArrayList<CategoryVO>(),childCategoryData = new ArrayList<CategoryVO>();
	
	/**
	 * The activity while the top list is still empty, null otherwise; passed with the loading text
	 * to the request helpers, so only the first load supplies a context.
	 */
	private Context needContext;
	
	/**
	 * Updated by setUserVisibleHint; onResume loads data only while this is true.
	 */
	private Boolean isVisibleToUser = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_category, null);
		init(view);
		return view;
	}

	/**
	 * Binds the views and gives each ListView an adapter over this fragment's own lists; only the
	 * top list listens for clicks.
	 */
	private void init(View v)
	{
		lvTopCategory = (ListView) v.findViewById(R.id.lvTopCategory);
		lvSecondeCategory = (ListView) v.findViewById(R.id.lvSecondeCategory);
		
		lvTopCategory.setOnItemClickListener(this);
		parentCategoryAdapter = new CategoryAdapter(parentCategoryData, getActivity());
		categoryAdapter = new CategoryGridAdapter(childCategoryData, getActivity());
		
		lvTopCategory.setAdapter(parentCategoryAdapter);
		lvSecondeCategory.setAdapter(categoryAdapter);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// A resume of a hidden page does nothing. When the activity's updateFromCategoryFragment
		// flag is false, this resume skips loading and sets the flag back to true, so one resume
		// is skipped each time the flag is cleared.
		if(isVisibleToUser)
		{
			if(((MainActivity)getActivity()).updateFromCategoryFragment)
			{
				if((parentCategoryData == null || parentCategoryData.isEmpty()))
					needContext = getActivity();
				else
					needContext = null;
				
				getTopCategory();
				
				// 获取品牌列表
				NetworkClient.requestGet("http://api.example:8180/shop/async/brand/list", REQUESTCODE_BRAND_LIST, this);
			}
			else
				((MainActivity)getActivity()).updateFromCategoryFragment = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the already selected top category does nothing; otherwise the new id is stored,
		// the top list is redrawn, and the old subcategories are dropped before the new ones are
		// requested.
		if(!topCategoryId.equals(parentCategoryData.get(position).getId()))
		{
			topCategoryId = parentCategoryData.get(position).getId();
			parentCategoryAdapter.notifyDataSetChanged();
			
			childCategoryData.clear();
			
			getSecondCategory();
		}
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Responses whose status is not 200 are ignored; any JSON or parse error is caught and
			// printed, so a bad response leaves every list as it was.
			if(jsonObject.getInt("status") == 200)
			{
				switch (requestCode) {
				case REQUESTCODE_CATEGORY_CHILDREN:
					parseCategoryData(jsonObject);
					break;
				case REQUESTCODE_BRAND_LIST:
					parseBrandList(jsonObject);
					break;
				case REQUESTCODE_CATEGORY_TOP:
					parseParentCategoryData(jsonObject);
					break;
				case REQUESTCODE_CATEGORY_SECOND:
					parseSecondData(jsonObject);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int requestCode, int errorNo, String msg) {
		// Logs the failure and shows the message with the numeric error code turned into text.
		System.out.println("requestCode:"+requestCode+" status:"+errorNo+" msg"+msg);
		ResponseErrorHandler.showError(getActivity(), msg, "" + errorNo);
	}
	
	/**
	 * 获取父分类数据
	 */
	private void getTopCategory()
	{
		NetworkClient.requestGetWithContext(needContext, "正在加载...", "http://api.example:8180/shop/async/category/top", REQUESTCODE_CATEGORY_TOP, this);
	}
	
	/**
	 * 获取其他分类
	 */
	private void getSecondCategory(String id) {
		// Fetches one top category's children under REQUESTCODE_CATEGORY_SECOND without a loading
		// context, so parseSecondData merges them into categoryData instead of the visible list.
		RequestParams params = new RequestParams();
		params.add("categoryId", id);
		NetworkClient.requestPost("http://api.example:8180/shop/async/category/children", params, REQUESTCODE_CATEGORY_SECOND, this);
	}
	
	/**
	 * 获取其他分类
	 */
	private void getSecondCategory() {
		// Fetches the children of the currently selected topCategoryId for display, using the
		// loading context chosen in onResume.
		RequestParams params = new RequestParams();
		params.add("categoryId", topCategoryId);
		NetworkClient.requestPostWithContext(needContext, "正在加载...", "http://api.example:8180/shop/async/category/children", params, REQUESTCODE_CATEGORY_CHILDREN, this);
	}
	
	/**
	 * 解析父分类数据
	 * @param jsonObject
	 * @throws JSONException
	 */
	private void parseParentCategoryData(JSONObject jsonObject) throws JSONException
	{
		List<CategoryVO> list = new Gson().fromJson(jsonObject.getString("data"), new CategoryVoListToken(this).getType());
		// A null or empty result keeps the current top categories. Otherwise the first one becomes
		// selected and its children are requested for display. The same list is then copied into
		// categoryData, and one children request per top category follows.
		if(list != null && list.size() > 0)
		{
			parentCategoryData.clear();
			parentCategoryData.addAll(list);
			parentCategoryAdapter.notifyDataSetChanged();
			
			topCategoryId = parentCategoryData.get(0).getId();
			getSecondCategory();
			
			categoryData.clear();
			categoryData.addAll(list);
			
			getAllSecondCategory();
		}
	}
	
	private void getAllSecondCategory()
	{
		for (CategoryVO categoryVO : categoryData) {
			getSecondCategory(categoryVO.getId());
		}
	}

	/**
	 * 解析子分类数据
	 * @param jsonObject
	 * @throws JSONException
	 */
	private void parseCategoryData(JSONObject jsonObject) throws JSONException
	{
		List<CategoryVO> list = new Gson().fromJson(jsonObject.getString("data"), new CategoryVoListToken(this).getType());
		if(list != null && list.size() > 0)
		{
			childCategoryData.clear();
			childCategoryData.addAll(transferData(list));
			categoryAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 解析二级分类
	 * @param jsonObject
	 * @throws JSONException
	 */
	private void parseSecondData(JSONObject jsonObject) throws JSONException
	{
		List<CategoryVO> list = new Gson().fromJson(jsonObject.getString("data"), new CategoryVoListToken(this).getType());
		
		if(list == null || list.size() <= 0)return;
		
		// The parent id of the first returned child tells which top category the batch belongs to;
		// the matching categoryData entry gets a fresh list, so separate responses never share
		// one.
		List<CategoryVO> temp = new ArrayList<CategoryVO>();
		for (CategoryVO categoryVO : categoryData) {
			if(categoryVO.getId().equals(list.get(0).getParent().getId()))
			{
				temp.addAll(list);
				categoryVO.setChildren(temp);
				break;
			}
		}
	}
	
	/**
	 * 解析品牌列表数据
	 * @param jsonObject
	 * @throws JSONException
	 */
	private void parseBrandList(JSONObject jsonObject) throws JSONException
	{
		List<BrandVO> list = new Gson().fromJson(jsonObject.getString("data"), new BrandListTypeToken(this).getType());
		if(list != null && list.size() > 0)
		{
			brandData.clear();
			brandData.addAll(list);
			// The "全部" entry is inserted at index 0 after the server brands are added, so it
			// always comes first.
			brandData.add(0, new BrandVO("全部"));
		}
	}
	
	/**
	 * 转换数据
	 * @param list
	 * @return
	 */
	public List<CategoryVO> transferData(List<CategoryVO> list)
	{
		// Flattens categories for the subcategory list. A category without children stays as one
		// item with its parent cleared. One with children is replaced by those children, each
		// pointing back to it, with a blank CategoryVO added before and after where needed so the
		// group starts and ends on an even index. Example: A without children, then B with b1, b2,
		// b3, gives A, blank, b1, b2, b3, blank.
		List<CategoryVO> result = new ArrayList<CategoryVO>();
		for (CategoryVO categoryVO : list) {
			if(categoryVO.getChildren() == null || categoryVO.getChildren().size() <= 0)
			{
				categoryVO.setParent(null);
				result.add(categoryVO);
				continue;
			}
			if(result.size() % 2 != 0)
			{
				result.add(new CategoryVO());
			}
			for (CategoryVO childCategoryVO : categoryVO.getChildren()) {
				childCategoryVO.setParent(categoryVO);
				result.add(childCategoryVO);
			}
			if(result.size() % 2 != 0)
			{
				result.add(new CategoryVO());
			}
		}
		return result;
	}
	
	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		// Only records the flag; loading still waits for the next onResume.
		isVisibleToUser = visible;
	}
	
}
