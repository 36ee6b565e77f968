/*
 * Converts between JSON strings and Java objects, lists and maps with Gson. Every method builds a
 * fresh Gson with default settings, so the calls share no state.
 */
package com.music.vozee.mvc.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * json字符串通过Gson转换成bean或者list
 */
public class GsonUtils {

    /**
     * 转成bean
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    /**
     * 把bean数据转换为Json字符串
     */
    public static String beanToJson(Object obj) {
        return new Gson().toJson(obj);
    }

    /**
     * 将List集合变为Json字符串
     */
    public static String listToJson(List<?> objList) {
        return new Gson().toJson(objList);
    }

    /**
     * 将Map集合变为Json字符串
     */
    public static String mapToJson(Map<?, ?> objMap) {
        return new Gson().toJson(objMap);
    }

    /**
     * 将Json字符串结构为List集合
     */
    public static List<?> JsonToList(String json, Type type) {
        // The caller's Type, for example one built with a Gson TypeToken, decides the element
        // class of the list that comes back.
        return new Gson().fromJson(json, type);
    }

}
