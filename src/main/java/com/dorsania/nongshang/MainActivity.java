/*
 * Home screen with four tabs. onCreate builds HomeFragment, CategoryFragment, CartFragment and
 * MyFragment in that order and passes them, with the radio group and container id, to
 * TabFragmentSwitcher, then clicks the home tab to show the first one. The activity and its radio
 * views are exposed in static fields. Back presses use a two-step exit to the launcher, and
 * onActivityResult records whether the category content should update.
 */
package com.dorsania.nongshang;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.talmetec.agent.SessionLifecycle;
import com.dorsania.nongshang.adapter.TabFragmentSwitcher;
import com.dorsania.nongshang.fragment.CartFragment;
import com.dorsania.nongshang.fragment.CategoryFragment;
import com.dorsania.nongshang.fragment.HomeFragment;
import com.dorsania.nongshang.fragment.MyFragment;
import com.dorsania.nongshang.settings.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActivitySupport {
	/**
	 * These static references are set on every onCreate and keep pointing at the last created
	 * instance until replaced.
	 */
	public static Activity instance;
	public static RadioGroup radioGroup;
	public static RadioButton cartRadioButton, categoryRadioButton;
	public List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * The handler is created when the class is initialised, so it is bound to the looper of the
	 * thread that first loads MainActivity.
	 */
	public static Handler handler = new Handler();
	/**
	 * This is true after any back press; while it is set, the next back press starts the home
	 * screen.
	 */
	boolean exitPending = false;
	/**
	 * This public flag is true by default and is changed only in onActivityResult here.
	 */
	public boolean updateFromCategoryFragment = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			this.setVolumeControlStream(AudioManager.STREAM_RING);
			context = this;
			instance = this;
			radioGroup = (RadioGroup) findViewById(R.id.main_tab_group);
			if (fragments != null) {
				fragments.clear();
			}
			RadioButton firstTab = (RadioButton) findViewById(R.id.main_tab_home);
			cartRadioButton = (RadioButton) findViewById(R.id.main_tab_cart);
			categoryRadioButton = (RadioButton) findViewById(R.id.main_tab_category);
			fragments.add(new HomeFragment());
			fragments.add(new CategoryFragment());
			fragments.add(new CartFragment());
			fragments.add(new MyFragment());
			// Debug mode is switched on every time this activity is created.
			AppConfig.debugMode = true;
			new TabFragmentSwitcher(this, fragments, R.id.main_fragment_container, radioGroup).setOnTabSwitchListener(new RadioCheckListener(this));
			// Clicking the home tab fires the tab listener, so the first fragment is shown on
			// start.
			firstTab.performClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		SessionLifecycle.pause(instance);
		super.onPause();
	}

	@Override
	protected void onResume() {
		SessionLifecycle.resume(instance);
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// The first press only shows a hint. The flag set below makes the next press start the
		// launcher's home activity instead of finishing this one.
		if (!exitPending) {
			Toast.makeText(this, "再按一次回到桌面", Toast.LENGTH_SHORT).show();
		} else {
			Intent startMain = new Intent();
			startMain.setAction(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startActivity(startMain);
		}

		exitPending = true;

		// A MainActivityResetTask for this activity is scheduled 1500 ms after each press.
		handler.postDelayed(new MainActivityResetTask(this), 1500);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.activity_main, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// No result data sets the flag to true. With data, only a cancelled result for request
		// code 0 changes it, reading the "isUpdateCategory" extra with true as default. Other
		// results leave it unchanged.
		if (data == null) {
			updateFromCategoryFragment = true;
		} else {
			if (requestCode == 0 && resultCode == RESULT_CANCELED) {
				updateFromCategoryFragment = data.getBooleanExtra("isUpdateCategory", true);
			}
		}

	}

}
