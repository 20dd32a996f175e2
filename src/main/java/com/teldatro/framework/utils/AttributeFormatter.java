package com.teldatro.framework.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 对象与 JSON 文本互转（Gson）
 */
public class AttributeFormatter {

    private static final Gson GSON = new Gson();

    /** 对象转 JSON 文本 */
    public static String format(Object object) {
        return GSON.toJson(object);
    }

    public static String toJson(Object object) {
        return format(object);
    }

    /** JSON 文本转对象；文本不是合法 JSON 时抛出 JsonSyntaxException */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T parse(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> T parse(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> T parseJson(String json, Class<T> type) {
        return fromJson(json, type);
    }
}
