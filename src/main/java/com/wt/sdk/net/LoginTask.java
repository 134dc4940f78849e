/*
 * Sends a login request on a background thread. A constructor reads the app ID, app key and a
 * channel ID from the SDK parameters, signs them with the caller's extension string and stores the
 * form fields. doInBackground then posts those fields to WT_LOGIN_URL, and onPostExecute hands the
 * response string to the listener. The listener must be set before the task finishes, or the
 * result is dropped.
 */
package com.wt.sdk.net;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.wt.sdk.WTSDK;
import com.wt.sdk.utils.EncryptUtils;
import com.wt.sdk.utils.WTHttpUtils;

import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class LoginTask extends AsyncTask<String, Void, String> {
	/**
	 * Static, so every new LoginTask replaces the one context shared by all instances.
	 */
	private static Context context = null;
	private static String TAG = "LoginTask";
	private OnTaskStatusListener<String> listener = null;
	private HashMap<String, String> param;
	private String appID;
	private String appKey;
	private String channelID;
	private String extension;
	private int platform;
	private String sign;

	public LoginTask(Context context, String extension) {
		this.context = context;
		this.extension = extension;
		this.appID = WTSDK.getInstance().getSDKParams().getString("WT_AppID");
		this.appKey = WTSDK.getInstance().getSDKParams().getString("WT_AppKey");
		this.channelID = WTSDK.getInstance().getSDKParams().getString("WT_ChannelID");
		// The sign is the MD5 of the three fields in ascending key order, followed by the app key
		// with no separators. For example, appID 10, channelID 3, extension abc and key K give
		// md5("appID=10channelID=3extension=abcK"), and the posted fields carry these same values.
		this.sign = EncryptUtils
				.md5("appID=" + this.appID + "channelID=" + this.channelID + "extension=" + extension + this.appKey);

		param = new HashMap<String, String>();
		param.put("appID", this.appID);
		param.put("channelID", this.channelID);
		Log.e(TAG, "封装后login的sign=" + this.sign);
		param.put("extension", extension);
		param.put("sign", sign);
	}

	public LoginTask(Context context, String extension, int platform) {
		this.context = context;
		this.extension = extension;
		this.platform = platform;
		this.appID = WTSDK.getInstance().getSDKParams().getString("WT_AppID");
		this.appKey = WTSDK.getInstance().getSDKParams().getString("WT_AppKey");
		// Platform 1 takes the QQ channel and 2 the WX channel. Any other value leaves channelID
		// null, which string concatenation writes as the text "null" inside the signed string.
		switch (platform) {
		case 1:
			this.channelID = WTSDK.getInstance().getSDKParams().getString("WT_QQ_ChannelID");
			break;
		case 2:
			this.channelID = WTSDK.getInstance().getSDKParams().getString("WT_WX_ChannelID");
			break;
		default:
			break;
		}
		this.sign = EncryptUtils
				.md5("appID=" + this.appID + "channelID=" + this.channelID + "extension=" + extension + this.appKey);

		param = new HashMap<String, String>();
		param.put("appID", this.appID);
		param.put("channelID", this.channelID);
		Log.e(TAG, "封装后login的sign=" + this.sign);
		param.put("extension", extension);
		param.put("sign", sign);
	}

	/**
	 * 设置任务监听
	 * 
	 * @param theListener
	 *            监听对象
	 */
	public void setOnTaskStatusListener(OnTaskStatusListener<String> theListener) {
		this.listener = theListener;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (this.listener != null)
			this.listener.onPostExecute(result);
	}

	@Override
	protected String doInBackground(String... arg0) {
		Log.e(TAG, "请求的服务器地址：" + WTSDK.getInstance().getSDKParams().getString("WT_LOGIN_URL"));
		String token = WTHttpUtils.httpPost(WTSDK.getInstance().getSDKParams().getString("WT_LOGIN_URL"), param);
		// only the length is logged, the login token itself stays out of the log
		Log.e(TAG, "请求服务器得到的token：" + (token == null ? "null" : "[" + token.length() + "]"));
		return token;
	}
}
