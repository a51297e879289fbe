/*
 * Gson stream adapter for String that never returns or writes JSON null; null is read and written
 * as an empty string.
 */
package com.ralrobex.network.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * String：null 读成空串；写出时 null 写成空串
 */
public class StringNullAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return "";
        }
        if (reader.peek() == JsonToken.BEGIN_OBJECT || reader.peek() == JsonToken.BEGIN_ARRAY) {
            // 结构化数据按原样保留为 JSON 字符串
            return com.google.gson.JsonParser.parseReader(reader).toString();
        }
        // Numbers come back as their literal text, e.g. 12 becomes "12".
        return reader.nextString();
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        // Writing "" instead of null keeps the key in the output.
        if (value == null) {
            writer.value("");
            return;
        }
        writer.value(value);
    }
}
