/*
 * Checks which channel id the WT server reports for login and order tasks on each platform value.
 * Before each test a WTServer starts with the app key from TestGame's settings, and after the test
 * it stops. Each task reports to one shared listener that appends its reply. awaitReply then waits
 * for the nth reply, checks that its state is 1 and returns its data object.
 */
package com.wt.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wt.sdk.PayParam;

import org.cocos2dx.lua.TestGame;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import wtserver.WTServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelTaskTest {
    private WTServer server;
    /**
     * The list is shared by every task in a test, so reply n is the nth reply to arrive. Each task
     * is awaited before the next one starts, which keeps that order fixed.
     */
    private final List<String> replies = new ArrayList<>();
    private final OnTaskStatusListener<String> listener = new OnTaskStatusListener<String>() {
        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(String result) {
            replies.add(result);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = TestGame.startServer(TestGame.settings().getProperty("WT_AppKey"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The count is 1-based. The method fails if the reply never arrives and returns only the data
     * part of a successful reply.
     */
    private JSONObject awaitReply(int count) throws Exception {
        assertTrue("no reply #" + count, TestGame.waitUntil(() -> replies.size() >= count));
        JSONObject reply = new JSONObject(replies.get(count - 1));
        assertEquals(1, reply.getInt("state"));
        return reply.getJSONObject("data");
    }

    @Test
    public void qqAndWxLoginChecksUseTheirChannels() throws Exception {
        // The login text is three values joined by *+*. The second one, u1, comes back as
        // sdkUserID, and platform 1 is expected to map to channel 11.
        LoginTask qq = new LoginTask(RuntimeEnvironment.getApplication(), "7*+*u1*+*t1", 1);
        qq.setOnTaskStatusListener(listener);
        qq.execute();
        JSONObject data = awaitReply(1);
        assertEquals("11", data.getString("channelID"));
        assertEquals("u1", data.getString("sdkUserID"));

        LoginTask wx = new LoginTask(RuntimeEnvironment.getApplication(), "7*+*u1*+*t1", 2);
        wx.setOnTaskStatusListener(listener);
        wx.execute();
        assertEquals("12", awaitReply(2).getString("channelID"));
    }

    @Test
    public void qqAndWxOrdersUseTheirChannels() throws Exception {
        PayParam pay = new PayParam();
        pay.setMoney(650);
        pay.setProductId("g60");
        pay.setExtension("Hero*+*acc1*+*r7*+*3*+*g60*+*1");
        // The loop runs platform 2, 1, 0. The index 2 - platform gives 0, 1, 2, so the expected
        // channels are 12, 11, 11, and 3 - platform gives reply numbers 1, 2, 3. Platforms 1 and 0
        // therefore share channel 11.
        String[] channels = {"12", "11", "11"};
        for (int platform = 2; platform >= 0; platform--) {
            PayTask task = new PayTask(RuntimeEnvironment.getApplication(), pay, platform);
            task.setOnTaskStatusListener(listener);
            task.execute();
            assertEquals(channels[2 - platform], awaitReply(3 - platform).getString("channelID"));
        }
    }
}
