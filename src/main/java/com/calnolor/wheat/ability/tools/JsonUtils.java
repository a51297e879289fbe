package com.calnolor.wheat.ability.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON conversions on fastjson, with fastjson's own results: null or empty input gives null, and
 * text that does not parse throws com.alibaba.fastjson.JSONException (unchecked) to the caller.
 */
public final class JsonUtils
{
    private JsonUtils()
    {
    }

    public static <T> T convertJsonToObject(String json, Class<T> clazz)
    {
        return JSON.parseObject(json, clazz);
    }

    public static String convertObjectToJson(Object object)
    {
        return JSON.toJSONString(object);
    }

    public static <T> List<T> convertJsonArrayToObjList(String json, Class<T> clazz)
    {
        return JSON.parseArray(json, clazz);
    }

    public static JSONObject convertJsonToJsonObject(String json)
    {
        return JSON.parseObject(json);
    }

    /**
     * targetPath is a dot separated path of keys ("data.item"); the value found there is converted
     * to clazz. Parse errors are thrown to the caller.
     */
    public static <T> T getJsonObjectFromTargetPath(String json, String targetPath, Class<T> clazz)
    {
        Object node = findNode(JSON.parse(json), targetPath);
        if (node == null)
        {
            return null;
        }
        if (clazz == String.class && node instanceof String)
        {
            return clazz.cast(node);
        }
        return JSON.parseObject(JSON.toJSONString(node), clazz);
    }

    /**
     * Like getJsonObjectFromTargetPath for a path ending in "[]": the array found at the path
     * (without the suffix) is converted to a list of clazz.
     */
    public static <T> List<T> getJsonObjectListFromTargetPath(String json, String targetPath, Class<T> clazz)
    {
        String path = targetPath == null ? "" : targetPath;
        if (path.endsWith("[]"))
        {
            path = path.substring(0, path.length() - 2);
        }
        Object node = findNode(JSON.parse(json), path);
        if (!(node instanceof JSONArray))
        {
            return new ArrayList<>();
        }
        return ((JSONArray) node).toJavaList(clazz);
    }

    private static Object findNode(Object root, String path)
    {
        if (StringUtils.isEmpty(path))
        {
            return root;
        }
        Object node = root;
        for (String key : path.split("\\."))
        {
            if (key.isEmpty())
            {
                continue;
            }
            if (!(node instanceof JSONObject))
            {
                return null;
            }
            node = ((JSONObject) node).get(key);
        }
        return node;
    }
}
