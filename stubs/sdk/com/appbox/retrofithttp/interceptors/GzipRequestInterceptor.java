/*
 * Stand-in for the appbox HTTP SDK's GzipRequestInterceptor: asks the server for gzip answers
 * (Accept-Encoding: gzip) and unpacks a gzip answer. Request bodies are sent uncompressed, since a
 * server need not accept gzip bodies. (Setting Accept-Encoding here turns off OkHttp's own
 * transparent gzip, hence the unpacking.)
 */
package com.appbox.retrofithttp.interceptors;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("Accept-Encoding") != null) {
            return chain.proceed(request);
        }
        Response response = chain.proceed(request.newBuilder().header("Accept-Encoding", "gzip").build());
        if (!"gzip".equalsIgnoreCase(response.header("Content-Encoding")) || response.body().contentLength() == 0) {
            return response;
        }
        ResponseBody body = response.body();
        byte[] data;
        try (InputStream in = new GZIPInputStream(body.byteStream())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        }
        return response.newBuilder()
                .removeHeader("Content-Encoding")
                .removeHeader("Content-Length")
                .body(ResponseBody.create(data, body.contentType()))
                .build();
    }
}
