/*
 * Null-safe readers over a fastjson object; parseData turns a raw value into the callback's
 * declared type by serializing it again and parsing the text.
 */
package com.oblaria.okhttplib.okhttp.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oblaria.okhttplib.okhttp.platform.Stat;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Reads the parts of an answer that HttpTask hands to the callbacks.
 */
public class JsonHelper {

    public static String getString(JSONObject object, String key) {
        return object == null ? null : object.getString(key);
    }

    /**
     * Both getters return null for a null object as well as for a missing key.
     */
    public static Integer getInteger(JSONObject object, String key) {
        return object == null ? null : object.getInteger(key);
    }

    /**
     * The value under key, converted to the callback's type: text for String; a list of
     * responseClass when the value is an array and a class is given (or the type is a List); else
     * responseClass or the type itself. Without a usable type the fastjson value is returned as is.
     */
    public static Object parseData(JSONObject object, String key, Type type, Class responseClass) {
        if (object == null) {
            return null;
        }
        Object value = object.get(key);
        if (value == null) {
            return null;
        }
        // Text is wanted as is: a string value is returned unchanged, and anything else as its
        // JSON, so {"a":1} becomes the text {"a":1}.
        if (type == String.class) {
            return value instanceof String ? value : JSON.toJSONString(value);
        }
        if (value instanceof JSONArray) {
            Class itemClass = responseClass;
            // Example: type List<User> with no responseClass and the value [{"id":1}] gives a
            // List<User>; a given responseClass wins as the item class.
            if (itemClass == null && type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == List.class) {
                Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (item instanceof Class) {
                    itemClass = (Class) item;
                }
            }
            if (itemClass != null) {
                return JSON.parseArray(((JSONArray) value).toJSONString(), itemClass);
            }
        }
        // A parameterized type such as Map<String,User> is left to the last step, so its arguments
        // are kept.
        if (responseClass != null && !(type instanceof ParameterizedType)) {
            return JSON.parseObject(JSON.toJSONString(value), responseClass);
        }
        if (type == null || type == Object.class) {
            // A raw callback with an array value and no responseClass gets the JSONArray itself.
            return value;
        }
        return JSON.parseObject(JSON.toJSONString(value), type);
    }

    /**
     * The "stat" object of a gateway answer, or null when the answer has none.
     */
    public static Stat parseStat(JSONObject object) {
        JSONObject stat = object == null ? null : object.getJSONObject("stat");
        return stat == null ? null : stat.toJavaObject(Stat.class);
    }
}
