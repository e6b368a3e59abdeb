/*
 * Puts String or Integer request parameters into a map as strings, removing the key instead when
 * the value is null or empty, so the map carries only set parameters.
 */
package com.ma32767.common.commonutils;

import java.util.Map;

public class ParamsUtils {
    /**
     * 给map设置值
     * @param map
     * @param key
     * @param value 如果为空或空字符串,给map移除key
     */
    public static void put(Map map, String key, String value) {
        if (FormatUtil.stringIsEmpty(value)) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    public static void put(Map map, String key, Integer value) {
        if (value == null) {
            map.remove(key);
        } else {
            // Stored as text, e.g. 0 becomes "0" and is kept.
            map.put(key, value.toString());
        }
    }
}
