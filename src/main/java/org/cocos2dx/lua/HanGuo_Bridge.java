/*
 * Receives numbered requests from the Lua layer as Handler messages and routes each to a method of
 * one shared HanGuo_Bridge instance. A message carries the request code in what, the Lua callback
 * id in arg1 and a JSON string in obj. Every routed method passes its own request code and that
 * callback id to Interaction_Bridge.setLuaFunc, and login and logout also call WTUser. The methods
 * always return "success", a value that handleMessage discards.
 */
package org.cocos2dx.lua;

import android.os.Handler;
import android.os.Message;

import com.wt.sdk.plugin.WTUser;

import java.util.Map;

import sdk.bridge.Interaction_Bridge;
import sdk.bridge.JsonUtil;

public class HanGuo_Bridge {

    public final static String D_APPID = "appId";
    public final static String D_APPKEY = "appKey";

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * loads this class, and handleMessage runs on that thread; Handler() throws if that thread has
     * no Looper.
     */
    public static Handler SDKHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int luaFucId = msg.arg1;
            // String.valueOf turns a null obj into the text "null", so the routed methods never
            // receive a null string.
            String luaJsonString = String.valueOf(msg.obj);
            // Each handled code equals the slot number that the target method later passes to
            // setLuaFunc; codes without a case, such as 5 to 11, are dropped without any reply.
            switch (msg.what){
                case Interaction_Bridge.ApiType.API_INIT_SDK://开始初始化SDK
                    HanGuo_Bridge.getInstance().initSDK(luaJsonString, luaFucId);
                    break;
                case Interaction_Bridge.ApiType.API_INIT_LOGIN://构造login方法
                    HanGuo_Bridge.getInstance().login(luaJsonString,luaFucId);
                    break;
                case Interaction_Bridge.ApiType.API_INIT_LOGOUT://构造logout方法
                    HanGuo_Bridge.getInstance().logout(luaJsonString,luaFucId);
                    break;
                case Interaction_Bridge.ApiType.API_INIT_PAY://构造pay方法
                    HanGuo_Bridge.getInstance().pay(luaJsonString,luaFucId);
                    break;
                case Interaction_Bridge.ApiType.API_INIT_EXTENDDATA://构造extend方法
                    HanGuo_Bridge.getInstance().extendData(luaJsonString,luaFucId);
                    break;
                case Interaction_Bridge.ApiType.API_OPEN_CSCENTER://构造客服中心方法
                    HanGuo_Bridge.getInstance().openCSCenter(luaJsonString,luaFucId);
                    break;
                case Interaction_Bridge.ApiType.API_PAY_SUCCESS://构造支付成功方法
                    HanGuo_Bridge.getInstance().paySuccess(luaJsonString,luaFucId);
                    break;
                default:
                    break;
            }
        }
    };

    private HanGuo_Bridge() {
    }

    /**
     * The single instance is built only when getInstance first touches SingletonHolder, not when
     * HanGuo_Bridge itself loads.
     */
    private static class SingletonHolder {
        public static final HanGuo_Bridge INSTANCE = new HanGuo_Bridge();
    }

    public static HanGuo_Bridge getInstance() {
        return HanGuo_Bridge.SingletonHolder.INSTANCE;
    }

    public String initSDK(String luaJsonString, int luaFucId){

        String backSign = "success";

        // If the parsed map has no appId entry, String.valueOf yields the text "null" rather than
        // throwing.
        Map<String,Object> mapJson = JsonUtil.jsonToMap(luaJsonString);
        //在此添加使用到的json key
        String appId = String.valueOf(mapJson.get(D_APPID));


        //其他方法主动回调时使用生成好的luaFucId标识调用的是哪一个lua域的方法
        Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_SDK,luaFucId);
        //当方法没有回调到java端时请保持返回"success"，如果请求方法错误时 请返回相关错误信息 该信息会回调到lua层
        return backSign;
    }

    public String login(String luaJsonString, int luaFucId){
        String backSign = "success";

        // luaJsonString is not read here; the method only starts the WTUser login and records the
        // callback id under slot 1.
        WTUser.getInstance().login();

        Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_LOGIN,luaFucId);
        return backSign;
    }

    public String logout(String luaJsonString, int luaFucId){
        String backSign = "success";
        Map<String,Object> mapJson = JsonUtil.jsonToMap(luaJsonString);
        // The parsed map is not consulted; logging out is done entirely through
        // WTUser.switchLogin.
        WTUser.getInstance().switchLogin();
        Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_LOGOUT,luaFucId);

        return backSign;
    }

    /**
     * extendData, pay, openCSCenter and paySuccess make no SDK call; each only records the
     * callback id under its code (3, 4, 12, 13).
     */
    public String extendData(String luaJsonString, int luaFucId){
        String backSign = "success";

        Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_EXTENDDATA,luaFucId);
        return backSign;
    }

    public String pay(String luaJsonString, int luaFucId){
        String backSign = "success";

        Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_PAY,luaFucId);
        return backSign;
    }


    public String openCSCenter(String luaJsonString, int luaFucId){
        String backSign = "success";

        Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_OPEN_CSCENTER,luaFucId);
        return backSign;
    }

    public String paySuccess(String luaJsonString, int luaFucId){
        String backSign = "success";

        Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_PAY_SUCCESS,luaFucId);
        return backSign;
    }
}
