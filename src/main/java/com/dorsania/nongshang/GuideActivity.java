/*
 * Launch-time guide. It marks AppConfig.initialized, then either forwards straight to
 * LoginActivity or, on first run, shows the three guide images as swipeable pages. The
 * NEED_SHOW_GUIDE preference decides which, and it is cleared before the pages are built, so the
 * guide appears at most once.
 */
package com.dorsania.nongshang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.dorsania.nongshang.adapter.ViewPagerAdapter;
import com.dorsania.nongshang.login.LoginActivity;
import com.dorsania.nongshang.settings.AppConfig;
import com.dorsania.nongshang.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {
	/**
	 * 首次进入时的图片引导
	 */
	private ViewPagerAdapter pagerAdapter;// 适配器
	private ViewPager pager;// 管理器
	private List<View> pageViews = new ArrayList<View>();// 存放引导页的集合
	private int[] guideImages = {R.drawable.guide_1,R.drawable.guide_2,R.drawable.guide_3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set before either branch, so activities based on ActivitySupport that are
		// started from here do not call restartApp.
		AppConfig.initialized = true;
		PrefsHelper prefs = new PrefsHelper(this);
		// A missing key defaults to true, so a fresh install shows the guide.
		if (!prefs.getBoolean("NEED_SHOW_GUIDE", true)) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
		prefs.beginEdit();
		prefs.putBoolean("NEED_SHOW_GUIDE", false);
		prefs.commit();
		// This must come before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		// This must run before initPages, which sets the adapter on the pager found here.
		initViews();// 初始化布局
		initPages();// 初始化导航页

	}

	/**
	 * 初始化导航页
	 */
	private void initPages() {
		for (int i = 0; i < guideImages.length; i++) {
			// One inflated page is made per entry of guideImages, so the pager gets three pages in
			// array order.
			View view = LayoutInflater.from(GuideActivity.this).inflate(R.layout.vpg_guide_pagerview, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide_img);
			imageView.setImageResource(guideImages[i]);
			pageViews.add(view);
		}
		pagerAdapter = new ViewPagerAdapter(pageViews, GuideActivity.this);
		pager.setAdapter(pagerAdapter);
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		pager = (ViewPager) findViewById(R.id.vpg_content);
	}
	

}
