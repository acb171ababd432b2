/*
 * Feeds a two-level category tree to an expandable list. Groups are the CategoryVOs passed to
 * setCategories, and each group's children are its getChildren list. Row views are recycled
 * through CategoryGroupHolder and CategoryChildHolder tags. Selection is read rather than stored:
 * a category is shown as selected, with a red name and a tick, when the static
 * ProductListActivity.categoryList contains it. Group rows take one of three styles: the first
 * group acts as a selectable entry, a group with children shows an expand or collapse arrow, and a
 * leaf group is selectable like a child.
 */
package com.dorsania.nongshang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.category.ProductListActivity;
import com.dorsania.nongshang.entity.CategoryVO;

import java.util.List;

/**
 * 产品分类ExpandableListAdapter
 * 
 */
public class CategoryExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<CategoryVO> categories;

	public CategoryExpandableAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the whole tree and redraws. Until this is called, getGroupCount reports 0.
	 */
	public void setCategories(List<CategoryVO> categories) {
		this.categories = categories;
		this.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// This assumes categories has been set. A null children list counts as 0 children, so a
		// leaf group cannot be expanded into rows.
		return categories.get(groupPosition).getChildren() == null ? 0
				: categories.get(groupPosition).getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return categories.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// There is no null guard on children. Valid child positions are bounded by
		// getChildrenCount, which is 0 when the list is null.
		return categories.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only the child index, so children in different groups share ids. Because
		// hasStableIds returns false, ids are not treated as persistent.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		CategoryGroupHolder holder = null;
		// Group rows reuse the brand row layout. A recycled view already carries its
		// CategoryGroupHolder tag.
		if (convertView == null) {
			holder = new CategoryGroupHolder();
			convertView = View.inflate(context, R.layout.item_category_group_layout, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
			holder.iconView = (ImageView) convertView.findViewById(R.id.category_group_icon);
			convertView.setTag(holder);
		} else {
			holder = (CategoryGroupHolder) convertView.getTag();
		}
		CategoryVO category = (CategoryVO) getGroup(groupPosition);
		holder.nameText.setText(category.getName());

		// 第一项特殊处理,如果没有选中则隐藏图标
		if (groupPosition == 0) {
			// Position 0 starts red with a tick, then falls back to black with the icon hidden if
			// categoryList lacks it. It never shows an arrow, even when it has children.
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setImageResource(R.drawable.ic_selected);
			holder.nameText.setTextColor(Color.parseColor("#e60000"));
			if (!ProductListActivity.categoryList.contains(category)) {
				holder.iconView.setVisibility(View.GONE);
				holder.nameText.setTextColor(Color.parseColor("#000000"));
			}
		}
		// 如果是父级分类
		else if (category.getChildren() != null && category.getChildren().size() > 0) {
			// A parent group is never shown as selected. Its icon is an arrow whose image follows
			// the isExpanded flag passed in by the list.
			holder.iconView.setVisibility(View.VISIBLE);
			holder.nameText.setTextColor(Color.parseColor("#000000"));
			// 是否展开
			if (isExpanded) {
				holder.iconView.setImageResource(R.drawable.ic_group_expanded);
			} else {
				holder.iconView.setImageResource(R.drawable.ic_group_collapsed);
			}

		}
		// 如果没有子分类
		else {
			// 是否选中
			if (ProductListActivity.categoryList.contains(category)) {
				// A leaf group counts as selected only if categoryList contains it by
				// CategoryVO.equals.
				holder.iconView.setVisibility(View.VISIBLE);
				holder.nameText.setTextColor(Color.parseColor("#e60000"));
				holder.iconView.setImageResource(R.drawable.ic_selected);
			} else {
				holder.nameText.setTextColor(Color.parseColor("#000000"));
				holder.iconView.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		CategoryChildHolder holder = null;
		if (convertView == null) {
			holder = new CategoryChildHolder();
			convertView = View.inflate(context, R.layout.item_category_child_layout, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
			convertView.setTag(holder);
		} else {
			holder = (CategoryChildHolder) convertView.getTag();
		}
		// These are the unselected defaults for a recycled row. The check below sets both views
		// again.
		holder.nameText.setTextColor(Color.parseColor("#000000"));
		holder.checkIcon.setVisibility(View.GONE);

		CategoryVO child = (CategoryVO) getChild(groupPosition, childPosition);
		holder.nameText.setText(child.getName());

		// Children have no expand state, so only membership in categoryList decides their style.
		if (ProductListActivity.categoryList.contains(child)) {
			holder.nameText.setTextColor(Color.parseColor("#e60000"));
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.nameText.setTextColor(Color.parseColor("#000000"));
			holder.checkIcon.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * 子分类可以点击
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows receive clicks, which is how a child category gets
		// picked.
		return true;
	}
}
