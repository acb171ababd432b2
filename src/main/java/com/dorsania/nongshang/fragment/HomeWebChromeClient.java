/*
 * Keeps a HomeFragment reference but overrides nothing, so default WebChromeClient behaviour
 * applies.
 */
package com.dorsania.nongshang.fragment;

import android.webkit.WebChromeClient;

class HomeWebChromeClient extends WebChromeClient {
	final HomeFragment fragment;

	HomeWebChromeClient(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}
}
