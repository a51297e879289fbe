// Stand-in for the GsonFactory library (not served by any registry): told about a JSON value whose kind does not
// fit the declared Java type (the value is then skipped).
package com.hjq.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public interface JsonCallback {
    void onTypeException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);
}
