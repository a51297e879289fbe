/*
 * Reads loosely typed values from a map that keeps keys in insertion order. Values come back as
 * strings, numbers, booleans or beans, and missing or unparsable values give an empty string, 0 or
 * false instead of an exception. changeJsonStringToMap fills an instance from JSON text. getObject
 * with a class turns a nested map back into JSON and binds it to that class through JsonUtils.
 */
package com.ralrobex.entity.response;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.calnolor.wheat.ability.tools.JsonUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MasterObjectData extends LinkedHashMap<String, Object> implements Serializable {
    private static final String TAG = "MasterObjectData";

    public MasterObjectData(){

    }

    public String getString(String key){
        Object obj = get(key);
        if (obj == null){
            return "";
        }
        return obj.toString();
    }

    public int getInt(String key){
        Object obj = get(key);
        if (obj == null){
            return 0;
        }

        try{
            // Parsing goes through Double, so decimal text is truncated toward zero: "3.9" gives 3
            // and "-2.5" gives -2. Text such as "abc" lands in the catch and gives 0. A number
            // beyond int range is clamped to Integer.MAX_VALUE or MIN_VALUE.
            return Double.valueOf(obj.toString()).intValue();
        } catch (Exception e){
            return 0;
        }
    }

    public double getDouble(String key) {
        Object obj = get(key);
        if (obj == null) {
            return 0;
        }

        try {
            return Double.valueOf(obj.toString());
        } catch (Exception e) {
            return 0;
        }
    }

    public float getFloat(String key) {
        Object obj = get(key);
        if (obj == null) {
            return 0;
        }

        try {
            return Float.valueOf(obj.toString());
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean getBoolean(String key){
        Object obj = get(key);
        if (obj == null){
            return false;
        }

        try{
            // A value whose text is "0" or "1", whether String or number, maps to false or true.
            if ("0".equals(obj.toString())) return false;
            if ("1".equals(obj.toString())) return true;

            // Any other text is true only when it equals "true" ignoring case, so "yes" or "2"
            // give false.
            return Boolean.parseBoolean(obj.toString());
        } catch (Exception e){
            return false;
        }
    }

    public <T> T getObject(String key){
        Object obj = get(key);
        // The cast is unchecked, so a value of the wrong type fails with ClassCastException where
        // the caller uses the result, not here.
        return obj == null ? null : (T)obj;
    }

    public <T> T getObject(String key, Class<T> clz) {
        // The stored value must be a Map. Any other type throws ClassCastException here, before
        // clz is checked for null.
        Map obj = (Map) getObject(key);
        if (obj == null) return null;

        if (clz == null) return null;

        // The map is serialised to JSON text, and that text is then converted to clz, so fields
        // bind by their JSON names.
        String json = JsonUtils.convertObjectToJson(obj);
        return JsonUtils.convertJsonToObject(json, clz);
    }

    public void transform(Object obj)
    {
    }

    /**
     * Gives a new instance with the same keys in the same order. The values are the same
     * references, so a nested map changed through one copy also changes in the other.
     */
    public Object clone()
    {
        MasterObjectData data = new MasterObjectData();
        Iterator<String> it = null;
        String key = null;

        it = this.keySet().iterator();

        while (it.hasNext())
        {
            key = it.next();

            data.put(key, this.get(key));
        }
        return data;
    }

    /**
     * Never returns null. Malformed JSON is logged and gives an empty instance, as does a JSON
     * object with no keys.
     */
    public static MasterObjectData changeJsonStringToMap(String json) {
        MasterObjectData result = new MasterObjectData();

        JSONObject jsonObj = null;
        try {
            jsonObj = JSONObject.parseObject(json);
        } catch (com.alibaba.fastjson.JSONException e) {
            Logger.t(TAG).e(" changeJsonToMap 1 ee:" + e.getMessage());
        }

        if (jsonObj == null) {
            return result;
        }

        Iterator<String> it = jsonObj.keySet().iterator();
        if (!it.hasNext()) {
            Logger.t(TAG).d(" changeJsonToMap ee: !it.hasNext");
            return result;
        }

        try {
            String key = null;
            while (it.hasNext()) {
                key = it.next();
                // Values keep fastjson's own types, so a nested object stays a JSONObject, which
                // is a Map and can be read back with getObject(key, clz).
                result.put(key, jsonObj.get(key));
            }
        } catch (com.alibaba.fastjson.JSONException e) {
            Logger.t(TAG).e(" changeJsonToMap 2 ee:" + e.getMessage());
        }

        return result;
    }

}
