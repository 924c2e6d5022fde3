/*
 * Stand-in for the appbox HTTP SDK's HttpParams: the common form fields given to
 * RetrofitHttpManager.addCommonParams, which PostRequest adds to every request body.
 */
package com.appbox.retrofithttp.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
}
