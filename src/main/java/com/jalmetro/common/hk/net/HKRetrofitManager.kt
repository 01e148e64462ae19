/*
 * Builds one shared Retrofit instance over an OkHttp client that has a disk cache, persistent
 * cookies, timeouts, CommonInterceptor and logging, and hands out service proxies through create.
 * The companion init must run with the Application before instance is first read, because the
 * constructor reads mContext and mCookieJar. Otherwise the lateinit access throws
 * UninitializedPropertyAccessException. The instance is created lazily once, under
 * synchronization, so later init calls do not change the client already built.
 */
package com.jalmetro.common.hk.net

import android.app.Application
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.jalmetro.common.hk.net.interceptor.CommonInterceptor
import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

class HKRetrofitManager private constructor() {

    private var mOkHttpClient: OkHttpClient
    private var mRetrofit: Retrofit

    fun <T> create(service: Class<T>): T {
        return mRetrofit.create(service)
    }

    init {
        val builder = OkHttpClient.Builder()
        val interceptor = HttpLoggingInterceptor()
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)

        // Responses are cached in a 10 MiB (1024*1024*10 bytes) store under the app's cache
        // directory.
        val cacheFile: File = mContext.cacheDir
        val cache: Cache = Cache(cacheFile, 1024 * 1024 * 10L)
        builder.cache(cache)
        builder.cookieJar(mCookieJar)
        // 三个超时均为 10 秒
        builder.connectTimeout(10L, TimeUnit.SECONDS)
        builder.readTimeout(10L, TimeUnit.SECONDS)
        builder.writeTimeout(10L, TimeUnit.SECONDS)

        // CommonInterceptor is added before the logging interceptor, so it runs first on each
        // request.
        builder.addInterceptor(CommonInterceptor(mContext))
        builder.addInterceptor(interceptor)
        builder.retryOnConnectionFailure(true)
        mOkHttpClient = builder.build()
        // The base URL comes from the hkclass.baseUrl system property when it is set, otherwise
        // from the default shown.
        mRetrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("hkclass.baseUrl", "https://app.example/"))
            .client(mOkHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonConvert.createGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    companion object {
        private lateinit var mContext: Application
        private lateinit var mCookieJar: CookieJar

        val instance: HKRetrofitManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { HKRetrofitManager() }
        /** The shared instance, for callers that name it getInstance() (on the JVM: get()). */
        @JvmName("get")
        fun getInstance() = instance

        fun init(context: Application) {
            mContext = context
            mCookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context))
        }
    }
}
