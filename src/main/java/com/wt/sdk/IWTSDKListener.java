/*
 * Defines the callbacks that report SDK results to the game, each carrying a code, account string,
 * result object or token. DefaultWTSDKListener gives every method an empty body.
 */
package com.wt.sdk;

import com.wt.sdk.verify.WToken;

public interface IWTSDKListener {
	
	/**
	 * Generic channel that pairs an int code with a message.
	 */
	public void onResult(int code, String msg);
	
	/**
	 * 登录结果回调
	 */
	public void onLoginResult(String accout);
	
	/**
	 * 用户点击切换账号
	 */
	public void onSwitchAccount();
	
	/**
	 * 切换账号
	 * @param accout 切换后的用户参数
	 */
	public void onSwitchAccount(String accout);
	
	/**
	 * 用户退出了账号
	 */
	public void onLogout(boolean needLogin);
	
	/**
	 * 充值结果的回调
	 */
	public void onPayResult(PayResult payResult); 
	
	/**
	 * SDK初始化结果回调
	 */
	public void onInitResult(InitResult initResult);

	/**
	 * SDK谷米代币商店结果
	 */
	public void onGMStoreResult(int code);
	
	/**
	 * Reports the resource store outcome as an int code.
	 */
	public void onResourcesStoreResult(int code);

	/**
	 * Delivers the WToken produced by authentication.
	 */
	public void onAuthResult(WToken aToken);
	
}
