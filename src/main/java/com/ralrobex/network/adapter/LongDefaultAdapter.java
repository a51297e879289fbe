/*
 * Gson hooks for Long that read null, empty or unparseable values as 0 and write the number
 * unchanged.
 */
package com.ralrobex.network.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * long/Long：null、空串或无法解析的值按 0 处理
 */
public class LongDefaultAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // A JSON null, an empty string or the literal string "null" all yield 0; objects and
            // arrays make getAsString throw, and the catch returns 0.
            if (json == null || json.isJsonNull() || "".equals(json.getAsString()) || "null".equals(json.getAsString())) {
                return 0L;
            }
            // String values parse too: "42" gives 42, while "abc" throws and returns 0.
            return json.getAsLong();
        } catch (Exception e) {
            return 0L;
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
