/*
 * Closes the image viewer activity when the smooth image transform reports completion with mode 2;
 * other modes are ignored.
 */
package com.dorsania.nongshang.view;

class ImageViewFinishListener implements SmoothImageView.TransformListener {
	
	final ImageViewPagerActivity activity;
	
	ImageViewFinishListener(ImageViewPagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTransformComplete(int mode) {
		if (mode == 2) {
			activity.finish();
		}
	}

}
