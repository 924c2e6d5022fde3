/*
 * Stand-in for the appbox HTTP SDK's SimpleCallBack: the request callback the app subclasses.
 * PostRequest calls one of the two on the main thread; both do nothing unless overridden.
 */
package com.appbox.retrofithttp.callback;

import com.appbox.retrofithttp.exception.ApiException;

public class SimpleCallBack<T> {

    /** The response body (a String) of a 2xx answer. */
    public void onSuccess(T t) {
    }

    /** The request failed: no answer, or an HTTP status other than 2xx. */
    public void onError(ApiException e) {
    }
}
