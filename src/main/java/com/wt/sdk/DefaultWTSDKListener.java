/*
 * Implements every IWTSDKListener callback with an empty body, so a subclass can override only the
 * callbacks it needs and get no-op handling for the rest.
 */
package com.wt.sdk;

import com.wt.sdk.verify.WToken;

public class DefaultWTSDKListener implements IWTSDKListener {

	@Override
	public void onResult(int code, String msg) {
		//SDK向CP发送消息
	}

	/**
	 * 登录结果回调
	 */
	@Override
	public void onLoginResult(String accout) {
	}

	/**
	 * This no-argument overload is separate from the onSwitchAccount(String) overload below, and
	 * both do nothing here.
	 */
	@Override
	public void onSwitchAccount() {
	}
	
	/**
	 * 切换账号
	 * @param accout 切换后的用户参数
	 */
	@Override
	public void onSwitchAccount(String accout) {
	}

	@Override
	public void onLogout(boolean tips) {
	}

	@Override
	public void onAuthResult(WToken aToken) {
	}

	@Override
	public void onPayResult(PayResult arg0) {
	}

	@Override
	public void onInitResult(InitResult initResult) {
	}

	@Override
	public void onGMStoreResult(int code) {
	}

	@Override
	public void onResourcesStoreResult(int code) {
	}
}
