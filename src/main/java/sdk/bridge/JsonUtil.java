/*
 * Converts between JSON text and Java maps, arrays and lists using org.json, and flattens a bean's
 * getters into a map. The parsing methods return null for null or empty input and for a parse
 * failure, logging the error instead of throwing. maptoJsonString writes every value as a JSON
 * string, not as a number or boolean.
 */
package sdk.bridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json数据结构与Map之间的转换 功能类
 */
public class JsonUtil {

    /**
     * Map转成json数据格式
     */
    public static String maptoJsonString(Map<String, Object> map) {
        StringBuffer sb = new StringBuffer();
        // A null or empty map gives an empty string, not "{}".
        if (map == null || map.isEmpty() || map.size() == 0) {
            return sb.toString();
        }
        sb.append("{");

        Iterator iterator = map.keySet().iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String value = String.valueOf(map.get(key));
            // quote escapes both key and value, and String.valueOf makes every value a string:
            // Integer 5 gives "5", Boolean true gives "true", and a null value gives "null".
            sb.append(JSONObject.quote(key) + ":" + JSONObject.quote(value) + ",");
        }

        // The loop ends every pair with a comma, and the map is non-empty here, so one exists.
        // Deleting the last one closes the object: {"a":"1","b":"2", becomes {"a":"1","b":"2"}.
        int temp = sb.lastIndexOf(",");
        sb.deleteCharAt(temp);
        sb.append("}");
        return sb.toString();
    }

    /**
     * beanToMap
     *
     * @param bean
     * @return
     */
    public static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> result = new HashMap<String, Object>();
        // getDeclaredMethods lists only methods declared on the bean's own class, including
        // private ones and ones taking parameters. Invoking those without arguments throws, the
        // exception is logged, and that field is stored as "".
        Method[] methods = bean.getClass().getDeclaredMethods();
        for (Method method : methods) {
            if (method.getName().startsWith("get")) {
                String field = method.getName();
                // The whole name is lower-cased before "get" is dropped, so getRoleName yields the
                // key "rolename".
                field = field.toLowerCase(Locale.ENGLISH).substring(3);
                Object value = null;
                try {
                    value = method.invoke(bean);
                } catch (Exception e) {
                    LogUtil.e("error" + e.toString());
                }
                result.put(field, value == null ? "" : value.toString());
            }
        }
        return result;
    }

    /**
     * json->map
     *
     * @param jsonString
     * @return
     */
    public static Map<String, Object> jsonToMap(String jsonString) {

        if (jsonString == null || !(jsonString.length() > 0)) {
            return null;
        }

        JSONObject jsonObj;

        Map<String, Object> map = null;

        try {
            jsonObj = new JSONObject(jsonString);

            Iterator<String> iterator = jsonObj.keys();

            map = new HashMap<String, Object>();

            while (iterator.hasNext()) { //遍历JSONObject
                String key = String.valueOf(iterator.next());// getKey
                // Values keep their org.json types: numbers stay numbers, nested objects and
                // arrays stay JSONObject and JSONArray, and JSON null stays JSONObject.NULL.
                Object value = jsonObj.get(key);// getValue

                map.put(key, value);
            }
        } catch (JSONException e) {
            LogUtil.e("error:json->%s", e.toString());
        }

        // map is still null if the text was not a JSON object, so callers get null for both empty
        // and invalid input.
        return map;
    }

    /**
     * jsonArray->arrayString
     *
     * @param jsonArrayStr
     * @return
     */
    public static String[] jsonArrayToStringArray(String jsonArrayStr) {
        if (jsonArrayStr == null || !(jsonArrayStr.length() > 0)) {
            return null;
        }
        JSONArray jsonArray;
        String[] array = null;

        try {
            jsonArray = new JSONArray(jsonArrayStr);

            array = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                // Non-string elements become their text form: [1,{"a":2}] gives "1" and "{"a":2}".
                String value = String.valueOf(jsonArray.get(i));//getValue
                array[i] = value;
            }
        } catch (JSONException e) {
            LogUtil.e("error:jsonArray->%s", e.toString());
        }

        return array;
    }

    /**
     * jsonObject->arrayMap
     *
     * @param jsonObjStr
     * @return
     */
    public static List<Map<String, Object>> jsonObjectToList(String jsonObjStr) {
        // Despite its name, this method requires the input to be a JSON array whose elements are
        // objects; each element becomes one map, in array order, and any other element gives null.
        if (jsonObjStr == null || !(jsonObjStr.length() > 0)) {
            return null;
        }
        JSONArray jsonArray;
        JSONObject jsonObj;
        List<Map<String, Object>> lists = null;

        try {
            jsonArray = new JSONArray(jsonObjStr);
            lists = new ArrayList<Map<String, Object>>();

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObj = jsonArray.getJSONObject(i);
                Iterator<String> iterator = jsonObj.keys();
                Map<String, Object> map = new HashMap<String, Object>();

                while (iterator.hasNext()) { //遍历JSONObject
                    String key = String.valueOf(iterator.next());// getKey
                    Object value = jsonObj.get(key);// getValue

                    map.put(key, value);
                }
                lists.add(map);
            }
        } catch (JSONException e) {
            LogUtil.e("error:jsonObject->%s", e.toString());
            lists = null;
        }

        return lists;
    }

}
