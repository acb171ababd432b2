package com.dorsania.nongshang.view;

import android.view.View;

import uk.co.senab.photoview.b_2;

class PhotoViewTapListener implements uk.co.senab.photoview.i {
	
	final ImageViewPagerActivity.MyViewPagerAdapter adapter;
	private final b_2 photoView;

	PhotoViewTapListener(ImageViewPagerActivity.MyViewPagerAdapter adapter, b_2 photoView) {
		this.adapter = adapter;
		this.photoView = photoView;
	}
	
	@Override
	public void a(View view, float x, float y) {
		// photoView.a() runs before the activity's onBack is called with the tapped view.
		photoView.a();
		adapter.activity.onBack(view);
	}
	
}
