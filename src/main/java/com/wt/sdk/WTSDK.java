/*
 * The WT SDK's centre: it reads the SDK params from the settings file in assets when the
 * application starts, holds the game activity that init is given, creates the user plugin, hands
 * login and switch results to the registered IWTSDKListener, and passes the game activity's
 * lifecycle on to the IActivityCallback that the platform bridge sets.
 */
package com.wt.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.wt.sdk.plugin.WTUser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class WTSDK {
	private static final String TAG = "WTSDK";
	/**
	 * The settings file in assets that holds the SDK params.
	 */
	public static final String SDK_CONFIG_FILE = "wt_sdk_config.properties";

	private static WTSDK instance;

	private Activity context;
	private SDKParams sdkParams;
	private IWTSDKListener listener;
	private IActivityCallback activityCallback;

	private WTSDK() {
	}

	public static WTSDK getInstance() {
		if (instance == null) {
			instance = new WTSDK();
		}
		return instance;
	}

	public void onAppAttachBaseContext(Application application, Context base) {
		Log.d(TAG, "onAppAttachBaseContext");
		this.sdkParams = readSDKParams(base);
	}

	public void onAppCreate(Application application) {
		Log.d(TAG, "onAppCreate");
	}

	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		Log.d(TAG, "onAppConfigurationChanged");
	}

	private SDKParams readSDKParams(Context context) {
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open(SDK_CONFIG_FILE)) {
			properties.load(in);
		} catch (IOException e) {
			Log.e(TAG, "SDK params not read from " + SDK_CONFIG_FILE, e);
		}
		return new SDKParams(properties);
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public void setSDKListener(IWTSDKListener listener) {
		this.listener = listener;
	}

	/**
	 * Keeps the game activity and creates the user plugin with it.
	 */
	public void init(Activity context) {
		this.context = context;
		WTUser.getInstance().init();
	}

	public Activity getContext() {
		return context;
	}

	public void onLoginResult(String result) {
		listener.onLoginResult(result);
	}

	public void onSwitchAccount(String result) {
		listener.onSwitchAccount(result);
	}

	public void setActivityCallback(IActivityCallback callback) {
		this.activityCallback = callback;
	}

	public void onCreate() {
		activityCallback.onCreate();
	}

	public void onStart() {
		activityCallback.onStart();
	}

	public void onResume() {
		activityCallback.onResume();
	}

	public void onPause() {
		activityCallback.onPause();
	}

	public void onStop() {
		activityCallback.onStop();
	}

	public void onRestart() {
		activityCallback.onRestart();
	}

	public void onDestroy() {
		activityCallback.onDestroy();
	}

	public void onNewIntent(Intent newIntent) {
		activityCallback.onNewIntent(newIntent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		activityCallback.onActivityResult(requestCode, resultCode, data);
	}
}
