/*
 * Closes the image viewer on a single tap of a photo by cleaning up the attacher and then handing
 * the tapped view to the activity's onBack.
 */
package com.dorsania.nongshang.view;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoViewTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	
	final ImageViewPagerActivity.MyViewPagerAdapter adapter;
	private final PhotoViewAttacher attacher;

	PhotoViewTapListener(ImageViewPagerActivity.MyViewPagerAdapter adapter, PhotoViewAttacher attacher) {
		this.adapter = adapter;
		this.attacher = attacher;
	}
	
	@Override
	public void onPhotoTap(View view, float x, float y) {
		// attacher.cleanup() runs before the activity's onBack is called with the tapped view.
		attacher.cleanup();
		adapter.activity.onBack(view);
	}
	
}
