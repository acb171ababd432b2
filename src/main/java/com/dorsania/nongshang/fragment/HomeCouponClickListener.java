/*
 * Opens CanReceivedCouponActivity from the home fragment when the attached view is clicked, using
 * the fragment's host activity as the Intent context.
 */
package com.dorsania.nongshang.fragment;

import android.content.Intent;
import android.view.View;

import com.dorsania.nongshang.my.CanReceivedCouponActivity;

class HomeCouponClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	HomeCouponClickListener(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.startActivity(new Intent(fragment.getActivity(), CanReceivedCouponActivity.class));
	}
}
