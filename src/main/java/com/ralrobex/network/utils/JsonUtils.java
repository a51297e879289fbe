/*
 * Static helpers that convert between objects and JSON using the Gson obtained from
 * RetrofitClient.buildGson, turning failures into empty results instead of exceptions.
 */
package com.ralrobex.network.utils;

import com.google.gson.Gson;
import com.ralrobex.network.RetrofitClient;

/**
 * 对象与 JSON 互转，使用与网络层相同的 Gson（含空值默认值适配器）
 */
public class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Fetched on every call, not cached here.
     */
    private static Gson gson() {
        return RetrofitClient.buildGson();
    }

    /** 对象转 JSON；null 或转换失败时返回空串 */
    public static String objToJson(Object obj) {
        if (obj == null) {
            return "";
        }
        try {
            return gson().toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** JSON 转对象；空串或解析失败时返回 null */
    public static <T> T objFromJson(String json, Class<T> clazz) {
        // Whitespace-only input also returns null without reaching Gson.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return gson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
