/*
 * Lists top-level categories and highlights, in red on white, the one whose id equals the static
 * CategoryFragment.topCategoryId; the rest are black on grey.
 */
package com.dorsania.nongshang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.CategoryVO;
import com.dorsania.nongshang.fragment.CategoryFragment;

import java.util.List;

/**
 * 一级分类列表，当前选中的分类高亮
 */
public class CategoryAdapter extends BaseAdapter {
	private List<CategoryVO> categories;
	private Context context;

	public CategoryAdapter(List<CategoryVO> categories, Context context) {
		this.categories = categories;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list must be non-null; it is kept as given, not copied.
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_category_top, null);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.name_text);
		CategoryVO category = categories.get(position);
		nameText.setText(category.getName());
		// The highlight is read from the static field at draw time, so after changing that field
		// the list must be refreshed to repaint.
		if (category.getId().equals(CategoryFragment.topCategoryId)) {
			nameText.setTextColor(Color.parseColor("#e60000"));
			// Both branches set text and background colors because recycled rows keep the previous
			// row's colors.
			nameText.setBackgroundColor(Color.WHITE);
		} else {
			nameText.setTextColor(Color.BLACK);
			nameText.setBackgroundColor(Color.parseColor("#eeeeee"));
		}
		return convertView;
	}
}
