/*
 * An OkHttp interceptor. While the user is logged in it adds the Authorization header, then logs
 * the outgoing request and passes it on. Afterwards it logs the status, the elapsed time and up to
 * 64 KiB of the response.
 */
package com.alteren.http;

import android.util.Log;

import com.alteren.utils.UserInfoUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its response, and signs every request made while logged in with the
 * stored token ({@code Authorization: Bearer <id_token>}).
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // When logged out, the request goes on unchanged with no Authorization header.
        if (UserInfoUtil.isLogin()) {
            request = request.newBuilder()
                    .header("Authorization", UserInfoUtil.getToken())
                    .build();
        }
        String body = "";
        // Non-multipart bodies are copied into a buffer just for the log line. Multipart bodies
        // are skipped and log as empty.
        if (request.body() != null && !(request.body() instanceof MultipartBody)) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        Log.d(TAG, request.method() + " " + request.url() + " " + body);
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds to whole milliseconds. For example, 250,000,000 ns becomes 250 ms.
        long millis = (System.nanoTime() - start) / 1000000;
        // peekBody copies at most 64 KiB and leaves the response body unread, so the caller still
        // gets the full body.
        Log.d(TAG, response.code() + " " + request.url() + " (" + millis + " ms) "
                + response.peekBody(64 * 1024).string());
        return response;
    }
}
