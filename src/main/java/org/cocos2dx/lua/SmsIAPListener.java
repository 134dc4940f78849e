/*
 * Receives the WT SDK's asynchronous results and forwards them to Lua through Interaction_Bridge.
 * Login and account-switch results go to a callback id that Quick_Bridge registered earlier.
 * Logout and GM store results go to fixed Lua global functions. Callbacks with empty bodies pass
 * nothing to Lua.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.wt.sdk.IWTSDKListener;
import com.wt.sdk.InitResult;
import com.wt.sdk.PayResult;
import sdk.bridge.LogUtil;
import com.wt.sdk.verify.WToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.bridge.Interaction_Bridge;

/**
 * SDK 回调类
 */
public class SmsIAPListener implements IWTSDKListener {
    @Override
    public void onLoginResult(String data) {
        Log.e("SmsIAPListener", "---------------登陆验证结果");
        try {
            // The payload must be a JSON object with a nested "data" object holding token, userID,
            // platform and WT_ChannelID. If any key is missing, a JSONException is thrown and
            // nothing reaches Lua.
            JSONObject jsonData = new JSONObject(data).getJSONObject("data");

            String token = jsonData.getString("token");
            String userID = jsonData.getString("userID");
            Log.e("SmsIAPListener", "userID:" + userID);
            String platform = jsonData.getString("platform");
            Log.e("SmsIAPListener", "platform:" + platform);
            String WT_ChannelID = jsonData.getString("WT_ChannelID");
            Log.e("SmsIAPListener", "WT_ChannelID:" + WT_ChannelID);
            Map<String, Object> datas = new HashMap<>();

            datas.put("result", Interaction_Bridge.EasyKey.SUCCESS);
            datas.put("reason", "登录成功");
            datas.put("token", token);
            datas.put("userID", userID);
            datas.put("platform", platform);
            datas.put("WT_ChannelID", WT_ChannelID);
            Log.e("SmsIAPListener", "datas:" + datas.keySet());
            // Passing isRelease false keeps the login callback registered, so every later login
            // result goes to the same Lua function. If Quick_Bridge.login never ran, the bridge
            // only logs that no callback was found.
            Interaction_Bridge.getInstance().javaCallBackForNoneFunc(Interaction_Bridge.ApiType.API_INIT_LOGIN, datas, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSwitchAccount(String data) {
        try {
            JSONObject jsonData = new JSONObject(data).getJSONObject("data");

            String token = jsonData.getString("token");
            String userID = jsonData.getString("userID");
            String platform = jsonData.getString("platform");
            String WT_ChannelID = jsonData.getString("WT_ChannelID");

            // sdk_channelId is read from "platform", so it always equals platform; the label
            // (key chanenlLable, with that spelling) and the name are empty when not sent.
            String sdk_channelId = jsonData.getString("platform");//渠道ID
            String sdk_chanenlLable = jsonData.optString("chanenlLable");//渠道标识
            String sdk_channelName = jsonData.optString("channelName");//渠道名
            Map<String, Object> datas = new HashMap<>();
            datas.put("result", Interaction_Bridge.EasyKey.SUCCESS);
            datas.put("reason", "切换账号成功");
            datas.put("token", token);
            datas.put("userID", userID);
            datas.put("platform", platform);
            datas.put("WT_ChannelID", WT_ChannelID);
            datas.put("sdk_channelId", sdk_channelId);//渠道ID
            datas.put("sdk_chanenlLable", sdk_chanenlLable);//渠道标识
            datas.put("sdk_channelName", sdk_channelName);//渠道名
            // Answers the id stored under API_INIT_LOGOUT, which Quick_Bridge.logout registers
            // when it calls switchLogin. The id is not released, so later switches reach the same
            // function.
            Interaction_Bridge.getInstance().javaCallBackForNoneFunc(Interaction_Bridge.ApiType.API_INIT_LOGOUT, datas, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSwitchAccount() {

    }

    @Override
    public void onLogout(boolean isSwitchAccount) {
        LogUtil.e("SDK----注销操作", "----------------" + "回到到lua登出游戏！！！！" + "isswitchAccount==" + isSwitchAccount);
        Map<String, Object> datas = new HashMap<>();
        datas.put("isSwitchAccount", isSwitchAccount);
        // Calls the Lua global g_logoutFunc. maptoJsonString stringifies the value, so Lua
        // receives {"isSwitchAccount":"true"} or {"isSwitchAccount":"false"}.
        Interaction_Bridge.getInstance().javaCallLuaGloFun("g_logoutFunc", datas);
    }

    @Override
    public void onResult(int code, String msg) {

    }

    @Override
    public void onInitResult(InitResult initResult) {

    }

    @Override
    public void onAuthResult(WToken wToken) {

    }

    /**
     * Empty, so this listener forwards no pay result to the id that Quick_Bridge.pay registers.
     */
    @Override
    public void onPayResult(PayResult payResult) {

    }

    @Override
    public void onGMStoreResult(int resultCode) {
        LogUtil.e("SDK----商城操作", resultCode + "");
        Map<String, Object> datas = new HashMap<>();
        datas.put("code", resultCode);
        // The code is stringified as well, so 0 arrives in g_GMStoreFunc as {"code":"0"}.
        Interaction_Bridge.getInstance().javaCallLuaGloFun("g_GMStoreFunc", datas);
    }

    @Override
    public void onResourcesStoreResult(int code) {

    }
}
