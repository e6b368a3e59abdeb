/*
 * Wraps one Gson instance for converting between objects and JSON, and uses org.json to read
 * single fields from a JSON object string. Every method catches its parse failures, prints the
 * stack trace and returns a fallback value instead of throwing.
 */
package com.ma32767.common.commonutils;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * @description:GSON封装
 */

public class JsonUtils {

    /**
     * Created once and reused by every conversion method.
     */
    private static Gson gson = new Gson();

    private JsonUtils() {
    }

    /**
     * 将对象转为json字符串
     *
     * @param obj
     * @return 参数为空时返回"null"字符串
     */
    public static String toJson(Object obj){
        String json;
        if (obj == null) {
            // Serializing JsonNull yields the four-character string "null" rather than a Java
            // null.
            json = gson.toJson(JsonNull.INSTANCE);
        } else {
            try {
                json = gson.toJson(obj);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // A Java null here means serialization failed, unlike the "null" string returned
                // for a null argument.
                json = null;
            }
        }
        return json;
    }

    /**
     * 把json字符串转为指定类型对象
     * @param json json字符串
     * @param clazz class
     * @param <T>
     * @return 解析失败返回null.如果要通过是否为null判断是否解析成功，请确认解析前json不为null
     */
    public static <T> T fromJson(String json, Class<T> clazz){
        T obj;
        try {
            obj =  gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            obj =  null;
        }
        return obj;
    }

    /**
     * 将Json数据转化为Object对象
     * @param json json字符串
     * @param type 对象类型
     * @return 解析失败返回null.如果要通过是否为null判断是否解析成功，请确认解析前json不为null
     */
    public static Object fromJson(String json, Type type){
        Object obj;
        try {
            obj =  gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            obj =  null;
        }
        return obj;
    }

    /**
     * Parsing throws inside the try when json is not an object or the key is absent, so either
     * case returns null.
     */
    public static String getValue(String json, String key) {
        String value;
        try {
            value = new JSONObject(json).getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    /**
     * Same as getValue with the key fixed to "list".
     */
    public static String getListValue(String json){
        String value;
        try {
            value = new JSONObject(json).getString("list");
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    public static Double getDoubleValue(String json, String key) {
        Double value;
        try {
            value = new JSONObject(json).getDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    /**
     * Returns 0 on any failure, so a missing key cannot be told apart from a stored 0;
     * getDoubleValue returns null instead.
     */
    public static int getIntValue(String json, String key) {
        int value;
        try {
            value = new JSONObject(json).getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
            value = 0;
        }
        return value;
    }
}
