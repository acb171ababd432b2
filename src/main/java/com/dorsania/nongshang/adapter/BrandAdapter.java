/*
 * Shows brands in a list view, one row per BrandVO, reusing row views through a BrandHolder stored
 * as the view tag. Selection is not kept here: a brand is drawn as selected, with a red name and a
 * visible tick icon, when the static ProductListActivity.brandList contains it, and otherwise with
 * a black name and the icon gone.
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
import com.dorsania.nongshang.entity.BrandVO;

import java.util.List;

/**
 * 品牌列表适配器
 * 
 */
public class BrandAdapter extends BaseAdapter {
	private List<BrandVO> brands;
	private Context context;

	public BrandAdapter(Context context, List<BrandVO> brands) {
		super();
		this.context = context;
		this.brands = brands;
	}

	@Override
	public int getCount() {
		// There is no null check here, so the adapter must be built with a non-null list.
		return brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a brand's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandHolder holder = null;
		if (convertView == null) {
			holder = new BrandHolder();
			// Rows use the same layout as category group rows, with the group icon serving as the
			// tick.
			convertView = View.inflate(context, R.layout.item_category_group_layout, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
			holder.iconView = (ImageView) convertView.findViewById(R.id.category_group_icon);
			convertView.setTag(holder);
		} else {
			holder = (BrandHolder) convertView.getTag();
		}
		holder.nameText.setText(brands.get(position).getNameCN());

		// The tick drawable is set on every bind, and only its visibility depends on selection.
		// The contains test below matches brands by BrandVO.equals.
		holder.iconView.setImageResource(R.drawable.ic_selected);
		// 是否选中
		if (ProductListActivity.brandList.contains(brands.get(position))) {
			holder.nameText.setTextColor(Color.parseColor("#e60000"));
			holder.iconView.setVisibility(View.VISIBLE);
		} else {
			holder.nameText.setTextColor(Color.parseColor("#000000"));
			holder.iconView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
