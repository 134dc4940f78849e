/*
 * Receives requests from Lua as Handler messages and turns each one into a WT SDK call. The
 * message's what picks the operation, arg1 carries the Lua callback id and obj carries the JSON
 * argument text. Each operation parses that JSON, calls WTUser or WTPay, then registers the
 * callback id under its ApiType slot in Interaction_Bridge, so that SmsIAPListener can answer
 * later when the SDK reports back asynchronously. Registration comes after the SDK call and
 * happens only if parsing succeeded. Every operation returns "success" whatever happened, so the
 * real outcome reaches Lua only through that later callback.
 */
package org.cocos2dx.lua;

import android.os.Handler;
import android.os.Message;

import com.wt.sdk.PayParam;
import com.wt.sdk.UserExtraData;
import com.wt.sdk.plugin.WTPay;
import com.wt.sdk.plugin.WTUser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.bridge.Interaction_Bridge;
import sdk.bridge.JsonUtil;

/**
 * lua 与 WT SDK 之间的桥接类
 */
public class Quick_Bridge {

    public static final String D_APPID = "appId";
    public static final String D_APPKEY = "appKey";

    /**
     * Created on first class load with the no-argument Handler constructor, so it is bound to that
     * thread's Looper and handleMessage runs there. A sender must post a Message with what set to
     * an ApiType code, arg1 set to the Lua function id and obj set to the JSON text.
     */
    public static Handler SDKHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            int luaFuncId = msg.arg1;
            // String.valueOf turns a null obj into the text "null" instead of throwing at this
            // point.
            String luaJsonString = String.valueOf(msg.obj);
            // A what code outside 0 to 4 matches no case, so the message is dropped; the String
            // each method returns is discarded here.
            switch (msg.what) {
                case Interaction_Bridge.ApiType.API_INIT_SDK://0
                    getInstance().initSDK(luaJsonString, luaFuncId);
                    break;
                case Interaction_Bridge.ApiType.API_INIT_LOGIN://1
                    getInstance().login(luaJsonString, luaFuncId);
                    break;
                case Interaction_Bridge.ApiType.API_INIT_LOGOUT://2
                    getInstance().logout(luaJsonString, luaFuncId);
                    break;
                case Interaction_Bridge.ApiType.API_INIT_EXTENDDATA://3
                    getInstance().extendData(luaJsonString, luaFuncId);
                    break;
                case Interaction_Bridge.ApiType.API_INIT_PAY://4
                    getInstance().pay(luaJsonString, luaFuncId);
                    break;
            }
        }
    };

    /**
     * 单例模式和实例化
     **/
    private Quick_Bridge() {

    }
    /**
     * Holder idiom: the JVM initialises SingletonHolder, and so creates the single instance, on
     * the first call, and class-initialisation locking makes that creation thread-safe.
     */
    public static Quick_Bridge getInstance() {
        return Quick_Bridge.SingletonHolder.INSTANCE;
    }
    private static class SingletonHolder {
        public static final Quick_Bridge INSTANCE = new Quick_Bridge();
    }

    /**
     * 初始化SDK
     *
     * @param luaJsonString lua传递过来的参数
     * @param luaFuncId     lua函数ID 用与lua回调该函数 不可改变
     * @return 固定返回 success
     */
    public String initSDK(String luaJsonString, int luaFuncId) {
        // No SDK call is made here. Reading appId from the JSON and registering the id in the
        // API_INIT_SDK slot are the only effects, so any reply to Lua must come from whatever
        // later answers under that type.
        String result = "success";
        //json 转Map
        Map jsonToMap = JsonUtil.jsonToMap(luaJsonString);

        /**(string)解析参数*/
        String D_appid = String.valueOf(jsonToMap.get(D_APPID));


        /*********lua回调*/
        //登记lua回调函数ID，结果由SDK异步回调
        Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_SDK, luaFuncId);
        return result;
    }

    /**
     * sdk登陆
     *
     * @param luaJsonString lua传递过来的参数
     * @param luaFuncId     lua函数ID 用与lua回调该函数 不可改变
     * @return 固定返回 success
     */
    public String login(String luaJsonString, int luaFuncId) {
        // The parsed JSON is not consulted; login starts the SDK flow and
        // SmsIAPListener.onLoginResult later sends the token and userID to the registered id
        // without releasing it. setLuaFunc keeps the first id stored for a type, and nothing here
        // removes it, so a new luaFuncId passed on a later login is ignored and results keep going
        // to the first one.
        String result = "success";
        //json 转Map
        Map jsonToMap = JsonUtil.jsonToMap(luaJsonString);

        /**实现业务逻辑，执行登录*/
        WTUser.getInstance().login();


        /*********lua回调*/
        //登记lua回调函数ID，结果由SDK异步回调
        Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_LOGIN, luaFuncId);
        return result;
    }


    /**
     * sdk注销
     *
     * @param luaJsonString lua传递过来的参数
     * @param luaFuncId     lua函数ID 用与lua回调该函数 不可改变
     * @return 固定返回 success
     */
    public String logout(String luaJsonString, int luaFuncId) {
        // Calls switchLogin and registers the id in the API_INIT_LOGOUT slot, which
        // SmsIAPListener.onSwitchAccount(String) answers with the new account's token and channel
        // fields. As with login, only the first id ever registered for this slot is kept.
        String result = "success";
        //json 转Map
        Map jsonToMap = JsonUtil.jsonToMap(luaJsonString);

        /**实现业务逻辑，执行注销*/
        WTUser.getInstance().switchLogin();

        /*********lua回调*/
        //登记lua回调函数ID，结果由SDK异步回调
        Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_LOGOUT, luaFuncId);
        return result;
    }


    /**
     * sdk上报角色数据
     *
     * @param luaJsonString lua传递过来的参数
     * @param luaFuncId     lua函数ID 用与lua回调该函数 不可改变
     * @return 固定返回 success
     */
    public String extendData(String luaJsonString, int luaFuncId) {
        // The JSON must hold every key read below with a usable type. A missing key throws
        // JSONException, which skips both submitExtraData and the callback registration, while the
        // method still returns "success".
        String result = "success";
        JSONObject con;
        try {
            con = new JSONObject(luaJsonString);
            int dataType = 0;
            // Every branch leaves dataType equal to the parsed value: 3 takes case 3 and yields 3,
            // and 9 takes default and yields 9.
            switch (con.getInt("dataType") ) {
                case 1:
                    dataType = 1;
                    break;

                case 2:
                    dataType = 2;
                    break;

                case 3:
                    dataType = 3;
                    break;

                case 4:
                    dataType = 4;
                    break;

                case 5:
                    dataType = 5;
                    break;

                case 6:
                    dataType = 6;
                    break;

                default:
                    dataType = con.getInt("dataType");
                    break;
            }
            UserExtraData data = new UserExtraData();
            data.setDataType(dataType);
            data.setRoleID( con.getString("playerID") );
            data.setUid( con.getString("accountID") );
            data.setRoleName( con.getString("nickName") );
            data.setServerID(con.getInt("serverID"));
            data.setServerName( con.getString("serverName") );
            // offical_grade is read as a string for the role level here but as an int in pay;
            // serverID and vip must be ints in this method.
            data.setRoleLevel( con.getString("offical_grade") );
            data.setVipLevel(con.getInt("vip"));
            data.setLegionName( con.getString("allianceName") );
            data.setGameGold( con.getString("gold") );
            data.setRoleCreateTime( con.getString("accountCreateTime") );
            data.setRoleChangeTime( con.getString("roleChangeTime") );
            data.setSexID( con.getString("sexID") );
            data.setPower( con.getString("power") );
            /**实现业务逻辑,解析-上传*/
            WTUser.getInstance().submitExtraData(data);


            /*********lua回调*/
            //登记lua回调函数ID，结果由SDK异步回调
            Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_EXTENDDATA, luaFuncId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * sdk支付
     *
     * @param luaJsonString lua传递过来的参数
     * @param luaFuncId     lua函数ID 用与lua回调该函数 不可改变
     * @return 固定返回 success
     */
    public String pay(String luaJsonString, int luaFuncId) {
        String result = "success";
        JSONObject con;
        try {
            // Parsing is all-or-nothing, as in extendData: any missing key skips WTPay.pay and the
            // registration, and "success" is still returned.
            con = new JSONObject(luaJsonString);
            PayParam data = new PayParam();

            data.setServerId(con.getString("serverID"));
            data.setServerName(con.getString("serverName"));
            data.setRoleId( con.getString("playerID"));
            data.setRoleName( con.getString("nickName") );
            // money, offical_grade and rewardCount are read as ints; every other field is passed
            // on as a string.
            data.setMoney( con.getInt("money"));
            data.setProductName(con.getString("productName"));
            data.setProductId(con.getString("productId"));
            data.setPuId(con.getString("accountID"));
            data.setRoleLevel( con.getInt("offical_grade") );
            data.setProductDesc( con.getString("productDesc") );
            data.setVip( con.getString("vip"));
            data.setPartyName(con.getString("allianceName"));
            data.setGameGold(con.getString("gold"));
            data.setRewardCount(con.getInt("rewardCount"));

            // The extension joins six parts with the separator "*+*". For example, nickName
            // "Hero", accountID "u1", playerID "p9", serverID "3" and productId "g60" give
            // "Hero*+*u1*+*p9*+*3*+*g60*+*1", with the last part always "1".
            StringBuffer extra = new StringBuffer();
            extra.append(con.getString("nickName"));
            extra.append("*+*");
            extra.append(con.getString("accountID"));
            extra.append("*+*");
            extra.append(con.getString("playerID"));
            extra.append("*+*");
            extra.append(con.getString("serverID"));
            extra.append("*+*");
            extra.append(con.getString("productId"));
            extra.append("*+*");
            extra.append("1");
            data.setExtension(extra.toString());

            /**实现业务逻辑，执行支付*/
            WTPay.getInstance().pay(data);

            /*********lua回调*/
            //登记lua回调函数ID，结果由SDK异步回调
            Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_PAY, luaFuncId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
