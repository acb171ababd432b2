/*
 * Gives classes in this package one static way to reach the logged-in user's details held by the
 * application instance.
 */
package com.dorsania.nongshang.my;

import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.entity.UserDetailsVO;

/**
 * 当前登录用户
 */
class UserSession {
	static UserDetailsVO getUserDetails() {
		return MyApplication.getInstance().getUserDetails();
	}
}
