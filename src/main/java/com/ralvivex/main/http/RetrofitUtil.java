package com.ralvivex.main.http;

/**
 * The main server's ApiService, built for HttpControl.BASE_URL.
 */
public final class RetrofitUtil {
    private RetrofitUtil() {
    }

    public static ApiService getApiService() {
        return RetrofitManager.getInstance().setBaseUrl(HttpControl.BASE_URL).create(ApiService.class);
    }
}
