/*
 * Routes numbered Lua requests, delivered as Handler messages, to one shared QPY_Bridge instance
 * that calls the WT SDK classes. Each message carries the request code in what, the Lua callback
 * id in arg1 and a JSON string in obj. Login and logout go to WTUser; role reporting builds a
 * UserExtraData for WTUser.submitExtraData; payment builds a PayParam for WTPay.pay. Each of these
 * passes its request code and the callback id to Interaction_Bridge.setLuaFunc. Every method
 * returns "success", or the error when the JSON can't be read, and handleMessage drops that value.
 */
package org.cocos2dx.lua;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wt.sdk.PayParam;
import com.wt.sdk.UserExtraData;
import com.wt.sdk.plugin.WTPay;
import com.wt.sdk.plugin.WTUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import sdk.bridge.Interaction_Bridge;
import sdk.bridge.JsonUtil;

public class QPY_Bridge {

    public final static String D_APPID = "appId";
    public final static String D_APPKEY = "appKey";

    /**
     * Created through the no-argument constructor, so it is bound to the Looper of the thread that
     * first loads this class, and handleMessage runs on that thread.
     */
    public static Handler SDKHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Log.e("WT","handleMessage=");
            super.handleMessage(msg);
            int luaFucId = msg.arg1;
            String luaJsonString = String.valueOf(msg.obj);
            // Code 12 goes to canEnterServer and code 15 to oepnGMStore; neither calls setLuaFunc,
            // so no callback id is kept for those requests. Codes without a case are ignored.
            switch (msg.what){
                case Interaction_Bridge.ApiType.API_INIT_SDK://开始初始化SDK
                    QPY_Bridge.getInstance().initSDK(luaJsonString, luaFucId);
                    break;
                case Interaction_Bridge.ApiType.API_INIT_LOGIN://构造login方法
                    QPY_Bridge.getInstance().login(luaJsonString,luaFucId);
                    break;
                case Interaction_Bridge.ApiType.API_INIT_LOGOUT://构造logout方法
                    QPY_Bridge.getInstance().logout(luaJsonString,luaFucId);
                    break;
                case Interaction_Bridge.ApiType.API_INIT_PAY://构造pay方法
                    QPY_Bridge.getInstance().pay(luaJsonString,luaFucId);
                    break;
                case Interaction_Bridge.ApiType.API_INIT_EXTENDDATA://构造extend方法
                    QPY_Bridge.getInstance().extendData(luaJsonString,luaFucId);
                    break;
                case Interaction_Bridge.ApiType.API_OPEN_GM_STORE:
                    QPY_Bridge.getInstance().oepnGMStore(luaJsonString, luaFucId);
                    break;
                case 12:
                    QPY_Bridge.getInstance().canEnterServer(luaJsonString, luaFucId);
                    break;
                default:
                    break;
            }
        }
    };

    private QPY_Bridge() {
    }

    private static class SingletonHolder {
        public static final QPY_Bridge INSTANCE = new QPY_Bridge();
    }

    public static QPY_Bridge getInstance() {
        return QPY_Bridge.SingletonHolder.INSTANCE;
    }

    public String initSDK(String luaJsonString, int luaFucId){

        String backSign = "success";

        // Of the parsed map, only the appId entry is read.
        Map<String,Object> mapJson = JsonUtil.jsonToMap(luaJsonString);
        //在此添加使用到的json key
        String appId = String.valueOf(mapJson.get(D_APPID));


        //其他方法主动回调时使用生成好的luaFucId标识调用的是哪一个lua域的方法
        Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_SDK,luaFucId);
        //当方法没有回调到java端时请保持返回"success"，如果请求方法错误时 请返回相关错误信息 该信息会回调到lua层
        return backSign;
    }

    public String login(String luaJsonString, int luaFucId){
        Log.e("WT","QPY_Bridge:login");
        String backSign = "success";
        Map<String,Object> mapJson = JsonUtil.jsonToMap(luaJsonString);
        // The map parsed above is not read; the method only starts the WTUser login and records
        // the callback id under slot 1.
        WTUser.getInstance().login();

        Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_LOGIN,luaFucId);
        return backSign;
    }

    public String logout(String luaJsonString, int luaFucId){
        String backSign = "success";

        Map<String,Object> mapJson = JsonUtil.jsonToMap(luaJsonString);


        WTUser.getInstance().switchLogin();
        Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_LOGOUT,luaFucId);

        return backSign;
    }

    //上报角色数据  数据上报 使用
    public String extendData(String luaJsonString, int luaFucId){
        String backSign = "success";
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(luaJsonString);
            int nCurDataType = 0;
            // Every branch yields the incoming number unchanged: dataType 3 gives 3, and a value
            // outside 1 to 6, such as 9, reaches default and also gives 9.
            switch (jsonObj.getInt("dataType")){
                case 1:
                    nCurDataType = 1;
                    break;
                case 2:
                    nCurDataType = 2;
                    break;
                case 3:
                    nCurDataType = 3;
                    break;
                case 4:
                    nCurDataType = 4;
                    break;
                case 5:
                    nCurDataType = 5;
                    break;
                case 6:
                    nCurDataType = 6;
                    break;
                default:
                    nCurDataType = jsonObj.getInt("dataType");
                    break;
            }
            // The two numbers are joined with no separator, so a dataType of 3 logs as "33".
            Log.e("QPY_Bridge","----------------开始数据上报="+jsonObj.getInt("dataType") + nCurDataType);
            UserExtraData extraData = new UserExtraData();
            extraData.setDataType(nCurDataType);//数据类型
            // getString and getInt throw JSONException when a key is missing, which skips both
            // submitExtraData and setLuaFunc. getString also returns numbers as text, and getInt
            // accepts numeric strings, so either JSON type works for these keys.
            extraData.setRoleID(jsonObj.getString("playerID"));//角色ID
            extraData.setUid(jsonObj.getString("accountID")); //账号ID
            extraData.setRoleName(jsonObj.getString("nickName"));//角色名称
            // serverID is read as an int here but as a string in pay, and offical_grade is the
            // other way round; a numeric JSON value satisfies both reads.
            extraData.setServerID(jsonObj.getInt("serverID"));         //服务器ID
            extraData.setServerName(jsonObj.getString("serverName"));//服务器名称
            extraData.setRoleLevel(jsonObj.getString("offical_grade"));//角色等级
            extraData.setVipLevel(jsonObj.getInt("vip"));//vip等级
            extraData.setLegionName(jsonObj.getString("allianceName"));//帮派名称
            extraData.setGameGold(jsonObj.getString("gold"));//游戏币
            extraData.setRoleCreateTime(jsonObj.getString("accountCreateTime"));//角色创建时间
            extraData.setRoleChangeTime(jsonObj.getString("roleChangeTime"));//角色改变时间
            extraData.setSexID(jsonObj.getString("sexID"));//性别
            extraData.setPower(jsonObj.getString("power"));//战力

            WTUser.getInstance().submitExtraData(extraData);
            Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_EXTENDDATA,luaFucId);

        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure or missing key is returned as the error, not as "success".
            backSign = e.getMessage();
        }
        return backSign;
    }

    public String pay(String luaJsonString, int luaFucId){

        String backSign = "success";
        JSONObject jsonObj;
        try {
            // Any required key missing from the JSON throws before WTPay.pay is reached, so
            // neither the payment nor setLuaFunc happens.
            jsonObj = new JSONObject(luaJsonString);
            PayParam data = new PayParam();

            data.setServerId(jsonObj.getString("serverID"));
            data.setServerName(jsonObj.getString("serverName"));
            data.setRoleId(jsonObj.getString("playerID"));
            data.setRoleName(jsonObj.getString("nickName"));
            // money, offical_grade and rewardCount go through getInt, which accepts numeric
            // strings and truncates a fractional value such as 6.5 to 6.
            data.setMoney(jsonObj.getInt("money"));
            data.setProductName(jsonObj.getString("productName"));
            data.setProductId(jsonObj.getString("productId"));
            data.setPuId(jsonObj.getString("accountID"));
            data.setRoleLevel(jsonObj.getInt("offical_grade"));
            data.setProductDesc(jsonObj.getString("productDesc"));
            data.setVip(jsonObj.getString("vip"));
            data.setPartyName(jsonObj.getString("allianceName"));
            data.setGameGold(jsonObj.getString("gold"));
            data.setRewardCount(jsonObj.getInt("rewardCount"));
            // Joins nickName, accountID, playerID, serverID, productId and a literal 1 with "*+*",
            // for example hero*+*acc9*+*r7*+*3*+*g60*+*1. If a field itself contains "*+*", the
            // joined text can no longer be split back cleanly on that separator.
            StringBuffer extension = new StringBuffer();
            extension.append(jsonObj.getString("nickName"));
            extension.append("*+*");
            extension.append(jsonObj.getString("accountID"));
            extension.append("*+*");
            extension.append(jsonObj.getString("playerID"));
            extension.append("*+*");
            extension.append(jsonObj.getString("serverID"));
            extension.append("*+*");
            extension.append(jsonObj.getString("productId"));
            extension.append("*+*");
            extension.append("1");

            data.setExtension(extension.toString());
            //传给WT SDK
            WTPay.getInstance().pay(data);

            // The callback id is recorded only after WTPay.pay returns without a JSON error.
            Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_PAY,luaFucId);

        } catch (JSONException e) {
            e.printStackTrace();
            backSign = e.getMessage();
        }
        return backSign;
    }


    /**
     * Returns "success" without reading its input or recording the callback id; canEnterServer
     * below does the same.
     */
    public String oepnGMStore(String luaJsonString, int luaFucId){
        String backSign = "success";

        return backSign;
    }

    public String canEnterServer(String luaJsonString, int luaFucId){
        String backSign = "success";

        return backSign;
    }

}
