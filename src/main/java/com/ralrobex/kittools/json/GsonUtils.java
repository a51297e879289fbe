package com.ralrobex.kittools.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.gson.factory.JsonCallback;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Json工具类
 */
@SuppressWarnings(value = "all") //取消Android lint编译器的代码检查，在包、类、方法，字段上加上此注解
public class GsonUtils {
    private static final String TAG = "GsonUtils";

    private GsonUtils() {
    }

    /**
     * json 转 bean
     *
     * @param json  json
     * @param clazz class
     * @param <T>   泛型T
     * @return 泛型T
     * @throws JsonSyntaxException Json语法异常
     */
    public static <T> T fromJson(String json, Class<T> clazz) throws JsonSyntaxException {
        // Every overload delegates to the same shared Gson instance from GsonHolder.
        return GsonHolder.gson.fromJson(json, clazz);
    }

    /**
     * json 转 bean
     *
     * @param json  json
     * @param clazz class
     * @param <T>   泛型T
     * @return 泛型T
     * @throws JsonSyntaxException Json语法异常
     */
    public static <T> T fromJson(JsonElement json, Class<T> clazz) throws JsonSyntaxException {
        return GsonHolder.gson.fromJson(json, clazz);
    }

    /**
     * Json 转 List<T>
     *
     * @param json  json
     * @param clazz class
     * @param <T>   泛型T
     * @return List<T>
     */
    public static <T> List<T> jsonToList(String json, Class<T[]> clazz) {

        // The returned list is fixed-size and backed by the parsed array, so add and remove throw
        // UnsupportedOperationException.
        T[] arr = GsonHolder.gson.fromJson(json, clazz);
        return Arrays.asList(arr);
    }

    /**
     * String对象转换为List对象
     *
     * @param gsonString 对象的Json字符串形式
     * @param cls        T的类对象.class
     * @param <T>        对象
     * @return 对象
     */
    public static <T> ArrayList<T> jsonToArrayList(String gsonString, Class<T> cls) {

        // Null or empty input yields a new empty list. Otherwise every top-level element must be a
        // JSON object, since the string is first parsed as a list of JsonObject and each one is
        // converted to cls.
        if (TextUtils.isEmpty(gsonString)) {
            return new ArrayList<>();
        }

        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();

        ArrayList<JsonObject> jsonObjects = GsonHolder.gson.fromJson(gsonString, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(GsonHolder.gson.fromJson(jsonObject, cls));
        }
        return arrayList;
    }

    /**
     * Json 转 Map<String, T>
     *
     * @param json json
     * @param <T>  泛型T
     * @return Map[String, T]
     */
    public static <T> Map<String, T> jsonToMap(String json) {
        // T is erased at runtime, so values are deserialized without knowledge of the caller's
        // class.
        return GsonHolder.gson.fromJson(json, new TypeToken<Map<String, T>>() {
        }.getType());
    }

    /**
     * 对象 转 Json
     *
     * @param obj obj
     * @return Json
     */
    public static String objectToJson(Object obj) {
        return GsonHolder.gson.toJson(obj);
    }

    /**
     * json 转 type
     *
     * @param json json
     * @param type type
     * @param <T>  泛型T
     * @return 泛型T
     */
    public static <T> T fromJson(String json, Type type) {
        return GsonHolder.gson.fromJson(json, type);
    }

    /**
     * json 转 type
     *
     * @param reader reader
     * @param type   type
     * @param <T>    泛型T
     * @return 泛型T
     */
    public static <T> T fromJson(JsonReader reader, Type type) {
        return GsonHolder.gson.fromJson(reader, type);
    }

    /**
     * object 转 type 转 writer
     *
     * @param object 对象
     * @param type   type
     * @param writer writer
     */
    public static void toJson(Object object, Type type, JsonWriter writer) {
        GsonHolder.gson.toJson(object, type, writer);
    }

    /**
     * Gson 单例持有类
     */
    private static class GsonHolder {
        private static final Gson gson = GsonFactory.getSingletonGson();

        private GsonHolder() {
            GsonFactory.setJsonCallback(new JsonCallback() {
                @Override
                public void onTypeException(TypeToken<?> type, String fieldName, JsonToken token) {
                    Logger.t(TAG).e("类型解析异常：" + type + "#" + fieldName + "，后台返回的类型为：" + token);
                }
            });
        }
    }
}
