/*
 * Category filter screen: lists the categories from CategoryFragment.categoryData under a leading
 * 全部 entry and writes the user's pick into ProductListActivity's static categoryList, which both
 * screens share. Each pick replaces that list's contents with one entry: a child item, a group
 * without children, or the 全部 entry. The right button closes and keeps the pick; the left button
 * resets the pick to a new 全部 entry and closes.
 */
package com.dorsania.nongshang.category;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;

import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.adapter.CategoryExpandableAdapter;
import com.dorsania.nongshang.entity.CategoryVO;
import com.dorsania.nongshang.fragment.CategoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品类型筛选
 */
public class TypeScreenActivity extends ActivitySupport implements OnChildClickListener, OnGroupClickListener{


private ExpandableListView categoryList;

	//adapter
	private CategoryExpandableAdapter categoryAdapter;

	//data
	private List<CategoryVO> categories;
	/**
	 * One instance placed at index 0 of categories and stored on a group-0 tap, so onGroupClick
	 * can look for it in the shared selection.
	 */
	CategoryVO allCategory;// 全部
	
	public TypeScreenActivity() {
		super();
		categories = new ArrayList<CategoryVO>();
		allCategory = new CategoryVO("全部");
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
	}

	private void initViews() {
		
		this.rightButton.setVisibility(View.VISIBLE);
		this.rightButton.setText("确定");
		
		categoryList=(ExpandableListView)this.findViewById(R.id.typescreen_expandablelistview);		
		rightButton.setOnClickListener(this);
		categoryList.setOnChildClickListener(this);
	
		categoryList.setOnGroupClickListener(this);
		categoryAdapter=new CategoryExpandableAdapter(this);
		categoryList.setAdapter(categoryAdapter);
		
		
		// The 全部 entry goes first, so each group position here is one more than its index in
		// categoryData.
		categories.clear();
		categories.addAll(CategoryFragment.categoryData);
		categories.add(0, allCategory);
		categoryAdapter.setCategories(categories);
	}

	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.btn_left:
			// Cancel resets the shared selection to a new "全部" entry before closing.
			ProductListActivity.categoryList.clear();
			ProductListActivity.categoryList
					.add(new CategoryVO("全部"));
			finish();
			break;
		// The taps have already written the selection, so confirming only closes the screen.
		case R.id.btn_right:
			this.finish();
			break;
		}
	}
	
	@Override
	public String getTitleText() {
		return "类型";
	}

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.layout_type_screen_activity, null);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		// A child tap replaces the selection with that child; returning false leaves the rest of
		// the click to the list.
		ProductListActivity.categoryList.clear();
		ProductListActivity.categoryList
				.add(categories.get(groupPosition).getChildren()
						.get(childPosition));
		categoryAdapter.notifyDataSetChanged();
		return false;
	
		
	
	}


	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		
		// Group 0 is 全部; if it is already selected nothing changes.
		if (groupPosition == 0) {
			if (ProductListActivity.categoryList.contains(allCategory)) {
				return false;
			}
			ProductListActivity.categoryList.clear();
			ProductListActivity.categoryList.add(allCategory);
		} else {
			// Groups with children only expand or collapse; a childless group becomes the
			// selection itself.
			if (categories.get(groupPosition).getChildren() != null
					&& categories.get(groupPosition).getChildren().size() > 0) {

			} else {
				ProductListActivity.categoryList.clear();
				ProductListActivity.categoryList.add(categories
						.get(groupPosition));
			}
		}
		categoryAdapter.notifyDataSetChanged();
			// Returning false keeps the list's default expand and collapse on group taps.
			return false;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
}
