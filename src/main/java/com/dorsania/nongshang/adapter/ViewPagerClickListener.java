/*
 * Reads its context from the ViewPagerAdapter it belongs to. The finish step casts that context to
 * Activity, so for the click at position 2 to work, the adapter must hold an Activity.
 */
package com.dorsania.nongshang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorsania.nongshang.login.LoginActivity;

// 位置为2时点击跳转到登录页并关闭当前页
class ViewPagerClickListener implements OnClickListener {
	private final int position;
	final ViewPagerAdapter adapter;

	ViewPagerClickListener(ViewPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Any other position ignores the click.
		if (position == 2) {
			Intent intent = new Intent(adapter.context, LoginActivity.class);
			adapter.context.startActivity(intent);
			((Activity) adapter.context).finish();
		}
	}
}
