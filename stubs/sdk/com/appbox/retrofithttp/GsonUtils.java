/*
 * Stand-in for the appbox HTTP SDK's GsonUtils: one shared Gson for parsing responses.
 */
package com.appbox.retrofithttp;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
