/*
 * Tests PrivateAskActivity, the consent screen that AppActivity opens. Agreeing stores a flag in
 * shared preferences and unlocks login. Refusing warns once, then closes the game. Two text links
 * open the agreement and the privacy pages, and a permission check finishes the screen only once
 * every permission is granted. Each test first clears SDKSDK's consent state so that it starts
 * like a new install.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.lanvavik.quick.qgwjd.R;
import com.wt.sdk.SDKSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * The order matters, because assertArrayEquals compares it with the order the screen requests.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW};

    @Before
    public void newInstall() {
        // The consent state is static and outlives a test, so without this reset an earlier
        // agreement would skip the screen.
        SDKSDK.setAskPrivateState(false);
    }

    @Test
    public void agreeingStoresTheFlagUnlocksLoginAndIsNotAskedAgain() throws Exception {
        AppActivity app = TestGame.start().get();
        PrivateAskActivity ask = TestGame.consentScreen(app);
        ask.findViewById(R.id.btn_ok).performClick();

        assertTrue(ask.isFinishing());
        assertEquals(0, shadowOf(ask).getResultCode());
        // Agreeing stores 1 under key aaa in the WTPrivate preferences. Refusing leaves the
        // default 0.
        assertEquals(1, app.getSharedPreferences("WTPrivate", Context.MODE_PRIVATE).getInt("aaa", 0));
        TestGame.returnResult(app, ask);
        // Login is unlocked: a Lua login now reaches the platform.
        TestGame.send(Quick_Bridge.SDKHandler, 1, 101, "{}");
        assertEquals(1, TestGame.logsStartingWith(TestGame.PLATFORM, "login uid=").size());
        TestGame.waitForLog("WTSDK", "执行了这里 ");

        // The next start finds the stored flag and is not asked again.
        AppActivity next = TestGame.start().get();
        // The second start finds the stored flag, so the screen finishes at once with result 0 and
        // asks nothing.
        PrivateAskActivity again = TestGame.consentScreen(next);
        assertTrue(again.isFinishing());
        assertEquals(0, shadowOf(again).getResultCode());
    }

    @Test
    public void refusingWarnsOnceThenClosesTheGame() {
        AppActivity app = TestGame.start().get();
        PrivateAskActivity ask = TestGame.consentScreen(app);
        Button cancel = ask.findViewById(R.id.btn_cancel);
        // The first cancel keeps the screen open and changes the button and the text. The second
        // cancel finishes it with result 1, and AppActivity then finishes, because only 0 counts
        // as agreement.
        cancel.performClick();

        assertFalse(ask.isFinishing());
        assertEquals("退出游戏", cancel.getText().toString());
        assertTrue(((TextView) ask.findViewById(R.id.tv_userInfo)).getText().toString().startsWith("需要同意本隐私权政策才能继续游戏"));

        cancel.performClick();
        assertTrue(ask.isFinishing());
        assertEquals(1, shadowOf(ask).getResultCode());
        TestGame.returnResult(app, ask);
        assertTrue(app.isFinishing());
        assertEquals(0, app.getSharedPreferences("WTPrivate", Context.MODE_PRIVATE).getInt("aaa", 0));
    }

    @Test
    public void backKeyCancelAndOutsideTouchesDoNothing() {
        PrivateAskActivity ask = TestGame.consentScreen(TestGame.start().get());
        ask.onBackPressed();
        long now = SystemClock.uptimeMillis();
        // Outside touches and cancel events are consumed (the handler returns true) and leave the
        // screen open, just as the back key does.
        assertTrue(ask.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0)));
        assertTrue(ask.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0)));
        assertFalse(ask.isFinishing());
    }

    @Test
    public void theTwoLinksOpenTheAgreementAndThePrivacyPolicy() {
        PrivateAskActivity ask = TestGame.consentScreen(TestGame.start().get());
        TextView text = ask.findViewById(R.id.tv_userInfo);
        Spanned content = (Spanned) text.getText();
        // The test expects exactly two links, with the agreement link first.
        ClickableSpan[] links = content.getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        // Each row holds the link text, the title of the page it opens and the asset URL that
        // page's WebView loads.
        String[][] pages = {{"《用户协议》", "用户协议", "file:///android_asset/wtyhxy.html"},
                {"《隐私政策》", "隐私政策", "file:///android_asset/wtsyzc.html"}};
        for (int i = 0; i < 2; i++) {
            ClickableSpan link = links[i];
            assertEquals(pages[i][0], content.subSequence(content.getSpanStart(link), content.getSpanEnd(link)).toString());
            link.onClick(text);
            Intent opened = shadowOf(ask).getNextStartedActivity();
            // The page is built from the intent the link started, and its OK button finishes it.
            AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, opened).setup().get();
            assertEquals(pages[i][1], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            WebView web = page.findViewById(R.id.tv_userInfo);
            assertEquals(pages[i][2], shadowOf(web).getLastLoadedUrl());
            page.findViewById(R.id.btn_ok).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void permissionsAllGrantedFinishWithZero() {
        // With all three permissions granted before start, checkPermission finishes the screen at
        // once with result 0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        PrivateAskActivity ask = TestGame.consentScreen(TestGame.start().get());
        ask.checkPermission();
        assertTrue(ask.isFinishing());
        assertEquals(0, shadowOf(ask).getResultCode());
    }

    @Test
    public void missingPermissionsAreRequestedAndOnlyAFullGrantFinishes() {
        PrivateAskActivity ask = TestGame.consentScreen(TestGame.start().get());
        ask.checkPermission();
        assertFalse(ask.isFinishing());
        // A partial grant, with one permission denied, keeps the screen open. A full grant
        // finishes it with RESULT_CANCELED, which is 0 on Android, so AppActivity reads it as
        // agreement.
        assertEquals(998, shadowOf(ask).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMISSIONS, shadowOf(ask).getLastRequestedPermission().requestedPermissions);

        int granted = PackageManager.PERMISSION_GRANTED;
        ask.onRequestPermissionsResult(998, PERMISSIONS, new int[]{granted, PackageManager.PERMISSION_DENIED, granted});
        assertFalse(ask.isFinishing());
        ask.onRequestPermissionsResult(998, PERMISSIONS, new int[]{granted, granted, granted});
        assertTrue(ask.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ask).getResultCode());
    }
}
