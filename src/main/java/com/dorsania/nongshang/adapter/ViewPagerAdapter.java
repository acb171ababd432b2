/*
 * Pages through a fixed list of prebuilt views, each acting as its own page key, so
 * isViewFromObject compares identity.
 */
package com.dorsania.nongshang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页适配器，最后一页点击进入登录页
 */
public class ViewPagerAdapter extends PagerAdapter {
	private List<View> views;
	Context context;

	public ViewPagerAdapter(List<View> views, Context context) {
		this.views = views;
		this.context = context;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = views.get(position);
		// A listener carrying the page position is set each time the page is shown.
		page.setOnClickListener(new ViewPagerClickListener(this, position));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view lets it be added again later; a view that still has a parent cannot be
		// added to the container.
		container.removeView((View) object);
	}
}
