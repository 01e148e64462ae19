/*
 * Converts a stream of BaseResponse wrappers into a stream of their data, mapping both transport
 * or parsing failures and non-200 response codes to ApiException subtypes that BaseSubscriber then
 * reports.
 */
package com.jalmetro.common.hk.net.response

import android.net.ParseException

import com.google.gson.JsonParseException
import com.xs.utils.NetWorkUtil
import com.jalmetro.common.BuglyAppLike
import com.jalmetro.common.hk.net.excption.ApiException

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.json.JSONException

import retrofit2.HttpException

/**
 *    @desc   : 关于网络请求异常的处理高阶封装
 */
object ResponseTransformer {

    /**
     * 一般情况下，实现Transformer的时候要求传入的泛型参数和被变换的类型是一致的
     */
    fun <T> handleResult(): ObservableTransformer<BaseResponse<T>, T> {
        // onErrorResumeNext sits before flatMap, so only upstream failures pass through
        // ErrorResumeFunction, and the ApiExceptions made by ResponseFunction flow downstream
        // unchanged.
        return ObservableTransformer { upstream ->
            upstream.onErrorResumeNext(ErrorResumeFunction<T>())
                    .flatMap(ResponseFunction<T>())
        }
    }

    class ResponseFunction<T> : Function<BaseResponse<T>, ObservableSource<T>> {
        /**
         * Example: code 200 with data 5 emits 5; code 4005 fails with TokenException; code 500
         * with msg null fails with BusinessException(500, "").
         */
        override fun apply(response: BaseResponse<T>): ObservableSource<T> {
            val code = response.code
            val msg = response.msg ?: ""
            val data = response.data
            when (code) {
                // RxJava 2 forbids null items, so a 200 with null or empty string data emits an
                // empty string in its place.
                200 -> return if (data == null || data is String && data
                                .isEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    Observable.just("" as T)
                } else {
                    Observable.just(data)
                }
                402 -> return Observable.error(ApiException.NotLoginException(code, msg))

                4003, 4005 -> return Observable.error(ApiException.TokenException(code, msg))
            }

            return Observable.error(ApiException.BusinessException(code, msg))
        }
    }

    class ErrorResumeFunction<T> : Function<Throwable, ObservableSource<out BaseResponse<T>>> {
        /**
         * Each failure becomes an error carrying a negative code: -1 for parsing, -2 for
         * connection, HTTP, host or timeout problems, and -3 for anything else. The exception's
         * own message is kept, and a fixed text is used only when it is null.
         */
        override fun apply(throwable: Throwable): ObservableSource<out BaseResponse<T>> {

            return when (throwable) {
                is JsonParseException -> Observable.error(ApiException.JsonFormatException(-1, if (throwable.message == null) "json解析异常" else throwable.message!!))

                is JSONException -> Observable.error(ApiException.JsonFormatException(-1, if (throwable.message == null) "json解析异常" else throwable.message!!))

                is ParseException -> Observable.error(ApiException.JsonFormatException(-1, if (throwable.message == null) "json解析异常" else throwable.message!!))

                is ConnectException -> Observable.error(ApiException.NetworkException(-2, if (throwable.message == null) "连接错误，请检查网络" else throwable.message!!))

                is HttpException -> {
                    Observable.error(ApiException.NetworkException(-2, if (throwable.message == null) "连接错误，请检查网络" else throwable.message!!))
                }
                is UnknownHostException -> {
                    // An unresolved host while NetWorkUtil reports no connection always gets the
                    // fixed network text, even if the exception has a message.
                    if (!NetWorkUtil.getInstance().isConnected(BuglyAppLike.getAppContext())) {
                        Observable.error(ApiException.NetworkException(-2, "网络错误，请检查网络"))
                    } else Observable.error(ApiException.NetworkException(-2, if (throwable.message == null) "网络错误，请检查网络" else throwable.message!!))
                }
                is SocketTimeoutException -> Observable.error(ApiException.NetworkException(-2, if (throwable.message == null) "连接超时，请重试" else throwable.message!!))

                else -> Observable.error(ApiException.UnknownException(-3, if (throwable.message == null) "未知异常" else throwable.message!!))
            }

        }
    }
}
