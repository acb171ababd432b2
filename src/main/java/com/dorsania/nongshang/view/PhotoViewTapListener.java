package com.dorsania.nongshang.view;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoViewTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	
	final ImageViewPagerActivity.MyViewPagerAdapter adapter;
	private final PhotoViewAttacher photoView;

	PhotoViewTapListener(ImageViewPagerActivity.MyViewPagerAdapter adapter, PhotoViewAttacher photoView) {
		this.adapter = adapter;
		this.photoView = photoView;
	}
	
	@Override
	public void onPhotoTap(View view, float x, float y) {
		// photoView.cleanup() runs before the activity's onBack is called with the tapped view.
		photoView.cleanup();
		adapter.activity.onBack(view);
	}
	
}
