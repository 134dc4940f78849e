/*
 * Calls Interaction_Bridge.javaCallLuaApi with each Key and compares the LUA-tag lines that this
 * call alone added. Control keys are put into the data map with EasyKey names and are expected to
 * be removed before the rest is sent. Also checks that no id, or a released bridge, sends nothing.
 */
package sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.lua.TestGame;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import sdk.bridge.Interaction_Bridge.EasyKey;
import sdk.bridge.Interaction_Bridge.Key;

@RunWith(RobolectricTestRunner.class)
public class InteractionBridgeTest {

    @Before
    public void startGame() {
        TestGame.start();
    }

    /**
     * Builds a map from alternating key and value arguments; an odd count throws on the missing
     * value.
     */
    private static Map<String, Object> call(Object... keysAndValues) {
        Map<String, Object> datas = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            datas.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return datas;
    }

    /**
     * Returns only the Lua log lines added by this call.
     */
    private static String[] lua(Key type, Map<String, Object> datas) {
        int before = TestGame.logs(TestGame.LUA).size();
        Interaction_Bridge.getInstance().javaCallLuaApi(type, datas);
        TestGame.idle();
        return TestGame.logs(TestGame.LUA).subList(before, TestGame.logs(TestGame.LUA).size()).toArray(new String[0]);
    }

    @Test
    public void eachKeyRoutesAsWrittenWithTheControlKeysStripped() throws Exception {
        // LUAFUNID given as the string "21" still works, and RELEASE "false" suppresses the
        // release line.
        Map<String, Object> datas = call(EasyKey.LUAFUNID, "21", EasyKey.RELEASE, "false", EasyKey.LOG, "l",
                EasyKey.SIMPLE, "s", EasyKey.LUAGLOFUNNAME, "g", "gold", 5);
        assertEquals(Arrays.asList("function 21 {\"gold\":\"5\"}"), Arrays.asList(lua(Key.JAVACALLBACKRELEASE, datas)));
        // The caller's map is changed in place: only the gold entry remains.
        assertEquals(call("gold", 5), datas);

        // Without RELEASE the callback is released. JAVACALLBACKLUA releases even when RELEASE is
        // "false", and EASY sends the SIMPLE text unchanged.
        assertEquals(Arrays.asList("function 22 {\"gold\":\"5\"}", "release 22"),
                Arrays.asList(lua(Key.JAVACALLBACKRELEASE, call(EasyKey.LUAFUNID, 22, "gold", 5))));
        assertEquals(Arrays.asList("function 23 {\"gold\":\"5\"}", "release 23"),
                Arrays.asList(lua(Key.JAVACALLBACKLUA, call(EasyKey.LUAFUNID, 23, EasyKey.RELEASE, "false", "gold", 5))));
        assertEquals(Arrays.asList("function 24 plain", "release 24"),
                Arrays.asList(lua(Key.JAVACALLBACKEASY, call(EasyKey.LUAFUNID, 24, EasyKey.SIMPLE, "plain"))));

        // SUCCESS and FAILED wrap the SIMPLE text as the reason alongside the result.
        String[] success = lua(Key.JAVACALLBACKLUAEASYSUCCESS, call(EasyKey.LUAFUNID, 25, EasyKey.SIMPLE, "ok"));
        JSONObject json = TestGame.luaJson(success[0]);
        assertEquals("success", json.getString("result"));
        assertEquals("ok", json.getString("reason"));
        String[] failed = lua(Key.JAVACALLBACKLUAEASYFAILED, call(EasyKey.LUAFUNID, 26, EasyKey.SIMPLE, "no"));
        assertEquals("failed", TestGame.luaJson(failed[0]).getString("result"));
        assertEquals("release 26", failed[1]);

        // A global call goes by name and ignores LUAFUNID.
        assertEquals(Arrays.asList("global g_fn {\"gold\":\"5\"}"),
                Arrays.asList(lua(Key.JAVACALLLUAGLOFUN, call(EasyKey.LUAGLOFUNNAME, "g_fn", EasyKey.LUAFUNID, 27, "gold", 5))));
    }

    @Test
    public void noCallbackIdAndAReleasedBridgeSendNothing() {
        assertEquals(0, lua(Key.JAVACALLBACKRELEASE, call("gold", 5)).length);
        // NOT_CALLBACK as the id counts as no callback.
        assertEquals(0, lua(Key.JAVACALLBACKLUAEASYSUCCESS, call(EasyKey.LUAFUNID, EasyKey.NOT_CALLBACK)).length);
        Interaction_Bridge.getInstance().releaseCoco2dx();
        assertEquals(0, lua(Key.JAVACALLBACKLUA, call(EasyKey.LUAFUNID, 28, "gold", 5)).length);
        // After releaseCoco2dx, even a stored slot sends nothing.
        Interaction_Bridge.getInstance().setLuaFunc(Interaction_Bridge.ApiType.API_INIT_PAY, 29);
        Interaction_Bridge.getInstance().javaCallBackForNoneFunc(Interaction_Bridge.ApiType.API_INIT_PAY, call("a", 1), true);
        TestGame.idle();
        assertTrue(TestGame.logs(TestGame.LUA).isEmpty());
    }
}
