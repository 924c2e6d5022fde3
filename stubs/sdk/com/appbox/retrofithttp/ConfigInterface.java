/*
 * Stand-in for the appbox HTTP SDK's ConfigInterface: the app supplies the signed-in user's ids,
 * which UrlCommonParamsInterceptor adds to every request.
 */
package com.appbox.retrofithttp;

public interface ConfigInterface {
    String getUserId();

    String getYId();
}
