/*
 * Carries data from Java back into the Lua side of a Cocos2d-x game. It holds the running
 * Cocos2dxActivity and a static table of Lua callback ids keyed by ApiType. Every call into Lua is
 * posted to the activity's GL thread with runOnGLThread. There are two routes: a Lua function id,
 * which can be released after the call so Lua drops its reference, and a Lua global function name,
 * which is called with a JSON string. setCocos2dx must run before any callback; after
 * releaseCoco2dx, id callbacks are silently dropped.
 */
package sdk.bridge;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Interaction_Bridge {

    /**
     * 持有 Activity，用完需释放以免内存泄露
     */
    private Cocos2dxActivity mCocos2dx = null;

    /**
     * 单例模式和实例化
     **/
    private Interaction_Bridge() {
    }

    public static Interaction_Bridge getInstance() {
        return Interaction_Bridge.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final Interaction_Bridge INSTANCE = new Interaction_Bridge();
    }

    /**
     * 初始化cocos2dx
     *
     * @param cocos2dx
     */
    public void setCocos2dx(Cocos2dxActivity cocos2dx) {
        // The stored activity is what every call into Lua is posted through. While it is null,
        // id-based callbacks are skipped, but global-function calls require it to be set.
        mCocos2dx = cocos2dx;
    }

    /**
     * 主动释放cocos2d内存泄露(SDK使用完后，建议release)
     */
    public void releaseCoco2dx() {
        mCocos2dx = null;
    }

    /**
     * 按 apiType 存储 lua 传递过来的 luaFunId
     */
    private static Map<Integer, Integer> luaFuncLists = new HashMap<>();

    /**
     * luaFuncLists keeps one id per ApiType. An entry lives until javaCallBackForNoneFunc is
     * called for that type with isRelease true.
     */
    public void setLuaFunc(int apiType, int luaFunId) {
        // The first id wins: if login registered 7 and later passes 9, the map keeps 7 until the
        // entry is removed.
        if (!luaFuncLists.containsKey(apiType)) {
            luaFuncLists.put(apiType, luaFunId);
        }
    }

    /**
     * 通过lua全局函数名调用该函数，传入字符串参数
     *
     * @param luaGloFunName
     */
    public void javaCallLuaGloFunOfString(final String luaGloFunName, final String msg) {

        // Lua is driven from the GL thread, so the call is queued there and runs after this method
        // returns; mCocos2dx must not be null.
        mCocos2dx.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaGloFunName, msg);
            }
        });
    }


    /**
     * Looks up the id registered for apiType and sends the map as JSON. With isRelease true, the
     * Lua function is freed and the map entry is removed, which lets a new setLuaFunc take effect.
     * With false, both are kept so the same function can be called again. Any exception is caught
     * and only logged.
     */
    public void javaCallBackForNoneFunc(int apiType, Map<String, Object> datas, boolean isRelease) {
        try {
            if (luaFuncLists != null && luaFuncLists.containsKey(apiType)) {
                int luaFunId = luaFuncLists.get(apiType);
                javaCallBackLua(luaFunId, JsonUtil.maptoJsonString(datas), isRelease);
                if (isRelease) {
                    luaFuncLists.remove(apiType);
                }
            } else {
                Log.e("Interaction_Bridge", "回调接口传递数据失败:找不到回调接口");
            }
        } catch (Exception e) {
            Log.e("Interaction_Bridge", "回调接口传递数据失败:" + e.toString());
        }
    }


    /**
     * 通用接口
     *
     * @param type
     * @param datas
     */
    public void javaCallLuaApi(Key type, Map<String, Object> datas) {

        // The control keys log, luaFunId, luaGloFunName, release and simple are removed from the
        // caller's map, which is modified, so only the payload is passed on to Lua.
        String log = null;
        if (datas.containsKey(EasyKey.LOG)) {
            log = String.valueOf(datas.get(EasyKey.LOG));
            datas.remove(EasyKey.LOG);
        }
        int luaFunId = EasyKey.NOT_CALLBACK;
        if (datas.containsKey(EasyKey.LUAFUNID)) {
            // luaFunId may be a number or a numeric string; anything else throws
            // NumberFormatException here. If the key is absent, the id stays NOT_CALLBACK and id
            // callbacks are skipped.
            luaFunId = Integer.valueOf(String.valueOf(datas.get(EasyKey.LUAFUNID)));
            datas.remove(EasyKey.LUAFUNID);
        }
        String luaGloFunName = null;
        if (datas.containsKey(EasyKey.LUAGLOFUNNAME)) {
            luaGloFunName = String.valueOf(datas.get(EasyKey.LUAGLOFUNNAME));
            datas.remove(EasyKey.LUAGLOFUNNAME);
        }
        boolean isRelease = true;
        if (datas.containsKey(EasyKey.RELEASE)) {
            // Boolean.valueOf gives true only for "true" in any case, so "1" or "yes" give false;
            // when absent, release defaults to true.
            isRelease = Boolean.valueOf(String.valueOf(datas.get(EasyKey.RELEASE)));
            datas.remove(EasyKey.RELEASE);
        }
        String simple = null;
        if (datas.containsKey(EasyKey.SIMPLE)) {
            simple = String.valueOf(datas.get(EasyKey.SIMPLE));
            datas.remove(EasyKey.SIMPLE);
        }
        switch (type) {
            // Only JAVACALLBACKRELEASE honours the release flag; every other id-based type always
            // releases the Lua function after calling it.
            case JAVACALLBACKLUA:
                javaCallBackLua(luaFunId, datas);
                break;

            case JAVACALLBACKRELEASE:
                javaCallBackRelease(luaFunId, datas, isRelease);
                break;

            case JAVACALLBACKEASY:
                javaCallBackEasy(luaFunId, simple);

                break;
            case JAVACALLBACKLUAEASYSUCCESS:
                javaCallBackEasySuccess(luaFunId, simple);

                break;

            case JAVACALLBACKLUAEASYFAILED:
                javaCallBackEasyFailed(luaFunId, simple);

                break;

            case JAVACALLLUAGLOFUN:
                javaCallLuaGloFun(luaGloFunName, datas);

                break;

            default:
                LogUtil.i("[Lua 日志输出：%s]", log);
                break;
        }

    }

    /**
     * 回调lua
     *
     * @param luaFunId
     * @param datas    要回调lua的数据
     */
    public void javaCallBackLua(int luaFunId, Map<String, Object> datas) {
        javaCallBackRelease(luaFunId, datas, true);
    }

    /**
     * 回调lua-shifang
     *
     * @param luaFunId
     * @param datas
     * @param isRelease
     */
    public void javaCallBackRelease(int luaFunId, Map<String, Object> datas, boolean isRelease) {
        // Every value becomes a quoted string, so {code=1} is sent as {"code":"1"}, and an empty
        // map is sent as "".
        javaCallBackLua(luaFunId, JsonUtil.maptoJsonString(datas), isRelease);
    }

    /**
     * 回调lua-shifang
     *
     * @param luaFunId
     * @param message
     */
    public void javaCallBackEasy(int luaFunId, String message) {
        javaCallBackLua(luaFunId, message, true);
    }


    /**
     * 回调lua-shifang
     *
     * @param luaFunId
     * @param message
     */
    public void javaCallBackEasySuccess(int luaFunId, String message) {

        // For the message "ok" this sends {"result":"success","reason":"ok"}, with the keys in no
        // fixed order.
        Map<String, Object> datas = new WeakHashMap<>();
        datas.put(EasyKey.RESULT, EasyKey.SUCCESS);
        datas.put(EasyKey.REASON, message);
        javaCallBackLua(luaFunId, datas);

    }

    /**
     * 回调lua-shifang
     *
     * @param luaFunId
     * @param message
     */
    public void javaCallBackEasyFailed(int luaFunId, String message) {
        Map<String, Object> datas = new WeakHashMap<>();

        datas.put(EasyKey.RESULT, EasyKey.FAILED);
        datas.put(EasyKey.REASON, message);
        javaCallBackLua(luaFunId, datas);

    }

    /**
     * 通过lua全局函数名调用该函数，传入json参数
     *
     * @param datas
     */
    public void javaCallLuaGloFun(final String luaGloFunName, final Map<String, Object> datas) {
        LogUtil.printlnParams(luaGloFunName, datas);
        // datas is converted only when the Runnable runs on the GL thread, so changes made to the
        // map after this call may still be sent; mCocos2dx is not checked for null here.
        mCocos2dx.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaGloFunName, JsonUtil.maptoJsonString(datas));
            }
        });
    }


    private void javaCallBackLua(final int luaFunId, final String message, final boolean isRelease) {
        // A missing activity or the NOT_CALLBACK id ends the call silently, with no Lua call and
        // no release.
        if (mCocos2dx == null || EasyKey.NOT_CALLBACK == luaFunId) {
            return;
        }

        LogUtil.e("[Java 回调 Lua:%s]", message);
        mCocos2dx.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunId, message);
                // Release runs after the call inside the same GL-thread task, so the function is
                // never freed before it runs; after release, the id must not be used again.
                if (isRelease)
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunId);
            }
        });
    }


    //String key
    public static class EasyKey {
        public static final String REASON = "reason";
        public static final String RESULT = "result";
        public static final String SUCCESS = "success";
        public static final String FAILED = "failed";
        public static final String LOG = "log";
        public static final String LUAFUNID = "luaFunId";
        public static final String LUAGLOFUNNAME = "luaGloFunName";
        public static final String RELEASE = "release";
        public static final String SIMPLE = "simple";
        public static final String SDKTYPE = "sdkType";
        public static final String MSG = "msg";
        /**
         * This is the id javaCallLuaApi uses when no luaFunId is given, and javaCallBackLua
         * returns early when it sees it.
         */
        public static final int NOT_CALLBACK = -5225;
    }

    //常用接口 预定义变量
    public static class ApiType {

        /**
         * These codes serve both as the Handler message what values in Quick_Bridge and as the
         * keys of luaFuncLists.
         */
        public static final int API_INIT_SDK = 0;//初始化sdk
        public static final int API_INIT_LOGIN = 1;
        public static final int API_INIT_LOGOUT = 2;
        public static final int API_INIT_EXTENDDATA = 3;
        public static final int API_INIT_PAY = 4;

        public static final int API_GET_LOCAL_IP_ADDRESS = 5;
        public static final int API_GET_MAC_ADDRESS = 6;
        public static final int API_COPY_STRING = 7;
        public static final int API_GET_SYSTEM_MODEL = 8;
        public static final int API_GET_SYSTEM_VERSION = 9;
        public static final int API_OPEN_CSCENTER = 12;
        public static final int API_PAY_SUCCESS = 13;
        public static final int API_OPEN_PUSH = 14;
        public static final int API_OPEN_GM_STORE = 15;


    }


    /**
     * 回调类型
     * JAVACALLBACKRELEASE 工作中最常用 按 release 参数决定是否释放
     */
    public enum Key {
        /**
         * 回调lua 回调后释放LuaFunId
         */
        JAVACALLBACKLUA,
        /**
         * 回调lua 最常用 建议
         * 默认回调lua后，就释放lua回调函数
         */
        JAVACALLBACKRELEASE,

        /**
         * 默认回调lua后，就释放lua回调函数  请务必使用 回调时 simple
         */
        JAVACALLBACKEASY,

        /**
         * 默认回调lua后，就释放lua回调函数  请务必使用 成功时 simple
         */
        JAVACALLBACKLUAEASYSUCCESS,

        /**
         * 默认回调lua后，就释放lua回调函数  请务必使用 失败时 simple
         */
        JAVACALLBACKLUAEASYFAILED,


        /**
         * 通过lua全局函数名调用该函数 建议单独使用
         */
        JAVACALLLUAGLOFUN,
    }
}
