/*
 * Gives every IUser method an empty body, so a user plugin overrides only what it supports.
 */
package com.wt.sdk;

import com.wt.sdk.interfaces.ExitIAPListener;

public abstract class WTUserAdapter implements IUser {

	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}

	@Override
	public boolean showAccountCenter() {
		return false;
	}

	@Override
	public void loginCustom(String param) {
	}

	@Override
	public void login() {
	}

	@Override
	public void switchLogin() {
	}

	@Override
	public void logout() {
	}

	@Override
	public void submitExtraData(UserExtraData userExtra) {
	}

	@Override
	public void exit(ExitIAPListener listener) {
	}

	@Override
	public void openGMStore() {
	}

	@Override
	public void openResourcesStore() {
	}

	@Override
	public void queryAntiAddiction() {
	}

	@Override
	public void realNameRegister() {
	}
}
