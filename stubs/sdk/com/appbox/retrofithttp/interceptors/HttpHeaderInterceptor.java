/*
 * Stand-in for the appbox HTTP SDK's HttpHeaderInterceptor: puts the common headers given to
 * RetrofitHttpManager.addCommonHeaders on every request (a header the request already has is
 * kept).
 */
package com.appbox.retrofithttp.interceptors;

import com.appbox.retrofithttp.RetrofitHttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : RetrofitHttpManager.getInstance().getCommonHeaders().headersMap.entrySet()) {
            if (request.header(entry.getKey()) == null && entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
