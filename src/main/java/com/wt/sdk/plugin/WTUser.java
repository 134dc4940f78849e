/*
 * The game's handle on the user plugin: init creates the SDKUser with the game activity that
 * WTSDK holds, and login, switch, role reports and exit are handed on to it.
 */
package com.wt.sdk.plugin;

import com.wt.sdk.IUser;
import com.wt.sdk.SDKUser;
import com.wt.sdk.UserExtraData;
import com.wt.sdk.WTSDK;
import com.wt.sdk.interfaces.ExitIAPListener;

public class WTUser {

	private static WTUser instance;

	private IUser userPlugin;

	private WTUser() {
	}

	public static WTUser getInstance() {
		if (instance == null) {
			instance = new WTUser();
		}
		return instance;
	}

	public void init() {
		userPlugin = new SDKUser(WTSDK.getInstance().getContext());
	}

	public void login() {
		userPlugin.login();
	}

	public void switchLogin() {
		userPlugin.switchLogin();
	}

	public void submitExtraData(UserExtraData extraData) {
		userPlugin.submitExtraData(extraData);
	}

	public void exit(ExitIAPListener listener) {
		userPlugin.exit(listener);
	}
}
