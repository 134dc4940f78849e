package org.cocos2dx.lua;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lanvavik.quick.qgwjd.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import wtserver.WTServer;

/** Starts the game as Android does and reads what the Lua side and the platform were handed. */
public final class TestGame {
    public static final String LUA = "Cocos2dxLuaJavaBridge";
    public static final String PLATFORM = "youwanxiaomi";

    private TestGame() {
    }

    /** Android creates WTApplication, then the launcher activity. */
    public static ActivityController<AppActivity> start() {
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** The consent screen that the game launched for its result. */
    public static PrivateAskActivity consentScreen(AppActivity app) {
        return Robolectric.buildActivity(PrivateAskActivity.class,
                shadowOf(app).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands a finished screen's result back to the game that launched it. */
    public static void returnResult(AppActivity app, Activity screen) {
        ShadowActivity.IntentForResult request = shadowOf(app).getNextStartedActivityForResult();
        shadowOf(app).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Starts the game and agrees to the consent prompt. */
    public static AppActivity startAgreed() {
        AppActivity app = start().get();
        PrivateAskActivity ask = consentScreen(app);
        ask.findViewById(R.id.btn_ok).performClick();
        returnResult(app, ask);
        return app;
    }

    /** Lua's call into Java: a message to a bridge's SDKHandler. */
    public static void send(Handler bridge, int code, int luaFunId, String json) {
        bridge.obtainMessage(code, luaFunId, 0, json).sendToTarget();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static List<String> logsStartingWith(String tag, String prefix) {
        List<String> found = new ArrayList<>();
        for (String message : logs(tag)) {
            if (message.startsWith(prefix)) {
                found.add(message);
            }
        }
        return found;
    }

    /** Runs the main looper until done, for at most ten seconds; tells whether it got done. */
    public static boolean waitUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the tag has logged count messages starting with prefix. */
    public static String waitForLog(String tag, String prefix, int count) throws InterruptedException {
        if (!waitUntil(() -> logsStartingWith(tag, prefix).size() >= count)) {
            fail("no log " + tag + ": " + prefix + " #" + count + " in " + logs(tag));
        }
        return logsStartingWith(tag, prefix).get(count - 1);
    }

    public static String waitForLog(String tag, String prefix) throws InterruptedException {
        return waitForLog(tag, prefix, 1);
    }

    /** The JSON that a Lua call log ("function 101 {...}") carries. */
    public static JSONObject luaJson(String luaLog) throws JSONException {
        return new JSONObject(luaLog.substring(luaLog.indexOf('{')));
    }

    public static Properties settings() throws IOException {
        Properties settings = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream("src/main/assets/wt_sdk_config.properties"),
                StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        return settings;
    }

    /** The WT server stand-in, with the given app key. */
    public static WTServer startServer(String appKey) throws IOException {
        Properties settings = settings();
        settings.setProperty("WT_AppKey", appKey);
        WTServer server = new WTServer(settings);
        server.start();
        return server;
    }
}
