/*
 * Drives the game's Lua bridges the way Lua does, by posting messages to each bridge's SDKHandler
 * through TestGame.send, and then reads the outcome from logged lines. Lines under the LUA tag
 * record calls into Lua ("function <id> <json>", "release <id>", "global <name> <json>"). Lines
 * under the PLATFORM tag record what the platform classes were handed. Every test runs against a
 * freshly started WTServer and a game whose consent prompt was agreed. Some tests restart that
 * server with a wrong app key so that its checks refuse. Callback slots are probed with takeSlot,
 * which fires a slot and sees whether Lua was called.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.TestGame.LUA;
import static org.cocos2dx.lua.TestGame.PLATFORM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.wt.sdk.SDKSDK;
import com.youwanxiaomi.Platform;
import com.youwanxiaomi.entity.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import sdk.bridge.Interaction_Bridge;
import wtserver.WTServer;

@RunWith(RobolectricTestRunner.class)
public class LuaBridgeTest {
    /**
     * The %d takes the dataType and the %s is spliced in just before the closing brace. role(2)
     * fills it with dataType 2 plus ,"power":"9000". Passing "" instead leaves the power key out,
     * which is how the missing-key test builds its bad report.
     */
    private static final String ROLE = "{\"dataType\":%d,\"playerID\":\"r7\",\"accountID\":\"acc1\",\"nickName\":\"Hero\","
            + "\"serverID\":3,\"serverName\":\"S3\",\"offical_grade\":\"12\",\"vip\":2,\"allianceName\":\"无\",\"gold\":\"500\","
            + "\"accountCreateTime\":\"1700000000\",\"roleChangeTime\":\"1700000100\",\"sexID\":\"1\"%s}";
    /**
     * Unlike ROLE, serverID and vip are strings here and offical_grade is a number. From money 650
     * and rewardCount 60, the pay test expects the platform order to carry amount=6 and count=60.
     */
    private static final String PAY = "{\"serverID\":\"3\",\"serverName\":\"S3\",\"playerID\":\"r7\",\"nickName\":\"Hero\","
            + "\"money\":650,\"productName\":\"60 gems\",\"productId\":\"g60\",\"accountID\":\"acc1\",\"offical_grade\":12,"
            + "\"productDesc\":\"a pack of gems\",\"vip\":\"2\",\"allianceName\":\"无\",\"gold\":\"500\",\"rewardCount\":60}";
    /**
     * The three bridge handlers that the loops below check for shared behaviour; a message's what
     * is the request code and its arg1 is the Lua function id.
     */
    private static final Handler[] BRIDGES = {Quick_Bridge.SDKHandler, QPY_Bridge.SDKHandler, HanGuo_Bridge.SDKHandler};

    private WTServer server;

    /**
     * The server is started before the game, and the game is taken past consent, so each test
     * begins consented but not logged in.
     */
    @Before
    public void startGame() throws Exception {
        server = TestGame.startServer(TestGame.settings().getProperty("WT_AppKey"));
        TestGame.startAgreed();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Gives a complete role report of the given dataType, including the power key.
     */
    private static String role(int dataType) {
        return String.format(ROLE, dataType, ",\"power\":\"9000\"");
    }

    /** Calls and releases the Lua function that the slot keeps; returns its id, or null. */
    private static Integer takeSlot(int slot) {
        // Counting beforehand lets the new call, if any, be read at index before.
        int before = TestGame.logsStartingWith(LUA, "function ").size();
        // A one-key map is passed so that the fired callback carries some data; true releases the
        // slot, so a probe also empties it.
        Interaction_Bridge.getInstance().javaCallBackForNoneFunc(slot, Collections.<String, Object>singletonMap("probe", "1"), true);
        // Runs queued main-looper work so that any resulting Lua call is logged before counting.
        TestGame.idle();
        List<String> calls = TestGame.logsStartingWith(LUA, "function ");
        // The id is the second space-separated word: "function 21 {...}" gives 21. An unchanged
        // count means the slot held nothing.
        return calls.size() == before ? null : Integer.valueOf(calls.get(before).split(" ")[1]);
    }

    /**
     * The trailing space in the prefix keeps id 101 from also matching 1011. Waiting for count
     * before + 1 picks the first answer newer than the snapshot.
     */
    private static JSONObject awaitLua(int luaFunId, int before) throws Exception {
        return TestGame.luaJson(TestGame.waitForLog(LUA, "function " + luaFunId + " ", before + 1));
    }

    /**
     * Code 1 is a login with Lua id 101; the returned JSON is the answer that Lua receives.
     */
    private static JSONObject login(Handler bridge) throws Exception {
        int before = TestGame.logsStartingWith(LUA, "function 101 ").size();
        TestGame.send(bridge, 1, 101, "{}");
        return awaitLua(101, before);
    }

    /**
     * The uid of the most recent platform login, which the pay test needs to build its expected
     * extrasParams.
     */
    private static String lastPlatformUid() {
        List<String> logins = TestGame.logsStartingWith(PLATFORM, "login uid=");
        return logins.get(logins.size() - 1).substring("login uid=".length());
    }

    private void restartServer(String appKey) throws Exception {
        server.stop();
        server = TestGame.startServer(appKey);
    }

    /**
     * Code 0 with id 100 must leave 100 in slot 0 for each bridge. takeSlot releases the slot, so
     * each loop pass starts with slot 0 empty.
     */
    @Test
    public void luaInitKeepsTheCallbackIdInSlotZero() {
        for (Handler bridge : BRIDGES) {
            TestGame.send(bridge, 0, 100, "{\"appId\":\"1001\"}");
            assertEquals(Integer.valueOf(100), takeSlot(0));
        }
    }

    /**
     * Platform "7" matches the CHANNEL_TYPE of the Extend class used in these tests.
     */
    @Test
    public void luaLoginIsCheckedByTheServerAndAnswered() throws Exception {
        JSONObject result = login(Quick_Bridge.SDKHandler);
        assertEquals("success", result.getString("result"));
        assertEquals("登录成功", result.getString("reason"));
        assertEquals("7", result.getString("platform"));
        assertEquals("10", result.getString("WT_ChannelID"));
        assertTrue(result.getString("token").length() > 0);
        String userID = result.getString("userID");

        // Logged in already: each bridge's login opens the platform's login again.
        for (Handler bridge : new Handler[]{QPY_Bridge.SDKHandler, HanGuo_Bridge.SDKHandler}) {
            // Each further login must add exactly one platform login and must yield a different
            // userID.
            int logins = TestGame.logsStartingWith(PLATFORM, "login uid=").size();
            assertNotEquals(userID, login(bridge).getString("userID"));
            assertEquals(logins + 1, TestGame.logsStartingWith(PLATFORM, "login uid=").size());
        }
    }

    @Test
    public void luaLoginIsIgnoredBeforeConsent() {
        SDKSDK.setAskPrivateState(false);
        TestGame.send(Quick_Bridge.SDKHandler, 1, 101, "{}");
        assertTrue(TestGame.logsStartingWith(PLATFORM, "login uid=").isEmpty());
    }

    /**
     * The first login passes, then the server is restarted with a wrong key so that the next check
     * fails.
     */
    @Test
    public void aRefusedCheckLogsTheGameOutAndLeavesLuaUnanswered() throws Exception {
        login(Quick_Bridge.SDKHandler);
        restartServer("not-the-app-key");
        // Logged in already: the login opens again, and the server refuses it with no account data.
        TestGame.send(Quick_Bridge.SDKHandler, 1, 101, "{}");
        // The test takes the WTSDK log ending in state 2 as the server's refusal.
        TestGame.waitForLog("WTSDK", "执行了这里 state 2");
        // Only the first login's answer exists; the refused one is never answered.
        assertEquals(1, TestGame.logsStartingWith(LUA, "function 101 ").size());

        // Logged out: no role report and no order go out.
        TestGame.send(Quick_Bridge.SDKHandler, 3, 103, role(2));
        TestGame.send(QPY_Bridge.SDKHandler, 4, 104, PAY);
        // Both the Quick and the QPY messages are dropped while logged out.
        assertTrue(TestGame.logsStartingWith(PLATFORM, "setGameRoleInfo").isEmpty());
        assertTrue(TestGame.logs("MyOrder").isEmpty());

        // A refused switch ends the switch: the next login that passes answers Lua's login.
        TestGame.send(Quick_Bridge.SDKHandler, 2, 102, "{}");
        // Count 2 waits for the second refusal, the one for the switch.
        TestGame.waitForLog("WTSDK", "执行了这里 state 2", 2);
        // With the right key back, the next login passes, and the test expects it to answer only
        // 101 and never 102.
        restartServer(TestGame.settings().getProperty("WT_AppKey"));
        login(Quick_Bridge.SDKHandler);
        assertTrue(TestGame.logsStartingWith(LUA, "function 102 ").isEmpty());
    }

    /**
     * Code 2 with id 102 is the switch. Each bridge must answer 102 with a new account and the
     * channel fields shown.
     */
    @Test
    public void luaSwitchAccountAnswersSlotTwoWithTheNewAccount() throws Exception {
        String userID = login(Quick_Bridge.SDKHandler).getString("userID");
        for (Handler bridge : BRIDGES) {
            int before = TestGame.logsStartingWith(LUA, "function 102 ").size();
            TestGame.send(bridge, 2, 102, "{}");
            JSONObject result = awaitLua(102, before);
            assertEquals("切换账号成功", result.getString("reason"));
            assertNotEquals(userID, result.getString("userID"));
            assertEquals("7", result.getString("platform"));
            assertEquals("10", result.getString("WT_ChannelID"));
            assertEquals("7", result.getString("sdk_channelId"));
            assertEquals("channel7", result.getString("sdk_chanenlLable"));
            assertEquals("Channel 7", result.getString("sdk_channelName"));
            assertTrue(result.getString("token").length() > 0);
        }
        // Switching never answers the login id; only the first login's 101 answer exists.
        assertEquals(1, TestGame.logsStartingWith(LUA, "function 101 ").size());
    }

    /**
     * Data types 2, 3 and 4 each produce one platform report and type 5 none, so three reports are
     * expected; only type 2 is marked as creating the role.
     */
    @Test
    public void luaRoleReportHandsTheRoleToThePlatformForTypesTwoToFour() throws Exception {
        login(Quick_Bridge.SDKHandler);
        TestGame.send(Quick_Bridge.SDKHandler, 3, 103, role(2));
        TestGame.send(QPY_Bridge.SDKHandler, 3, 103, role(3));
        TestGame.send(Quick_Bridge.SDKHandler, 3, 103, role(4));
        TestGame.send(QPY_Bridge.SDKHandler, 3, 103, role(5));
        List<String> reports = TestGame.logsStartingWith(PLATFORM, "setGameRoleInfo");
        assertEquals(3, reports.size());
        assertTrue(reports.get(0).endsWith("isCreateRole=true"));
        assertTrue(reports.get(1).endsWith("isCreateRole=false"));
        assertTrue(reports.get(2).endsWith("isCreateRole=false"));
        // Expected mapping: offical_grade becomes gameUserLevel, gold becomes gameBalance,
        // allianceName 无 becomes partyName 无帮派, sexID "1" becomes gender 男, and accountCreateTime
        // becomes roleCreateTime.
        for (String expected : new String[]{"serverID=3", "serverName=S3", "gameRoleName=Hero", "gameRoleID=r7",
                "gameUserLevel=12", "vipLevel=2", "gameBalance=500", "partyName=无帮派", "roleCreateTime=1700000000",
                "gameRoleGender=男", "gameRolePower=9000"}) {
            assertTrue(expected + " in " + reports.get(0), reports.get(0).contains(expected));
        }
        // After the reports, slot 3 still holds the last id, 103.
        assertEquals(Integer.valueOf(103), takeSlot(3));
    }

    @Test
    public void aRoleReportWithAMissingKeySendsNothingAndKeepsNoId() throws Exception {
        login(Quick_Bridge.SDKHandler);
        // Empties slot 3 first, so that a later null proves no id was stored by the bad reports.
        takeSlot(3);
        // An empty %s drops the power key.
        TestGame.send(Quick_Bridge.SDKHandler, 3, 103, String.format(ROLE, 2, ""));
        TestGame.send(QPY_Bridge.SDKHandler, 3, 103, String.format(ROLE, 2, ""));
        assertTrue(TestGame.logsStartingWith(PLATFORM, "setGameRoleInfo").isEmpty());
        // Neither Quick nor QPY stored an id for the incomplete report.
        assertNull(takeSlot(3));
        // HanGuo_Bridge only keeps the id.
        TestGame.send(HanGuo_Bridge.SDKHandler, 3, 113, role(2));
        assertTrue(TestGame.logsStartingWith(PLATFORM, "setGameRoleInfo").isEmpty());
        assertEquals(Integer.valueOf(113), takeSlot(3));
    }

    /**
     * Each pass logs in through Quick and then pays through the bridge being tested.
     */
    @Test
    public void luaPayOrdersFromTheServerThenOpensThePlatformsPayment() throws Exception {
        for (Handler bridge : new Handler[]{Quick_Bridge.SDKHandler, QPY_Bridge.SDKHandler}) {
            login(Quick_Bridge.SDKHandler);
            int before = TestGame.logsStartingWith(PLATFORM, "pay ").size();
            TestGame.send(bridge, 4, 104, PAY);
            String payment = TestGame.waitForLog(PLATFORM, "pay ", before + 1);
            // extrasParams joins accountID, platform uid, playerID, serverID, productId and a
            // final 1 with "**". cpOrderID must be all digits.
            assertTrue(payment, payment.matches("pay \\{cpOrderID=\\d+, goodsName=60 gems, goodsDesc=a pack of gems, "
                    + "count=60, amount=6, goodsID=g60, extrasParams=acc1\\*\\*" + lastPlatformUid()
                    + "\\*\\*r7\\*\\*3\\*\\*g60\\*\\*1\\} role \\{serverID=3, serverName=S3, gameRoleName=Hero, "
                    + "gameRoleID=r7, gameUserLevel=12, vipLevel=2, gameBalance=500, partyName=无帮派, roleCreateTime=.*\\}"));
            // The billing stand-in answers unpaid.
            assertEquals(before + 1, TestGame.logsStartingWith("SDK_SDK", "=============SDK支付失败").size());
        }
        // Slot 4 holds 104 from the last pay.
        assertEquals(Integer.valueOf(104), takeSlot(4));
        // HanGuo_Bridge only keeps the id.
        TestGame.send(HanGuo_Bridge.SDKHandler, 4, 114, PAY);
        assertEquals(Integer.valueOf(114), takeSlot(4));
        // Still two payments: HanGuo's message opened none.
        assertEquals(2, TestGame.logsStartingWith(PLATFORM, "pay ").size());
    }

    /**
     * With the wrong key the order request is refused; the test waits for the order reply
     * containing state 2 and expects no payment to open.
     */
    @Test
    public void aRefusedOrderOpensNoPayment() throws Exception {
        login(Quick_Bridge.SDKHandler);
        restartServer("not-the-app-key");
        TestGame.send(Quick_Bridge.SDKHandler, 4, 104, PAY);
        assertTrue(TestGame.waitForLog("SDK_SDK", "获取订单号返回：").contains("\"state\":2"));
        assertTrue(TestGame.logsStartingWith(PLATFORM, "pay ").isEmpty());
    }

    /**
     * Slots 12 and 13 are emptied first. QPY stores nothing for codes 12 and 15, while HanGuo
     * stores 112 and 113 in slots matching their codes.
     */
    @Test
    public void otherLuaCodesAreAnsweredAsWritten() {
        takeSlot(12);
        takeSlot(13);
        TestGame.send(QPY_Bridge.SDKHandler, 12, 112, "{}");
        TestGame.send(QPY_Bridge.SDKHandler, 15, 115, "{}");
        assertNull(takeSlot(12));
        assertNull(takeSlot(15));
        TestGame.send(HanGuo_Bridge.SDKHandler, 12, 112, "{}");
        TestGame.send(HanGuo_Bridge.SDKHandler, 13, 113, "{}");
        assertEquals(Integer.valueOf(112), takeSlot(12));
        assertEquals(Integer.valueOf(113), takeSlot(13));
    }

    @Test
    public void platformLogoutAndAccountSwitchGoThroughTheLoginCheck() throws Exception {
        login(Quick_Bridge.SDKHandler);
        // A platform logout is expected to start a second platform login, and with it a second 101
        // answer; awaitLua(101, 1) waits for that second answer.
        Platform.getInstance().getLogoutNotifier().onSuccess();
        TestGame.idle();
        assertEquals(2, TestGame.logsStartingWith(PLATFORM, "login uid=").size());
        awaitLua(101, 1);

        // A switch reported by the platform gives a third 101 answer. The next order carries the
        // new uid u900 in extrasParams.
        Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u900", "t900"));
        awaitLua(101, 2);
        TestGame.send(Quick_Bridge.SDKHandler, 4, 104, PAY);
        assertTrue(TestGame.waitForLog(PLATFORM, "pay ").contains("extrasParams=acc1**u900**r7"));
    }

    /**
     * After a cancel the game stays logged in, so a role report still goes out. After a failure it
     * is logged out, and the count stays at one.
     */
    @Test
    public void platformLoginFailureLogsTheGameOutButCancelDoesNot() throws Exception {
        login(Quick_Bridge.SDKHandler);
        Platform.getInstance().getLoginNotifier().onCancel();
        TestGame.send(Quick_Bridge.SDKHandler, 3, 103, role(2));
        assertEquals(1, TestGame.logsStartingWith(PLATFORM, "setGameRoleInfo").size());

        Platform.getInstance().getLoginNotifier().onFailed("failed", "");
        TestGame.send(Quick_Bridge.SDKHandler, 3, 103, role(2));
        assertEquals(1, TestGame.logsStartingWith(PLATFORM, "setGameRoleInfo").size());
    }

    /**
     * After an init failure, a login message opens no login and instead logs a second "init ". The
     * following login helper must then succeed.
     */
    @Test
    public void platformInitFailureClearsInitUntilTheNextLoginRetriesIt() throws Exception {
        Platform.getInstance().getInitNotifier().onFailed("failed", "");
        TestGame.send(Quick_Bridge.SDKHandler, 1, 101, "{}");
        assertTrue(TestGame.logsStartingWith(PLATFORM, "login uid=").isEmpty());
        assertEquals(2, TestGame.logsStartingWith(PLATFORM, "init ").size());
        login(Quick_Bridge.SDKHandler);
    }

    /**
     * Both listener results reach Lua globals with their values turned into strings; idle runs the
     * posted calls before reading.
     */
    @Test
    public void sdkLogoutAndStoreResultsReachTheLuaGlobals() {
        new SmsIAPListener().onLogout(true);
        new SmsIAPListener().onGMStoreResult(0);
        TestGame.idle();
        assertEquals(java.util.Arrays.asList("global g_logoutFunc {\"isSwitchAccount\":\"true\"}",
                "global g_GMStoreFunc {\"code\":\"0\"}"), TestGame.logsStartingWith(LUA, "global "));
    }
}
