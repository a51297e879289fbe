/*
 * Thin static wrappers over fastjson that parse text into JSONObject or JSONArray, read nested
 * values by key or index, and map arrays to typed lists. Most accessors turn a null container, a
 * missing key, an empty string or an out-of-range index into a null return, some with a logged
 * warning, so callers must null-check results. Malformed JSON still throws JSONException. Both
 * list converters go through parseJsonArray or re-serialize the array before fastjson binds the
 * elements to the class.
 */
package com.ralrobex.kittools.json;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 基于阿里Json，实现 JsonObj解析
 */
public class JsonParseUtil {

    private JsonParseUtil() {

    }

    private static final String TAG = "JsonParseUtil";

    /**
     * There is no empty-string guard here, unlike parseJsonArray; text that is not a JSON object
     * throws JSONException.
     */
    public static JSONObject parseJsonObject(String jsonStr) throws JSONException {
        return JSON.parseObject(jsonStr);
    }

    public static JSONArray parseJsonArray(String jsonStr) throws JSONException {
        // Empty input returns null with a warning rather than an empty array, and toListObj passes
        // that null on.
        if (StringUtils.isEmpty(jsonStr)) {
            Logger.t(TAG).w("parseJsonArray jsonStr is null");
            return null;
        }
        return JSON.parseArray(jsonStr);
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject == null) {
            return null;
        }

        // Checking containsKey first lets an absent key return null with a warning instead of
        // reaching getJSONArray.
        if (!jsonObject.containsKey(key)) {
            Logger.t(TAG).w("getJSONArray no this key");
            return null;
        }

        return jsonObject.getJSONArray(key);
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        if (!jsonObject.containsKey(key)) {
            Logger.t(TAG).w("getJSONArray no this key");
            return null;
        }
        return jsonObject.getJSONObject(key);
    }

    public static JSONObject getJSONObject(JSONArray jsonArray, int index) throws JSONException {
        if (jsonArray == null) {
            return null;
        }

        int size = jsonArray.size();
        // With size 3, only indexes 0 to 2 reach getJSONObject; -1 or 3 return null.
        if (index < 0 || size <= index) {
            return null;
        }

        return jsonArray.getJSONObject(index);
    }

    //JOSN 转对象
    public static <T> T toJavaObject(JSON json, Class<T> clazz) {
        return JSONObject.toJavaObject(json, clazz);
    }

    //JOSN  array list转对象
    public static <T> List<T> toListObj(JSONArray json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        // Serializes the array back to text and parses it again so fastjson binds each element to
        // clazz. A null array returns null, not an empty list.
        return JSONObject.parseArray(json.toJSONString(), clazz);
    }

    //JOSN  转List对象
    public static <T> List<T> toListObj(String jsonStr, Class<T> clazz) {
        JSONArray json = parseJsonArray(jsonStr);
        if (json == null) {
            return null;
        }
        return JSONObject.parseArray(json.toJSONString(), clazz);
    }

    /**
     * 读取assets下的txt文件，返回utf-8 String
     * @param context 上下文
     * @param fileName 文件名
     * @return 文件内容
     */
    private String readAssetText(String fileName, Context context) {
        // Lines are appended without their separators, so a two-line asset holding "a" and "b"
        // comes back as "ab". On IOException, whatever was read so far is returned, possibly an
        // empty string.
        StringBuilder builder = new StringBuilder();
        try {
            InputStream in = context.getResources().getAssets().open(fileName );
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            inputStreamReader.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

}
