/*
 * Supplies the image ViewPager of ProductDetailActivity with one ImageView per URL. setImageUrls
 * swaps the list and refreshes the pager. Each page it instantiates loads its image asynchronously
 * through ImageLoader and gets an ImageClickListener, which reads imageUrls and activity back from
 * this adapter.
 */
package com.dorsania.nongshang.shopping;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.ImageLoader;

class ImagePagerAdapter extends PagerAdapter {
	
	/**
	 * Package-visible because ImageClickListener passes it to the full-screen viewer. It is null
	 * until setImageUrls is called, and getCount treats that as zero pages.
	 */
	ArrayList<String> imageUrls;
	
	final ProductDetailActivity activity;

    public ImagePagerAdapter(ProductDetailActivity activity) {
        this.activity = activity;
    }

    public void setImageUrls(ArrayList<String> images) {
        imageUrls = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View view, int position) {

        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new ImageClickListener(this,position));
        // 异步加载要显示的图片
        ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView, MyApplication.buildImageOptions(R.drawable.search_list_default, R.drawable.search_list_default, R.drawable.search_list_default));
        ((ViewPager) view).addView(imageView);
        return imageView;
    }
}
