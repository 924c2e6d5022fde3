package com.dalnora.pack.utils;

import java.util.HashMap;

/**
 * Common event parameters: a new map holding the given values that are not null, to which the
 * caller adds its own keys.
 */
public class CommonParams {

    public static HashMap<String, String> build(String from, String pageId, String type, String id, String extra) {
        HashMap<String, String> map = new HashMap<>();
        putIfNotNull(map, "from", from);
        putIfNotNull(map, "page_id", pageId);
        putIfNotNull(map, "type", type);
        putIfNotNull(map, "id", id);
        putIfNotNull(map, "extra", extra);
        return map;
    }

    private static void putIfNotNull(HashMap<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
