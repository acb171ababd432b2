/*
 * Opens ImageViewPagerActivity at the tapped pager image's fixed position. It passes the view's
 * on-screen location and size so the viewer can start from where the image sits. The same URL list
 * is sent as both selectedImgs and presetImgs, and the default transition is suppressed.
 */
package com.dorsania.nongshang.shopping;

import android.content.Intent;
import android.view.View;

import com.dorsania.nongshang.view.ImageViewPagerActivity;

class ImageClickListener implements View.OnClickListener {

	final ImagePagerAdapter adapter;
	
	private final int position;

	ImageClickListener(ImagePagerAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ImageViewPagerActivity.class);
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		intent.putExtra("locationX", location[0]);
		intent.putExtra("locationY", location[1]);
		intent.putExtra("width", v.getWidth());
		intent.putExtra("height", v.getHeight());
		intent.putStringArrayListExtra("selectedImgs", adapter.imageUrls);//图片路径
		intent.putStringArrayListExtra("presetImgs", adapter.imageUrls);//预览图路径
		intent.putExtra("postion", position);
		adapter.activity.startActivity(intent);

		adapter.activity.overridePendingTransition(0, 0);
	}

}
