/*
 * Extends IPlugin with account-level operations: several login forms, logout, submitting player
 * data, exiting with a listener, opening the two stores, and anti-addiction and real-name queries.
 */
package com.wt.sdk;

import com.wt.sdk.interfaces.ExitIAPListener;

public interface IUser extends IPlugin{
	
	/**
	 * Constant 1, readable through the interface type without an instance.
	 */
	public static final int PLUGIN_TYPE = 1;
	
	/**
	 * 加载用户中心
	 */
	public boolean showAccountCenter();
	
	
	/**
	 * Login driven by a caller-supplied parameter string, as opposed to the no-argument login().
	 */
	public void loginCustom(String param);

	/**
	 * 登陆
	 */
	public void login();
	
	/**
	 * 切换登陆
	 */
	public void switchLogin();
	
	/**
	 * 注销登陆
	 */
	public void logout();

	/**
	 * 提交用户信息
	 */
	public void submitExtraData(UserExtraData userExtra);
	
	/**
	 * 退出游戏
	 */
	public void exit(ExitIAPListener listener);
	
	/**
	 * 打开谷米代币
	 */
	public void openGMStore();
	
	/**
	 * 打开谷米游戏资源
	 */
	public void openResourcesStore();
	
	/**
	 * 查询防沉迷状态
	 */
	public void queryAntiAddiction();
	
	/**
	 * 实名注册
	 */
	public void realNameRegister();
	
}
