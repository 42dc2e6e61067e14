/*
 * Hands out cached Retrofit ApiService proxies built on OkHttp with 60-second connect and read
 * timeouts and RxJava2 call adapters. getInstance lazily creates one shared manager. getService
 * and getChatService each keep their own proxy, so the general API and the chat API never share a
 * client or a converter.
 */
package com.belbefen.ai.http;

import android.util.Log;

import com.belbefen.ai.appconfig.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    private static ApiManager sApiManager;
    private ApiService mDailyApi;
    private ApiService ChatApi;
    private String TAG = "ApiManager";

    /**
     * Double-checked locking: the class lock is taken only while sApiManager is still null.
     */
    public static ApiManager getInstance() {
        if (sApiManager == null) {
            synchronized (ApiManager.class) {
                if (sApiManager == null) {
                    sApiManager = new ApiManager();
                }
            }
        }
        return sApiManager;
    }

    public ApiService getService() {
        return getService(Constant.BASE_URL);
    }

    /**
     * The url only matters on the first call. Once mDailyApi is set, later calls return it
     * whatever url is passed, and the client built below goes unused.
     */
    public ApiService getService(String url) {
        // Logs full request and response headers and bodies to Log.e under the ApiManager tag.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e(TAG, "OkHttpLog: " + message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();

        if (mDailyApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(CustomGsonConverterFactory.create())
                    .build();
            mDailyApi = retrofit.create(ApiService.class);
        }

        return mDailyApi;
    }

    /**
     * Same caching as getService, keyed on ChatApi, but with no logging interceptor and the stock
     * GsonConverterFactory instead of CustomGsonConverterFactory; as there, url is used only on
     * the first call.
     */
    public ApiService getChatService(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        if (ChatApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            ChatApi = retrofit.create(ApiService.class);
        }
        return ChatApi;
    }
}
