/*
 * Builds Retrofit proxies of ApiService on an OkHttp client with fixed timeouts, the
 * LogInterceptor, retry on connection failure and a disk cache. Two proxies live in static fields,
 * one reading bodies with Gson and one with RetrofitStringConverter, and init fills only the one
 * its flag picks. Loading Holder builds both, so the first getInstance call sets both fields, and
 * the getters rebuild a proxy whose field is still null.
 */
package com.alteren.http;

import com.alteren.BaseApplication;
import com.alteren.utils.RetrofitStringConverter;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    private static final int READ_TIMEOUT = 15;

    private static final int CONNECT_TIMEOUT = 20;

    private static final int WRITE_TIMEOUT = 30;

    private static ApiService apiService;

    private static ApiService noGsonApiService;

    private Api(boolean hasGson) {
        init(hasGson);
    }


    public static Api getInstance() {
        return Holder.instance;
    }

    private void init(boolean hasGson) {
        File httpCacheDirectory = new File(BaseApplication.getInstance().getCacheDir(), "HttpCache");
        // 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MiB limit for cached responses in the
        // HttpCache folder under the app's cache directory.
        Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor())
                .retryOnConnectionFailure(true)
                .cache(cache);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(HttpConstants.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        // Only the converter differs between the two proxies, and each call sets just one static
        // field, leaving the other as it was.
        if (hasGson)
            apiService = retrofitBuilder
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        else
            noGsonApiService = retrofitBuilder
                    .addConverterFactory(RetrofitStringConverter.create())
                    .build()
                    .create(ApiService.class);

    }


    public ApiService getApiService() {
        if (apiService == null) {
            init(true);
        }
        return apiService;
    }

    public ApiService getNoGsonApiService() {
        if (noGsonApiService == null) {
            init(false);
        }
        return noGsonApiService;
    }

    /**
     * Both fields initialize in textual order when Holder is first touched: instance runs
     * init(true), then noGsonInstance runs init(false).
     */
    private static class Holder {
        private static Api instance = new Api(true);
        private static Api noGsonInstance = new Api(false);
    }
}
