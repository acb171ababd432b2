/*
 * A full-screen image gallery opened with image URLs, a start position, and the screen position
 * and size of the thumbnail that was tapped. Each page gets a zoomable ImageView whose image is
 * loaded by AQuery. Tapping the image hands its drawable to a SmoothImageView overlay, which
 * animates back to the thumbnail's rectangle. The position indicator text is updated on every page
 * change.
 */
package com.dorsania.nongshang.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dorsania.nongshang.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 商品图片浏览：左右翻页、双指缩放，点击图片缩回原位置后关闭
 */
public class ImageViewPagerActivity extends Activity {

	/** 屏幕宽度 */
	int width;
	private CustomViewPager pager;
	private SmoothImageView smoothImage;
	private TextView indicator;
	private ArrayList<String> images;
	/**
	 * These describe the thumbnail on the calling screen in screen coordinates. They are the
	 * target rectangle for the exit animation.
	 */
	private int locationX, locationY, imageWidth, imageHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showimage);
		Intent intent = getIntent();
		// Missing extras default to 0, which would shrink the exit animation toward the top-left
		// corner.
		locationX = intent.getIntExtra("locationX", 0);
		locationY = intent.getIntExtra("locationY", 0);
		imageWidth = intent.getIntExtra("width", 0);
		imageHeight = intent.getIntExtra("height", 0);
		images = intent.getStringArrayListExtra("selectedImgs");
		// The key is spelled "postion", so the caller must use that exact spelling.
		int position = intent.getIntExtra("postion", 0);
		width = getResources().getDisplayMetrics().widthPixels;

		pager = (CustomViewPager) findViewById(R.id.image_pager);
		smoothImage = (SmoothImageView) findViewById(R.id.showImage);
		indicator = (TextView) findViewById(R.id.tv_cur_image);
		pager.setAdapter(new MyViewPagerAdapter(this));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setText((position + 1) + "/" + images.size());
			}
		});
		pager.setCurrentItem(position);
		// The text is also set here because selecting page 0 on a fresh pager is not a change, and
		// onPageSelected does not fire for it.
		indicator.setText((position + 1) + "/" + images.size());
	}

	/**
	 * 点击图片：缩回到详情页图片的位置后关闭
	 */
	public void onBack(View view) {
		Drawable drawable = ((ImageView) view).getDrawable();
		// An image that has not loaded yet has no drawable, so the activity closes without the
		// shrink animation.
		if (drawable == null) {
			finish();
			return;
		}
		smoothImage.setImageDrawable(drawable);
		smoothImage.setOriginalInfo(imageWidth, imageHeight, locationX, locationY);
		smoothImage.setOnTransformListener(new ImageViewFinishListener(this));
		smoothImage.setVisibility(View.VISIBLE);
		// The pager and indicator are hidden so that only the animating overlay is visible.
		pager.setVisibility(View.GONE);
		indicator.setVisibility(View.GONE);
		((View) pager.getParent()).setBackgroundColor(Color.TRANSPARENT);
		smoothImage.transformOut();
	}

	@Override
	public void finish() {
		super.finish();
		// A zero window transition makes the shrink animation the only visible exit effect.
		overridePendingTransition(0, 0);
	}

	static class MyViewPagerAdapter extends PagerAdapter {

		final ImageViewPagerActivity activity;

		MyViewPagerAdapter(ImageViewPagerActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// A null image list gives an empty pager instead of throwing.
			return activity.images == null ? 0 : activity.images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so the view serves as its own key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(activity);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The attacher adds pinch-zoom and pan to the plain ImageView. Its matrix listener
			// also receives the pager.
			PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
			attacher.setOnMatrixChangeListener(new PhotoViewMatrixListener(activity, activity.pager));
			attacher.setOnPhotoTapListener(new PhotoViewTapListener(this, attacher));
			// The image is loaded with both the memory and file caches enabled, and the attacher
			// is passed to the callback.
			new AQuery(imageView).image(activity.images.get(position), true, true, 0, 0,
					new PhotoViewLoadCallback(this, attacher));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view that instantiateItem added.
			container.removeView((View) object);
		}
	}
}
