package com.ralvivex.main.http;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.jalmetro.common.BaseApplication;
import com.jalmetro.common.hk.net.GsonConvert;
import com.jalmetro.common.hk.net.interceptor.CommonInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the main server (HttpControl.BASE_URL unless setBaseUrl names another): requests
 * carry the login token as the HK server's do. init (or prepare) builds it for the current base URL.
 */
public final class RetrofitManager {
    private static final RetrofitManager INSTANCE = new RetrofitManager();

    private String baseUrl = HttpControl.BASE_URL;
    private OkHttpClient client;
    private Retrofit retrofit;

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    public synchronized RetrofitManager setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public synchronized void init() {
        if (retrofit != null && retrofit.baseUrl().toString().equals(baseUrl)) return;
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .addInterceptor(new CommonInterceptor(BaseApplication.getInstance()))
                    .build();
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonConvert.INSTANCE.createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public void prepare() {
        init();
    }

    public synchronized <T> T create(Class<T> service) {
        if (retrofit == null) init();
        return retrofit.create(service);
    }

    public <T> T createService(Class<T> service) {
        return create(service);
    }
}
