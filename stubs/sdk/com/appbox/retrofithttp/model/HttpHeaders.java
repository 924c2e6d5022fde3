/*
 * Stand-in for the appbox HTTP SDK's HttpHeaders: the common headers given to
 * RetrofitHttpManager.addCommonHeaders, which HttpHeaderInterceptor puts on every request.
 */
package com.appbox.retrofithttp.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();
}
