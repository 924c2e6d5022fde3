/*
 * Stand-in for the appbox HTTP SDK's UrlCommonParamsInterceptor: adds the query parameters
 * user_id and yid (from the app's ConfigInterface, read for each request) to every request URL,
 * plus the fixed extra parameters given as a query string ("a=1&b=2"; empty for none).
 */
package com.appbox.retrofithttp.interceptors;

import com.appbox.retrofithttp.ConfigInterface;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlCommonParamsInterceptor implements Interceptor {
    private final ConfigInterface config;
    private final String extraParams;

    public UrlCommonParamsInterceptor(ConfigInterface config, String extraParams) {
        this.config = config;
        this.extraParams = extraParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder()
                .setQueryParameter("user_id", orEmpty(config.getUserId()))
                .setQueryParameter("yid", orEmpty(config.getYId()));
        if (extraParams != null && !extraParams.isEmpty()) {
            for (String pair : extraParams.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    url.setEncodedQueryParameter(pair, "");
                } else {
                    url.setEncodedQueryParameter(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
