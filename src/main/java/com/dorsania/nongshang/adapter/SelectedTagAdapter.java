/*
 * Shows a list of tag strings and marks those present in the static
 * ProductListActivity.priceRangeList in red with a check icon, and the others in black without it.
 */
package com.dorsania.nongshang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.category.ProductListActivity;

import java.util.List;

/**
 * 价格区间列表适配器
 */
public class SelectedTagAdapter extends BaseAdapter {
	private List<String> tags;
	private Context context;

	public SelectedTagAdapter(Context context, List<String> tags) {
		this.context = context;
		this.tags = tags;
	}

	@Override
	public int getCount() {
		// The list must be non-null; it is kept as given, so outside changes show only after a
		// refresh.
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextImageHolder holder;
		if (convertView == null) {
			// A new row finds its views once and keeps them in a TextImageHolder tag.
			holder = new TextImageHolder();
			convertView = View.inflate(context, R.layout.item_category_group_layout, null);
			holder.label = (TextView) convertView.findViewById(R.id.name_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.category_group_icon);
			convertView.setTag(holder);
		} else {
			holder = (TextImageHolder) convertView.getTag();
		}
		holder.label.setText(tags.get(position));
		holder.icon.setImageResource(R.drawable.ic_selected);
		// 是否选中
		if (ProductListActivity.priceRangeList.contains(tags.get(position))) {
			holder.label.setTextColor(Color.parseColor("#e60000"));
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.label.setTextColor(Color.parseColor("#000000"));
			holder.icon.setVisibility(View.GONE);
		}
		return convertView;
	}
}
