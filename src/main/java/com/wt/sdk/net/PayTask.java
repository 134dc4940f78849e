/*
 * Requests an order from the pay server in the background. A constructor fills the fields from a
 * PayParam and the SDK parameters, computes an MD5 sign over them plus the app key and stores the
 * form fields. doInBackground posts them to WT_PAY_URL, keeps the reply in token and returns it,
 * and onPostExecute passes it to the listener if one is set. The three-argument constructor
 * differs only in picking the channel ID by platform.
 */
package com.wt.sdk.net;

import android.content.Context;
import android.util.Log;

import com.wt.sdk.PayParam;
import com.wt.sdk.WTSDK;
import com.wt.sdk.utils.EncryptUtils;
import com.wt.sdk.utils.WTHttpUtils;

import java.util.HashMap;

public class PayTask extends AsyncTaskEx<String, Void, String> {
	/**
	 * Static, so every new PayTask replaces the one context shared by all instances.
	 */
	private static Context context = null;
	private static String TAG = "PayTask";
	private OnTaskStatusListener<String> listener = null;
	private String token = "";
	private String puid;
	private String extension;
	private String money;
	private String productID;
	private String productName;
	private String productDesc;
	private String roleID;
	private String roleName;
	private String serverID;
	private String serverName;
	private String notifyUrl;
	private String channelID;
	private String sign;
	private String appKey;
	private PayParam params;
	private HashMap<String, String> param;
	private String orderId;

	public PayTask(Context context, PayParam params) {
		this.context = context;
		this.params = params;
		this.channelID = WTSDK.getInstance().getSDKParams().getString("WT_ChannelID");
		this.notifyUrl = WTSDK.getInstance().getSDKParams().getString("notifyUrl");
		this.appKey = WTSDK.getInstance().getSDKParams().getString("WT_AppKey");
		this.extension = params.getExtension();
		this.money = params.getMoney() + "";
		this.puid = params.getPuId();
		this.productID = params.getProductId();
		this.productName = params.getProductName();
		this.productDesc = params.getProductDesc();
		this.roleID = params.getRoleId();
		this.roleName = params.getRoleName();
		this.serverID = params.getServerId();
		this.serverName = params.getServerName();
		// Hashes ChannelID, extension, money, notifyUrl, productDesc, productID, productName,
		// puid, roleID, roleName, serverID and serverName in that ASCII order, each as key=value
		// with no separator, then the app key. For example, money 6 and app key K give
		// ...money=6notifyUrl=... and end in ...serverName=S1K.
		this.sign = EncryptUtils.md5("ChannelID=" + this.channelID + "extension=" + this.extension + "money="
				+ this.money + "notifyUrl=" + this.notifyUrl + "productDesc=" + this.productDesc + "productID="
				+ this.productID + "productName=" + this.productName + "puid=" + this.puid + "roleID=" + this.roleID
				+ "roleName=" + this.roleName + "serverID=" + this.serverID + "serverName=" + this.serverName
				+ this.appKey);
		Log.e(TAG, "封装后pay的sign=" + this.sign);

		// Form values are read from params again rather than from the fields above. They agree
		// with the signed string as long as each getter returns the same result on both calls.
		this.param = new HashMap<String, String>();
		this.param.put("puid", params.getPuId());
		this.param.put("productID", params.getProductId());
		this.param.put("productName", params.getProductName());
		this.param.put("productDesc", params.getProductDesc());
		this.param.put("money", params.getMoney() + "");
		this.param.put("roleID", params.getRoleId());
		this.param.put("roleName", params.getRoleName());
		this.param.put("serverID", params.getServerId());
		this.param.put("serverName", params.getServerName());
		this.param.put("extension", params.getExtension());
		this.param.put("notifyUrl", this.notifyUrl);
		this.param.put("ChannelID", this.channelID);
		this.param.put("sign", this.sign);
	}

	public PayTask(Context context, PayParam params, int platform) {
		this.context = context;
		this.params = params;
		// Platform 1 picks the QQ channel and 2 the WX channel. Any other value, such as 0 or 3,
		// falls back to the QQ channel, so channelID is set in every case.
		switch (platform) {
		case 1:
			this.channelID = WTSDK.getInstance().getSDKParams().getString("WT_QQ_ChannelID");
			break;
		case 2:
			this.channelID = WTSDK.getInstance().getSDKParams().getString("WT_WX_ChannelID");
			break;

		default:
			this.channelID = WTSDK.getInstance().getSDKParams().getString("WT_QQ_ChannelID");
			break;
		}
		this.notifyUrl = WTSDK.getInstance().getSDKParams().getString("notifyUrl");
		this.appKey = WTSDK.getInstance().getSDKParams().getString("WT_AppKey");
		this.extension = params.getExtension();
		this.money = params.getMoney() + "";
		this.puid = params.getPuId();
		this.productID = params.getProductId();
		this.productName = params.getProductName();
		this.productDesc = params.getProductDesc();
		this.roleID = params.getRoleId();
		this.roleName = params.getRoleName();
		this.serverID = params.getServerId();
		this.serverName = params.getServerName();
		// The sign covers the platform's channel ID, so a QQ request and a WX request for the same
		// purchase get different signs.
		this.sign = EncryptUtils.md5("ChannelID=" + this.channelID + "extension=" + this.extension + "money="
				+ this.money + "notifyUrl=" + this.notifyUrl + "productDesc=" + this.productDesc + "productID="
				+ this.productID + "productName=" + this.productName + "puid=" + this.puid + "roleID=" + this.roleID
				+ "roleName=" + this.roleName + "serverID=" + this.serverID + "serverName=" + this.serverName
				+ this.appKey);
		Log.e(TAG, "封装后pay的sign=" + this.sign);

		this.param = new HashMap<String, String>();
		this.param.put("puid", params.getPuId());
		this.param.put("productID", params.getProductId());
		this.param.put("productName", params.getProductName());
		this.param.put("productDesc", params.getProductDesc());
		this.param.put("money", params.getMoney() + "");
		this.param.put("roleID", params.getRoleId());
		this.param.put("roleName", params.getRoleName());
		this.param.put("serverID", params.getServerId());
		this.param.put("serverName", params.getServerName());
		this.param.put("extension", params.getExtension());
		this.param.put("notifyUrl", this.notifyUrl);
		// ChannelID here must be the same value that was signed above.
		this.param.put("ChannelID", this.channelID);
		this.param.put("sign", this.sign);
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
		// Skipped when no listener has been set, and the reply then stays only in token.
		if (this.listener != null)
			this.listener.onPostExecute(result);
	}

	@Override
	protected String doInBackground(String... arg0) {
		Log.e(TAG, "请求的获取订单地址：" + WTSDK.getInstance().getSDKParams().getString("WT_PAY_URL"));
		token = WTHttpUtils.httpPost(WTSDK.getInstance().getSDKParams().getString("WT_PAY_URL"), param);
		Log.e(TAG, "请求获取订单得到的：" + token);
		return token;
	}
}
