/*
 * Checks that LogUtil prefixes each message with the caller's class, method, file and line, and
 * logs it under the WT_LOG tag at the matching level. Also checks that setDebug(false) silences
 * every method, and that printlnParams frames a map in a bordered block of lines.
 */
package sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    private static List<String> logged() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WT_LOG")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void messagesCarryTheCallersPlaceUnderOneTag() {
        // The line is read on the same line as the call, so the expected place matches; splitting
        // this line breaks the test.
        int line = new Throwable().getStackTrace()[0].getLineNumber(); LogUtil.i("n=%d", 3);
        // A message with no arguments is logged as written, and its % is not taken as a format.
        LogUtil.e("100% as written");
        String place = "【sdk.bridge.LogUtilTest.messagesCarryTheCallersPlaceUnderOneTag(LogUtilTest.java:";
        assertEquals(place + line + ")】:n=3", logged().get(0));
        assertEquals(place + (line + 1) + ")】:100% as written", logged().get(1));
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("WT_LOG").get(1).type);
    }

    @Test
    public void debugSwitchSilencesEveryLevel() {
        // The switch is static, so finally restores it for the tests that follow.
        LogUtil.setDebug(false);
        try {
            LogUtil.i("i");
            LogUtil.d("d %s", "x");
            LogUtil.e("e");
            LogUtil.w("w");
            LogUtil.printlnParams("tip", null);
            assertTrue(logged().isEmpty());
        } finally {
            LogUtil.setDebug(true);
        }
    }

    @Test
    public void printlnParamsLogsAFramedBlock() {
        // Ten lines are expected, five per call: top border, title, divider, one line per entry,
        // and bottom border. A null map prints the 没有数据 line as its only entry, at index 8.
        LogUtil.printlnParams("g_fn", Collections.<String, Object>singletonMap("code", 0));
        LogUtil.printlnParams("g_none", null);
        List<String> lines = new ArrayList<>();
        for (String message : logged()) {
            assertTrue(message, message.startsWith("【sdk.bridge.LogUtilTest.printlnParamsLogsAFramedBlock("));
            lines.add(message.substring(message.indexOf("】:") + 2));
        }
        assertEquals(10, lines.size());
        assertTrue(lines.get(0).startsWith("╔═"));
        assertEquals("║g_fn", lines.get(1));
        assertTrue(lines.get(2).startsWith("╟─"));
        assertEquals("║key = code value = 0", lines.get(3));
        assertTrue(lines.get(4).startsWith("╚═"));
        assertEquals("║没有数据", lines.get(8));
    }
}
