/*
 * Stand-in for the appbox HTTP SDK's PostRequest: one form POST. execute sends it on OkHttp's own
 * threads and calls the callback on the main thread: onSuccess with the body string for a 2xx
 * answer, else onError with an ApiException.
 */
package com.appbox.retrofithttp.request;

import android.util.Log;

import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class PostRequest {
    private final String url;
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public PostRequest(String url) {
        this.url = url;
    }

    /** Adds a form field; a null value leaves the field out. */
    public PostRequest params(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    /** Sends the request; callback may be null. */
    public <T> void execute(final SimpleCallBack<T> callback) {
        final RetrofitHttpManager manager = RetrofitHttpManager.getInstance();
        HttpUrl httpUrl = manager.resolveUrl(url);
        if (httpUrl == null) {
            deliverError(manager, callback, "not a URL: " + url);
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : manager.getCommonParams().urlParamsMap.entrySet()) {
            if (!params.containsKey(entry.getKey())) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        final Request request = new Request.Builder().url(httpUrl).post(form.build()).build();
        final boolean debug = manager.isDebug();
        final String tag = manager.getDebugTag();
        if (debug) {
            Log.d(tag, "POST " + httpUrl + " " + params);
        }
        manager.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (debug) {
                    Log.d(tag, "failed " + request.url() + ": " + e);
                }
                deliverError(manager, callback, e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    if (!response.isSuccessful()) {
                        deliverError(manager, callback, "HTTP " + response.code() + " " + response.message());
                        return;
                    }
                    body = response.body().string();
                } catch (IOException e) {
                    deliverError(manager, callback, e.getMessage() != null ? e.getMessage() : e.toString());
                    return;
                } finally {
                    response.close();
                }
                if (debug) {
                    Log.d(tag, "answer " + request.url() + ": " + body);
                }
                deliverSuccess(manager, callback, body);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliverSuccess(RetrofitHttpManager manager, final SimpleCallBack<T> callback, final String body) {
        if (callback == null) {
            return;
        }
        manager.getMainHandler().post(() -> callback.onSuccess((T) body));
    }

    private static <T> void deliverError(RetrofitHttpManager manager, final SimpleCallBack<T> callback, String message) {
        if (callback == null) {
            return;
        }
        final ApiException exception = new ApiException(message);
        manager.getMainHandler().post(() -> callback.onError(exception));
    }
}
