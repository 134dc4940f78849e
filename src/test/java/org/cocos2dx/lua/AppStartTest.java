/*
 * Drives AppActivity under Robolectric through TestGame. The tests check that start-up reads the
 * settings, starts the platform and asks for consent, that lifecycle calls and activity results
 * reach the platform in order, and how the back key ends the game. exitStatusOf catches a call to
 * System.exit through a SecurityManager, so a test can check the exit status without ending the
 * test process.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;

import com.wt.sdk.WTSDK;
import com.youwanxiaomi.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

import sdk.bridge.Interaction_Bridge;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartReadsSettingsStartsThePlatformAndAsksForConsent() throws Exception {
        ActivityController<AppActivity> controller = TestGame.start();
        AppActivity app = controller.get();
        // The application gets one configuration change, so exactly one onAppConfigurationChanged
        // log line is expected.
        RuntimeEnvironment.getApplication().onConfigurationChanged(new Configuration());

        assertTrue(TestGame.logs("WTSDK").containsAll(java.util.Arrays.asList(
                "onAppAttachBaseContext", "onAppCreate")));
        assertEquals(1, TestGame.logsStartingWith("WTSDK", "onAppConfigurationChanged").size());
        // WT_AppID is read as text and WT_ChannelID is read through getInt, so the settings file
        // must hold a number under that key.
        assertEquals("1001", WTSDK.getInstance().getSDKParams().getString("WT_AppID"));
        assertEquals(10, WTSDK.getInstance().getSDKParams().getInt("WT_ChannelID"));
        // The platform SDK was started and answered its init; the user plugin set its callback.
        assertTrue(TestGame.logs(TestGame.PLATFORM).contains("init YOUR_PRODUCT_CODE"));
        assertTrue(TestGame.logs("SDK_SDK").contains("=============SDK初始化===成功==="));
        assertTrue(TestGame.logs(TestGame.PLATFORM).contains("onCreate org.cocos2dx.lua.AppActivity"));
        // The game is registered with the Lua bridge, and SmsIAPListener with WTSDK.
        Interaction_Bridge.getInstance().javaCallLuaGloFunOfString("g_start", "ok");
        Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_LOGIN, 101);
        // This reaches the listener that AppActivity registered, which passes the login to Lua
        // function 101, the function set for API_INIT_LOGIN just above. The test then reads userID
        // 5 back from the Lua log.
        WTSDK.getInstance().onLoginResult("{\"data\":{\"token\":\"t\",\"userID\":\"5\",\"platform\":\"7\",\"WT_ChannelID\":10}}");
        // Runs the queued work so the Lua calls are logged before the asserts.
        TestGame.idle();
        assertTrue(TestGame.logs(TestGame.LUA).contains("global g_start ok"));
        assertEquals("5", TestGame.luaJson(TestGame.waitForLog(TestGame.LUA, "function 101")).getString("userID"));
        // Consent is asked for.
        assertEquals(PrivateAskActivity.class.getName(),
                shadowOf(app).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void lifecycleAndActivityResultsReachThePlatform() {
        ActivityController<AppActivity> controller = TestGame.start();
        AppActivity app = controller.get();
        PrivateAskActivity ask = TestGame.consentScreen(app);
        ask.findViewById(com.lanvavik.quick.qgwjd.R.id.btn_ok).performClick();
        TestGame.returnResult(app, ask);
        // The list below holds only what AppActivity forwards. onActivityResult 1 0 is request
        // code 1 for the consent screen with result 0 from its OK button, and it comes after
        // onResume because the result is returned after start-up.
        controller.pause().stop().restart().resume().newIntent(new Intent("again")).pause().stop().destroy();

        assertEquals(java.util.Arrays.asList("init YOUR_PRODUCT_CODE",
                "onCreate org.cocos2dx.lua.AppActivity", "onStart org.cocos2dx.lua.AppActivity",
                "onResume org.cocos2dx.lua.AppActivity", "onActivityResult 1 0",
                "onPause org.cocos2dx.lua.AppActivity", "onStop org.cocos2dx.lua.AppActivity",
                "onRestart org.cocos2dx.lua.AppActivity", "onStart org.cocos2dx.lua.AppActivity",
                "onResume org.cocos2dx.lua.AppActivity", "onNewIntent Intent { act=again }",
                "onPause org.cocos2dx.lua.AppActivity", "onStop org.cocos2dx.lua.AppActivity",
                "onDestroy org.cocos2dx.lua.AppActivity"), TestGame.logs(TestGame.PLATFORM));
    }

    @Test
    public void backKeyAsksBeforeExitingAndOkEndsTheProcess() {
        AppActivity app = TestGame.start().get();
        // The first press shows the game's own exit dialog. Its negative button only closes the
        // dialog, and the platform logs no exit.
        app.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestGame.idle();
        assertFalse(dialog.isShowing());
        assertFalse(TestGame.logs(TestGame.PLATFORM).contains("exit"));

        app.onBackPressed();
        // The second press goes through the positive button, which ends the process with status 0
        // and makes the platform log exit.
        assertEquals(0, exitStatusOf(() -> ShadowAlertDialog.getLatestAlertDialog()
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
        assertTrue(TestGame.logs(TestGame.PLATFORM).contains("exit"));
    }

    @Test
    public void backKeyUsesThePlatformsOwnExitDialogWhenItShowsOne() {
        AppActivity app = TestGame.start().get();
        // Platform is a shared instance, so the flag is reset in finally to keep it from leaking
        // into other tests.
        Platform.getInstance().setShowExitDialog(true);
        try {
            assertEquals(0, exitStatusOf(app::onBackPressed));
            // When Platform shows its own exit dialog, the game's AlertDialog is never created.
            assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            Platform.getInstance().setShowExitDialog(false);
        }
    }

    /** Runs the action up to the point where it ends the process, and returns the exit status. */
    private static int exitStatusOf(Runnable action) {
        // ExitCalled is a SecurityException, so it leaves System.exit's permission check and
        // carries the status out to the catch below.
        class ExitCalled extends SecurityException {
            final int status;

            ExitCalled(int status) {
                this.status = status;
            }
        }
        SecurityManager previous = System.getSecurityManager();
        // The empty checkPermission lets the manager be installed and lets all other checks pass,
        // so only checkExit throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }
        });
        try {
            action.run();
            TestGame.idle();
            // fail throws, so the return of -1 is never reached. It is there only because the
            // compiler needs a value.
            fail("the process did not end");
            return -1;
        } catch (ExitCalled e) {
            return e.status;
        } finally {
            // Putting the earlier manager back keeps later tests from having their exits caught.
            System.setSecurityManager(previous);
        }
    }
}
