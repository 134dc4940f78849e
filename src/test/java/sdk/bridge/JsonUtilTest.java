/*
 * Checks JsonUtil's conversions between maps, beans, JSON objects, arrays and lists, including the
 * null it gives for unusable input.
 */
package sdk.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.wt.sdk.PayParam;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void mapBecomesAJsonObjectOfStrings() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("n", 5);
        map.put("ok", true);
        map.put("say \"hi\"", null);
        // Every value becomes a string, null becomes "null" and quotes in keys are escaped. Both
        // an empty map and null give "", not "{}".
        assertEquals("{\"n\":\"5\",\"ok\":\"true\",\"say \\\"hi\\\"\":\"null\"}", JsonUtil.maptoJsonString(map));
        assertEquals("", JsonUtil.maptoJsonString(Collections.<String, Object>emptyMap()));
        assertEquals("", JsonUtil.maptoJsonString(null));
    }

    @Test
    public void beanGettersBecomeLowerCaseKeys() {
        // Getter names become lowercase keys with string values; money 650 gives "650", and an
        // unset extension gives "".
        PayParam bean = new PayParam();
        bean.setRoleName("Hero");
        bean.setMoney(650);
        Map<String, Object> map = JsonUtil.beanToMap(bean);
        assertEquals("Hero", map.get("rolename"));
        assertEquals("650", map.get("money"));
        assertEquals("", map.get("extension"));
    }

    @Test
    public void jsonBecomesMapsArraysAndLists() {
        // Top-level numbers stay Integer, and nested objects stay JSONObject instead of becoming
        // maps.
        Map<String, Object> map = JsonUtil.jsonToMap("{\"n\":5,\"o\":{\"a\":1},\"s\":\"x\"}");
        assertEquals(5, map.get("n"));
        assertEquals(JSONObject.class, map.get("o").getClass());
        assertEquals("x", map.get("s"));

        // Array elements all become strings, and objects become their JSON text.
        assertArrayEquals(new String[]{"1", "{\"a\":2}", "x"}, JsonUtil.jsonArrayToStringArray("[1,{\"a\":2},\"x\"]"));

        List<Map<String, Object>> list = JsonUtil.jsonObjectToList("[{\"a\":1},{\"b\":\"x\"}]");
        assertEquals(2, list.size());
        assertEquals(1, list.get(0).get("a"));
        assertEquals("x", list.get(1).get("b"));
    }

    @Test
    public void emptyOrBadInputGivesNull() {
        // Null, empty and unparsable text give null from all three methods.
        for (String bad : new String[]{null, "", "not json"}) {
            assertNull(JsonUtil.jsonToMap(bad));
            assertNull(JsonUtil.jsonArrayToStringArray(bad));
            assertNull(JsonUtil.jsonObjectToList(bad));
        }
        // An array where an object is expected also gives null.
        assertNull(JsonUtil.jsonToMap("[1]"));
    }
}
