/*
 * Lays out categories as two-cell rows with optional section titles and opens the product list for
 * a tapped cell. notifyDataSetChanged first marks section starts from the parent names, then
 * getView maps row n to items 2n and 2n+1, reusing views through a CategoryViewHolder in the row's
 * tag. Each cell's tag carries its category id, which onClick passes as the categoryId extra to
 * ProductListActivity.
 */
package com.dorsania.nongshang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.category.ProductListActivity;
import com.dorsania.nongshang.entity.CategoryVO;
import com.dorsania.nongshang.util.UiUtils;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows categories two per row: row n holds item 2n on the left and 2n+1 on the right. It also
 * handles taps on both cells.
 */
public class CategoryGridAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * May hold null entries: assignTitles skips them and getView draws a null left item as a blank
	 * cell.
	 */
	private List<CategoryVO> categories;

	private Context context;

	public CategoryGridAdapter(List<CategoryVO> categories, Context context) {
		this.categories = categories;
		this.context = context;
	}

	/**
	 * Marks the first category in each consecutive run with the same parent name to show a section
	 * title. For example, parents A,A,B,A mark items 0, 2 and 3, so a parent that reappears later
	 * gets a second title.
	 */
	private void assignTitles() {
		String lastTitle = "";
		for (CategoryVO category : categories) {
			if (category == null) {
				continue;
			}
			// Every flag is cleared first, so a title left from an earlier pass cannot survive a
			// reordering.
			category.setShowTitle(false);

			if (category.getParent() == null) {
				// An item without a parent neither gets a title nor ends the run, so parents A,
				// none, A give only the first item a title.
				continue;
			}

			if (!lastTitle.equals(category.getParent().getName())) {
				lastTitle = category.getParent().getName();

				category.setShowTitle(true);
			}
		}

	}

	/**
	 * Titles are computed only here, not in the constructor. Call this after the list changes and
	 * before rows are shown.
	 */
	@Override
	public void notifyDataSetChanged() {
		// Titles are set before the superclass notifies observers, so redrawn rows already see the
		// new flags.
		assignTitles();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The row count is size / 2 rounded up, e.g. 5 categories give 3 rows, the last with only
		// a left cell.
		if (categories == null) {
			return 0;
		} else if (categories.size() % 2 == 0) {
			return categories.size() / 2;
		} else {
			return categories.size() / 2 + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		// A row holds two categories, so no single item is returned.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder = null;
		// A new row looks up its views once and stores them in the tag; a recycled row reads them
		// back.
		if (convertView == null) {
			holder = new CategoryViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);

			holder.leftIcon = (ImageView) convertView.findViewById(R.id.left_icon);
			holder.leftNameText = (TextView) convertView.findViewById(R.id.left_name_text);

			holder.rightIcon = (ImageView) convertView.findViewById(R.id.right_icon);
			holder.rightNameText = (TextView) convertView.findViewById(R.id.right_name_text);

			holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.left_layout);
			holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.right_layout);
			holder.titleText = (TextView) convertView.findViewById(R.id.title_text);

			holder.rowContainer = (LinearLayout) convertView.findViewById(R.id.row_container);

			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		// Row 2, for example, shows item 4 here and item 5 on the right.
		CategoryVO category = categories.get(position * 2);
		// A null left item is drawn like the blank filler cell that keeps a section's first child on
		// the left.
		if (category == null) {
			category = new CategoryVO();
		}

		if (category.isShowTitle()) {
			holder.titleText.setVisibility(View.VISIBLE);
			// The title text is the parent name, which assignTitles marks only for items that have
			// a parent.
			holder.titleText.setText(category.getParent().getName());
		} else {
			holder.titleText.setVisibility(View.GONE);
		}
		holder.rowContainer.setVisibility(View.VISIBLE);

		// Icons use the shared options built with 0 for all three placeholder ids.
		ImageLoader.getInstance().displayImage(category.getIconUrl(), holder.leftIcon, MyApplication.getImageOptions());

		holder.leftNameText.setText(category.getName());
		// The category id is kept in the cell's tag so onClick can read it back as a String.
		holder.leftLayout.setTag(category.getId());

		// The listener is set on every bind; the same adapter handles both cells.
		holder.leftLayout.setOnClickListener(this);

		// The right cell is hidden when the row has no second item, or that item is null or has an
		// empty name.
		if (position * 2 + 1 < categories.size()) {

			CategoryVO nextCategory = categories.get(position * 2 + 1);
			if (nextCategory != null && UiUtils.isNotEmpty(nextCategory.getName())) {

				holder.rightLayout.setVisibility(View.VISIBLE);

				ImageLoader.getInstance().displayImage(nextCategory.getIconUrl(), holder.rightIcon, MyApplication.getImageOptions());

				holder.rightNameText.setText(nextCategory.getName());
				holder.rightLayout.setTag(nextCategory.getId());

				holder.rightLayout.setOnClickListener(this);
			} else {
				holder.rightLayout.setVisibility(View.GONE);
			}

		} else {
			// Reached on the last row of an odd-sized list, e.g. row 2 of 5 items has no item 5.
			holder.rightLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Both cells share one handler and are told apart only by the id in their tag. The context
		// must be an Activity, since the list is opened with request code 0.
		switch (v.getId()) {
			case R.id.left_layout:
			case R.id.right_layout:
				String categoryId = (String) v.getTag();
				Intent intent = new Intent(context, ProductListActivity.class);
				intent.putExtra("categoryId", categoryId);
				((Activity) context).startActivityForResult(intent, 0);
				break;
		}
	}
}
