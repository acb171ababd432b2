package com.dorsania.nongshang.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import uk.co.senab.photoview.b_2;

class PhotoViewLoadCallback extends com.androidquery.a.e {
    private final b_2 attacher;
    final ImageViewPagerActivity$MyViewPagerAdapter adapter;

    PhotoViewLoadCallback(ImageViewPagerActivity$MyViewPagerAdapter myViewPagerAdapter, b_2 attacher) {
        super();
        this.adapter = myViewPagerAdapter;
        this.attacher = attacher;
    }

    /**
     * Lets the base callback handle the load result first, then calls i() on the attacher for
     * every result.
     */
    @Override // com.androidquery.a.e
    protected void a(String url, ImageView iv, Bitmap bm, com.androidquery.a.d status) {
        super.a(url, iv, bm, status);
        this.attacher.i();
    }
}
