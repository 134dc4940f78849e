/*
 * Bridges the game's WT layer to the youwanxiaomi platform SDK: initSDKSDK registers callback
 * notifiers and starts the SDK, while initSDK reads channel settings and forwards the host
 * activity's lifecycle. A platform login or account switch sends the channel, user ID and token
 * through sdkLoginCheck to a server check, whose approval sets isLogin and hands the JSON result
 * to WTSDK. Role reports and payments go out only once isInit and isLogin are both true. pay first
 * obtains an order ID from MyOrder, then opens the platform payment. Nearly all state sits in
 * static fields; roleCtime lives on the singleton.
 */
package com.wt.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.wt.sdk.interfaces.ExitIAPListener;
import com.wt.sdk.net.LoginTask;
import com.wt.sdk.net.MyOrder;
import com.wt.sdk.net.OnTaskStatusListener;
import com.youwanxiaomi.Extend;
import com.youwanxiaomi.Payment;
import com.youwanxiaomi.Platform;
import com.youwanxiaomi.Sdk;
import com.youwanxiaomi.User;
import com.youwanxiaomi.entity.GameRoleInfo;
import com.youwanxiaomi.entity.OrderInfo;
import com.youwanxiaomi.entity.UserInfo;
import com.youwanxiaomi.notifier.ExitNotifier;
import com.youwanxiaomi.notifier.InitNotifier;
import com.youwanxiaomi.notifier.LoginNotifier;
import com.youwanxiaomi.notifier.LogoutNotifier;
import com.youwanxiaomi.notifier.PayNotifier;
import com.youwanxiaomi.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKSDK{
    private static final String TAG = "SDK_SDK";

    /**
     * Channel number read from the "WT_ChannelID" param in parseSDKParams; it stays 0 if no params
     * were given, and it is added to the login result JSON.
     */
    private static int WT_ChannelID;
    /**
     * Activity used by every UI call and SDK call; setSDKState and initSDK assign it, and goLogin
     * and logout dereference it, so one of those must run first.
     */
    private static Activity mActivity;
    private static SDKSDK s_instance;
    /**
     * Flipped only by the InitNotifier callbacks; login, logout, switchLogin, submitExtendData,
     * pay and exit all do nothing while it is false.
     */
    private static boolean isInit=false;
    /**
     * Set true only when the server check in sdkLoginCheck returns state 1, and set false on a
     * login failure, a platform logout or any other state.
     */
    private static boolean isLogin=false;
    /**
     * Gate for login(): until setAskPrivateState(true) is called, login requests are dropped
     * silently.
     */
    private static boolean isAskPrivate = false;
    private static boolean isSwitchAccount=false;
    /**
     * Platform user ID: first the UID from the login notifier, then replaced by the sdkUserID the
     * server returns; it is embedded in each payment's extras string.
     */
    private static String userId = "";
    private String payURL = "";
    private  String mUid = "";
    /**
     * Role creation time from the latest submitExtendData call, reused in pay's GameRoleInfo; it
     * is empty if no role data was submitted yet.
     */
    String roleCtime="";

    public static SDKSDK getInstance()
    {
        if (s_instance == null) {
            s_instance = new SDKSDK();
        }
        return s_instance;
    }

    /**
     * Stores the activity and starts platform initialisation; initSDKSDK hands this stored
     * activity to Sdk.init, so the assignment must come first.
     */
    public static void setSDKState(Activity activity, Bundle savedInstanceState) {
        Log.e(TAG, "设置SDk方的函数---> AAAAA");
        mActivity = activity;
        initSDKSDK(mActivity);
    }

    public static void setAskPrivateState(Boolean ask){
        isAskPrivate = ask;
    }

    /**
     * Second half of setup, reached from SDKUser's constructor: it reads channel settings and
     * hooks the activity lifecycle, without starting the platform SDK itself.
     */
    public void initSDK(Activity activity,SDKParams sdkParams) {
        Log.e(TAG, "初始WT-SDK-->BBBB");
        mActivity=activity;
        parseSDKParams(sdkParams); //解析配置信息
        setActivityCallBack(); //活动回调
    }

    public static void initSDKSDK(Activity activity){
        Log.e(TAG, "=============SDK初始化 ");
        Log.e(TAG, "=============SDK初始化======");
        // Notifiers are registered before the Sdk.init call at the end, so the init result and
        // later login, switch, pay and exit events all find a handler in place.
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "=============SDK初始化===成功===");
                isInit=true;
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.e(TAG, "=============SDK初始化===失败===");
                isInit=false;
            }
        });

        Platform.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                //登录成功
                if (userInfo != null) {
                    Log.e(TAG, "=============SDK登陆成功");
                    int channelId = Extend.getInstance().getChannelType();
                    String sdkuserId = userInfo.getUID();
                    String token = userInfo.getToken();
                    userId = sdkuserId;
                    Log.e(TAG, "+++++++++SDK登陆成功userInfo===" + userInfo);
                    Log.e(TAG, "+++++++++SDK登陆成功channelId===" + channelId);
                    Log.e(TAG, "+++++++++SDK登陆成功userId===" + sdkuserId);
                    // Sends a "*+*"-joined string for the server check; channel 3, UID u42 and
                    // token t9 give "3*+*u42*+*t9". isLogin is only set once that check answers.
                    sdkLoginCheck(channelId +"*+*" + sdkuserId+"*+*" + token);
                }
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "=============SDK登录取消");
                // A cancelled or failed login also ends a switch that opened it.
                isSwitchAccount = false;
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.e(TAG, "=============SDK登录失败");
                isLogin=false;
                isSwitchAccount = false;
            }
        });

        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "=============SDK注销成功 ");
                // A platform-side logout calls the static logout(), which reopens the login UI
                // when the game was logged in; the game is then logged out until a login passes
                // the check again.
                logout();
                isLogin = false;
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.e(TAG, "=============SDK注销失败 ");
            }
        });

        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.e(TAG, "=============SDK切换账号成功 ");
                if (userInfo != null) {
                    int channelId = Extend.getInstance().getChannelType();
                    String sdkuserId = userInfo.getUID();
                    String token = userInfo.getToken();
                    userId = sdkuserId;
                    Log.e(TAG, "+++++++++SDK切换账号成功channelId===" + channelId);
                    Log.e(TAG, "+++++++++SDK切换账号成功userId===" + sdkuserId);
                    // Same check path as a fresh login; whether WTSDK hears onSwitchAccount or
                    // onLoginResult depends on isSwitchAccount, not on which notifier fired.
                    sdkLoginCheck(channelId +"*+*" + sdkuserId+"*+*" + token);
                }
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "=============SDK切换账号取消 ");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.e(TAG, "=============SDK切换账号失败 ");
            }
        });

        // Payment results are only logged; nothing here tells the game whether a purchase
        // succeeded or failed.
        Platform.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.e(TAG, "=============SDK支付成功 ");
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.e(TAG, "=============SDK支付取消 ");
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                Log.e(TAG, "=============SDK支付失败 ");
            }
        });

        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "=============SDK退出成功 ");
                // Ends the whole process once the platform reports a completed exit.
                System.exit(0);
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.e(TAG, "=============SDK退出失败 ");
            }
        });
        // Starts the platform SDK; the outcome arrives later through the InitNotifier above, which
        // is what sets isInit.
        Sdk.getInstance().init(mActivity, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
    }

    public void splash(){
        Log.e(TAG, "闪屏---------------");
    }

    public void login(){
        // Without privacy consent the call is ignored entirely.
        if(!isAskPrivate)return;
        if (isInit){
            // When already logged in, logout() is called, which in turn reopens the platform login
            // UI.
            if(isLogin){
                logout();
            }else{
                goLogin();
            }
        }else {
            // Blocks the calling thread for two seconds and re-runs initialisation but does not
            // open login, so the caller must call login() again once isInit becomes true.
            try {
                Thread.sleep(2000);
                initSDKSDK(mActivity);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static void goLogin(){
        // The platform login UI is opened on the main thread, so this may be called from any
        // thread.
        mActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                Log.e(TAG,"SDK login===============1111");
                User.getInstance().login(mActivity);
            }
        });
    }

    /**
     * Calls no platform logout API: when initialised and logged in it posts goLogin to the UI
     * thread, and otherwise it returns without effect. isLogin is not cleared here.
     */
    public static void logout(){
        if (!isInit || !isLogin){
            return;
        }
        mActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                Log.e(TAG,"SDK logout===============222222");
                goLogin();
            }
        });
    }

    public  void switchLogin(){
        if (!isInit) return;
        Log.e(TAG, "切换账号---------------");
        isSwitchAccount = true;
        goLogin();
    }

    public void submitExtendData(UserExtraData data) {

        if (!isInit || !isLogin){
            return;
        }
        String roleName ;
        String roleId;
        String roleLevel;
        String serverId;
        String serverName;
        String partyName;
        String gender;
        String power;
        String balance;
        String vip;
        String partyId;
        String partyPositionId;
        // The data type decides whether the report is sent at all; see the switch below.
        int dataType = data.getDataType();
        roleId = data.getRoleID();
        roleName = data.getRoleName();
        roleLevel = data.getRoleLevel();
        serverId = "" + data.getServerID();
        serverName = data.getServerName();
        balance = data.getGameGold();
        vip = "" + data.getVipLevel();
        // The legion name passes through unchanged here; the "无" case becomes "无帮派" when it is set
        // on gameRoleInfo.
        partyName =  data.getLegionName().equals("无")?"无":data.getLegionName();
        roleCtime   = data.getRoleCreateTime();
        Log.e(TAG, "-------------roleCtime为： " + roleCtime);
        // Sex ID "1" maps to male, and any other value, including an empty one, maps to female. A
        // null legion name or sex ID throws before this point is passed.
        gender = data.getSexID().equals("1")?"男":"女";
        power = data.getPower();
        partyId = data.getAllianceId();
        partyPositionId=data.getAlliancePostionId();
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(serverId);
        gameRoleInfo.setServerName(serverName);
        gameRoleInfo.setGameRoleName(roleName);
        gameRoleInfo.setGameRoleID(roleId);
        gameRoleInfo.setGameUserLevel(roleLevel);
        gameRoleInfo.setVipLevel(vip);
        gameRoleInfo.setGameBalance(balance);
        gameRoleInfo.setPartyName(partyName.equals("无")?"无帮派":partyName);
        gameRoleInfo.setRoleCreateTime(roleCtime);
        gameRoleInfo.setPartyId(partyId);
        gameRoleInfo.setGameRoleGender(gender);
        gameRoleInfo.setGameRolePower(power);
        gameRoleInfo.setPartyRoleId(partyPositionId);
        gameRoleInfo.setPartyRoleName(partyName.equals("无")?"无帮派":partyName);
        // Profession and friend list are fixed values, since UserExtraData supplies none here.
        gameRoleInfo.setProfessionId("1");
        gameRoleInfo.setProfession("无");
        gameRoleInfo.setFriendlist("无");
        // only data types 2, 3 and 4 are reported to the SDK
        switch (dataType) {
            case 2:
                // Type 2 sends the role with the boolean true, and types 3 and 4 send it with
                // false; other types build the object but never send it.
                User.getInstance().setGameRoleInfo(mActivity, gameRoleInfo, true);
                break;
            case 3:
                User.getInstance().setGameRoleInfo(mActivity, gameRoleInfo, false);
                break;
            case 4:
                User.getInstance().setGameRoleInfo(mActivity, gameRoleInfo, false);
                break;
            default:
                break;
        }
    }

    //支付
    public void pay(final Activity activity,final PayParam payParam) {
        // No order is requested unless the SDK is initialised and the server login check has
        // passed.
        if (!isInit || !isLogin){
            return;
        }

        // MyOrder runs asynchronously; the platform payment only starts in onPostExecute once an
        // order ID comes back.
        MyOrder orderTask = new MyOrder(activity, payParam);
        orderTask.setOnTaskStatusListener(new OnTaskStatusListener<String>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onProgressUpdate(Void ... values) {

            }

            @Override
            public void onPostExecute(String result) {
                Log.d(TAG, "获取订单号返回：" + result);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    int state = jsonObj.getInt("state");
                    // Any state other than 1 ends the purchase silently; a reply without state or
                    // data.orderID throws JSONException, which is only printed.
                    if(state == 1){
                        String orderId = jsonObj.getJSONObject("data").getString("orderID");
                        int money = payParam.getMoney();
                        String serverId = payParam.getServerId();
                        String serverName = payParam.getServerName();
                        String roleId = payParam.getRoleId();
                        String roleName = payParam.getRoleName();
                        String roleLevel = "" + payParam.getRoleLevel();
                        String vip = payParam.getVip();
                        String balance = payParam.getGameGold();
                        String partyName = payParam.getPartyName().equals("无")?"无帮派":payParam.getPartyName();
                        String productId = payParam.getProductId();
                        String productName = payParam.getProductName();
                        String productDesc = payParam.getProductDesc();
                        int buyNum = payParam.getRewardCount();
                        // The extras string joins puId, userId, roleId, serverId, productId and
                        // the constant 1 with "**", for example "p1**u42**r7**s2**gem**1".
                        StringBuilder pext = new StringBuilder();
                        pext.append(payParam.getPuId());
                        pext.append("**");
                        pext.append(userId);
                        pext.append("**");
                        pext.append(payParam.getRoleId());
                        pext.append("**");
                        pext.append(payParam.getServerId());
                        pext.append("**");
                        pext.append(payParam.getProductId());
                        pext.append("**");
                        pext.append("1");
                        String extension = pext.toString();
                        // Money is divided by 100 and truncated, so 650 becomes 6 and any value
                        // under 100 becomes 0.
                        int intM = (int)(money/100.0);

                        GameRoleInfo gameRoleInfo = new GameRoleInfo();
                        gameRoleInfo.setServerID(serverId);
                        gameRoleInfo.setServerName(serverName);
                        gameRoleInfo.setGameRoleName(roleName);
                        gameRoleInfo.setGameRoleID(roleId);
                        gameRoleInfo.setGameUserLevel(roleLevel);
                        gameRoleInfo.setVipLevel(vip);
                        gameRoleInfo.setGameBalance(balance);
                        gameRoleInfo.setPartyName(partyName);
                        // The creation time comes from the last submitExtendData call, not from
                        // payParam.
                        gameRoleInfo.setRoleCreateTime(roleCtime);

                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setCpOrderID(orderId);
                        orderInfo.setGoodsName(productName);
                        orderInfo.setGoodsDesc(productDesc);
                        orderInfo.setCount(buyNum);
                        orderInfo.setAmount(intM);
                        orderInfo.setGoodsID(productId);
                        orderInfo.setExtrasParams(extension);

                        Log.e(TAG, "-------------开始SDK支付-------------");
                        // The outcome is reported through the PayNotifier registered in
                        // initSDKSDK.
                        Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        orderTask.execute();
    }

    public void exit(ExitIAPListener listener) {
        if (!isInit) return;
        Log.e("WT", "sdk退出");
        // If the platform shows its own exit dialog, it is used directly; otherwise the game asks
        // for confirmation first, and only "确定" proceeds. The process itself ends in
        // ExitNotifier.onSuccess.
        if(Platform.getInstance().isShowExitDialog()){
            Sdk.getInstance().exit(mActivity);
        }else{
            new AlertDialog.Builder(mActivity)
                    .setTitle( "退出" )
                    .setMessage( "是否退出游戏?" )
                    .setPositiveButton( "确定", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(mActivity);
                        }
                    } )
                    .setNegativeButton( "取消", null)
                    .show();
        }
    }

    /**
     * Receives the "*+*"-joined channel, UID and token and posts them through LoginTask; the reply
     * decides isLogin and is forwarded to WTSDK.
     */
    private static void sdkLoginCheck(String extension) {
        Log.e(TAG, "登录验证");
        LoginTask loginTask = new LoginTask(mActivity, extension);
        loginTask.setOnTaskStatusListener(new OnTaskStatusListener<String>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onProgressUpdate(Void ... values) {

            }

            @Override
            public void onPostExecute(String result) {
                Log.d("WTSDK", "执行了这里 " + result);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    int state = jsonObj.getInt("state");
                    Log.d("WTSDK", "执行了这里 state " + state);
                    // Only an approval carries data.sdkUserID; a refusal, with or without data,
                    // takes the else branch below.
                    if(state == 1){
                        String data = jsonObj.getString("data");
                        userId = new JSONObject(data).getString("sdkUserID");
                        Log.e(TAG, "执行了这里 userId:" + userId);
                        isLogin=true;
                        JSONObject jsonData = jsonObj.getJSONObject("data");
                        // Adds the channel ID to the nested data object, which belongs to jsonObj,
                        // so the forwarded JSON carries it.
                        jsonData.put("WT_ChannelID",WT_ChannelID);
                        if(isSwitchAccount){
                            isSwitchAccount = false;
                            WTSDK.getInstance().onSwitchAccount(jsonObj.toString());
                        }else {
                            Log.e("WTSDK", "执行了这里 onLoginResult ");
                            WTSDK.getInstance().onLoginResult(jsonObj.toString());
                        }

                    }
                    else{
                        // A refusal ends the login, or the switch, that asked for this check.
                        isLogin = false;
                        isSwitchAccount = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        loginTask.execute();
    }

    //解析SDK参数
    private void parseSDKParams(SDKParams sdkParams){
        // With null params the channel stays 0 and payURL stays empty.
        if (sdkParams != null){
            WT_ChannelID=sdkParams.getInt("WT_ChannelID");
            payURL=sdkParams.getString("notifyUrl");
        }
    }
    /**
     * 设置Activity监听
     */
    private void setActivityCallBack(){
        // Forwards the host activity's lifecycle events to the platform SDK through WTSDK's
        // callback; permission results and saved or restored state are not passed on.
        WTSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult( requestCode, resultCode, data );
                Sdk.getInstance().onActivityResult(mActivity,requestCode, resultCode, data );
            }
            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults){

            }
            @Override
            public void onPause() {
                super.onPause();
                Sdk.getInstance().onPause(mActivity);
            }
            @Override
            public void onResume() {
                super.onResume();
                Sdk.getInstance().onResume(mActivity);
            }
            @Override
            public void onSaveInstanceState(Bundle outState) {

            }

            public void onRestoreInstanceState(Bundle savedInstanceState) {

            }

            @Override
            public void onNewIntent(Intent newIntent) {
                super.onNewIntent(newIntent);
                Sdk.getInstance().onNewIntent(newIntent);
            }
            @Override
            public void onStop() {
                super.onStop();
                Sdk.getInstance().onStop(mActivity);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                Sdk.getInstance().onDestroy(mActivity);
            }

            @Override
            public void onRestart() {
                super.onRestart();
                Sdk.getInstance().onRestart(mActivity);
            }

            @Override
            public void onCreate() {
                super.onCreate();
                Sdk.getInstance().onCreate(mActivity);
            }

            @Override
            public void onStart() {
                super.onStart();
                Sdk.getInstance().onStart(mActivity);
            }
        });
    }
}
