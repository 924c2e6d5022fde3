/*
 * Stand-in for the appbox HTTP SDK's RetrofitHttpManager: the app's HTTP client, on OkHttp.
 * post(url) makes a PostRequest; the builder chain sets timeouts, retries, base URL, common
 * headers/params and interceptors. Setting: when the system property "api.server" (e.g.
 * http://127.0.0.1:40123) is set and not empty, the scheme, host and port of every request URL
 * are replaced by it; path and query are kept.
 */
package com.appbox.retrofithttp;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appbox.retrofithttp.model.HttpHeaders;
import com.appbox.retrofithttp.model.HttpParams;
import com.appbox.retrofithttp.request.PostRequest;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitHttpManager {
    public static final String API_SERVER_PROPERTY = "api.server";
    private static final long DEFAULT_TIMEOUT_MS = 10 * 1000L;

    private static final RetrofitHttpManager INSTANCE = new RetrofitHttpManager();
    private static volatile Context context;

    private final List<Interceptor> interceptors = new ArrayList<>();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();
    private volatile Handler mainHandler;
    private String debugTag = "RetrofitHttpManager";
    private boolean debug;
    private long readTimeoutMs = DEFAULT_TIMEOUT_MS;
    private long connectTimeoutMs = DEFAULT_TIMEOUT_MS;
    private int retryCount;
    private int retryIncreaseDelayMs;
    private String baseUrl;
    private OkHttpClient client;

    private RetrofitHttpManager() {
    }

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static RetrofitHttpManager getInstance() {
        return INSTANCE;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** When debug is true, each request and answer is logged under tag. */
    public synchronized RetrofitHttpManager debug(String tag, boolean debug) {
        this.debugTag = tag;
        this.debug = debug;
        return this;
    }

    public synchronized RetrofitHttpManager setReadTimeOut(long readTimeoutMs) {
        this.readTimeoutMs = readTimeoutMs;
        client = null;
        return this;
    }

    public synchronized RetrofitHttpManager setConnectTimeout(long connectTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
        client = null;
        return this;
    }

    /**
     * How many more times a request is tried when the connection could not be made. A request
     * that reached the server is never repeated (the app's posts are not idempotent).
     */
    public synchronized RetrofitHttpManager setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** The wait before retry n is n times this many milliseconds. */
    public synchronized RetrofitHttpManager setRetryIncreaseDelay(int retryIncreaseDelayMs) {
        this.retryIncreaseDelayMs = retryIncreaseDelayMs;
        return this;
    }

    /** Relative request URLs are resolved against it. */
    public synchronized RetrofitHttpManager setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public synchronized RetrofitHttpManager addCommonHeaders(HttpHeaders headers) {
        commonHeaders.headersMap.putAll(headers.headersMap);
        return this;
    }

    public synchronized RetrofitHttpManager addCommonParams(HttpParams params) {
        commonParams.urlParamsMap.putAll(params.urlParamsMap);
        return this;
    }

    public synchronized RetrofitHttpManager addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        client = null;
        return this;
    }

    // ---- used by the SDK's own classes ----

    public static Context getContext() {
        return context;
    }

    public synchronized HttpHeaders getCommonHeaders() {
        HttpHeaders copy = new HttpHeaders();
        copy.headersMap.putAll(commonHeaders.headersMap);
        return copy;
    }

    public synchronized HttpParams getCommonParams() {
        HttpParams copy = new HttpParams();
        copy.urlParamsMap.putAll(commonParams.urlParamsMap);
        return copy;
    }

    public synchronized boolean isDebug() {
        return debug;
    }

    public synchronized String getDebugTag() {
        return debugTag;
    }

    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * The URL a request goes to: url resolved against the base URL when relative, then with the
     * scheme, host and port of "api.server" when that is set. Null when it is not a URL.
     */
    public HttpUrl resolveUrl(String url) {
        HttpUrl result = url == null ? null : HttpUrl.parse(url);
        String base;
        synchronized (this) {
            base = baseUrl;
        }
        if (result == null && url != null && base != null) {
            HttpUrl baseHttpUrl = HttpUrl.parse(base);
            result = baseHttpUrl == null ? null : baseHttpUrl.resolve(url);
        }
        if (result == null) {
            return null;
        }
        String server = System.getProperty(API_SERVER_PROPERTY);
        if (server != null && !server.trim().isEmpty()) {
            HttpUrl serverUrl = HttpUrl.parse(server.trim());
            if (serverUrl == null) {
                throw new IllegalStateException(API_SERVER_PROPERTY + " is not a URL: " + server);
            }
            result = result.newBuilder()
                    .scheme(serverUrl.scheme())
                    .host(serverUrl.host())
                    .port(serverUrl.port())
                    .build();
        }
        return result;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                    .addInterceptor(new RetryInterceptor());
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            builder.addInterceptor(new CookieInterceptor());
            client = builder.build();
        }
        return client;
    }

    /** Tries again, after a growing wait, while the connection cannot be made. */
    private class RetryInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            int retries;
            int delay;
            synchronized (RetrofitHttpManager.this) {
                retries = retryCount;
                delay = retryIncreaseDelayMs;
            }
            for (int attempt = 0; ; attempt++) {
                try {
                    return chain.proceed(chain.request());
                } catch (ConnectException e) {
                    if (attempt >= retries) {
                        throw e;
                    }
                    if (isDebug()) {
                        Log.d(getDebugTag(), "retry " + (attempt + 1) + " " + chain.request().url() + ": " + e);
                    }
                    try {
                        Thread.sleep((long) delay * (attempt + 1));
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                        throw new InterruptedIOException("interrupted before retry");
                    }
                }
            }
        }
    }

    /** Sends CookieUtils' cookies and keeps the ones the server sets. */
    private static class CookieInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String cookieHeader = CookieUtils.cookieHeader();
            if (cookieHeader != null && request.header("Cookie") == null) {
                request = request.newBuilder().header("Cookie", cookieHeader).build();
            }
            Response response = chain.proceed(request);
            for (Cookie cookie : Cookie.parseAll(request.url(), response.headers())) {
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    CookieUtils.removeCookie(cookie.name());
                } else {
                    CookieUtils.addCookie(cookie.name(), cookie.value());
                }
            }
            return response;
        }
    }
}
