/*
 * Switches the fragment shown in a container when a radio button in a tab bar is checked, with one
 * fragment per button by index. onCheckedChanged finds the checked button's index, then
 * showFragment shows that fragment and hides the rest. beginTransaction picks a slide direction
 * from the old and new positions. The third tab needs an access token; without one the login
 * screen opens and the previous tab is clicked again.
 */
package com.dorsania.nongshang.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.dorsania.nongshang.MainActivity;
import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.login.LoginActivity;

import java.util.List;

public class TabFragmentSwitcher implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Static, so it is shared across instances; it names the tab to restore after a login
	 * redirect.
	 */
	public static int currentIndex = 0;

	private FragmentActivity activity;
	private int containerId;
	private RadioGroup radioGroup;
	private List<Fragment> fragments;
	/**
	 * Index of the visible fragment, starting at 0; it sets the slide direction and what
	 * getCurrentFragment returns.
	 */
	private int currentPosition = 0;
	private OnTabSwitchListener tabSwitchListener;

	public TabFragmentSwitcher(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup radioGroup) {
		this.fragments = fragments;
		this.radioGroup = radioGroup;
		this.activity = activity;

		this.containerId = containerId;
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			if (radioGroup.getChildAt(i).getId() == checkedId) {
				// 如果选择了第三个标签，但没有登录，则跳转到登录页面
				if (i == 2 && TextUtils.isEmpty(MyApplication.getInstance().accessToken)) {
					Intent intent = new Intent(activity, LoginActivity.class);
					activity.startActivity(intent);
					// Clicking the button at currentIndex re-checks the previous tab, which runs
					// this method again through the else branch.
					View originalView = MainActivity.radioGroup.getChildAt(currentIndex);
					originalView.performClick();
				} else {
					Fragment fragment = fragments.get(i);
					FragmentTransaction ft = beginTransaction(i);
					// The outgoing fragment's onPause is called directly, before the new one is
					// shown.
					getCurrentFragment().onPause();
					// An already added fragment is shown and resumed; a new one is queued for
					// adding on ft and shown without a direct onResume call.
					if (fragment.isAdded()) {
						showFragment(i, true);
					} else {
						ft.add(containerId, fragment);
						showFragment(i, false);
					}
					ft.commitAllowingStateLoss();
					if (tabSwitchListener != null) {
						tabSwitchListener.onTabSelected(group, checkedId, i);
					}

					currentIndex = i;
				}
				break;
			}
		}
	}

	// 切换Fragment
	private void showFragment(int position, boolean isResetValue) {
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft = beginTransaction(position);
			if (position == i) {
				fragment.setUserVisibleHint(true);
				ft.show(fragment);
			} else {
				fragment.setUserVisibleHint(false);
				ft.hide(fragment);
			}
			if (isResetValue && position == i) {
				fragment.onResume();
			}
			ft.commitAllowingStateLoss();
		}
		// Updated only after the loop so every transaction in it picks its animation against the
		// old position.
		currentPosition = position;
	}

	private FragmentTransaction beginTransaction(int position) {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// Equal positions count as moving left; going from 0 to 1 slides in from the right.
		if (position > currentPosition) {
			ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
		} else {
			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out);
		}
		return ft;
	}

	public Fragment getCurrentFragment() {
		return fragments.get(currentPosition);
	}

	public void setOnTabSwitchListener(OnTabSwitchListener tabSwitchListener) {
		this.tabSwitchListener = tabSwitchListener;
	}
}
