/*
 * Stand-in for the appbox HTTP SDK's ApiException: why a request failed (IO error or HTTP status).
 */
package com.appbox.retrofithttp.exception;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
