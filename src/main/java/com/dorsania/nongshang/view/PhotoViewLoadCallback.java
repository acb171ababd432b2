package com.dorsania.nongshang.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;

class PhotoViewLoadCallback extends BitmapAjaxCallback {
    private final PhotoViewAttacher attacher;
    final ImageViewPagerActivity.MyViewPagerAdapter adapter;

    PhotoViewLoadCallback(ImageViewPagerActivity.MyViewPagerAdapter myViewPagerAdapter, PhotoViewAttacher attacher) {
        super();
        this.adapter = myViewPagerAdapter;
        this.attacher = attacher;
    }

    /**
     * Lets the base callback handle the load result first, then calls update() on the attacher for
     * every result.
     */
    @Override
    protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
        super.callback(url, iv, bm, status);
        this.attacher.update();
    }
}
