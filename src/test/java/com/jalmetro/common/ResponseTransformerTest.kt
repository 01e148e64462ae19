/*
 * Feeds hand-built BaseResponse values and raw errors through ResponseTransformer.handleResult and
 * checks the result. A 200 gives its data, each reply code gives its ApiException type, and each
 * transport error gives its own type. Observable.just and Observable.error emit on subscription,
 * so each TestObserver can be asserted straight away.
 */
package com.jalmetro.common

import com.google.gson.JsonParseException
import com.jalmetro.common.hk.net.excption.ApiException
import com.jalmetro.common.hk.net.response.BaseResponse
import com.jalmetro.common.hk.net.response.ResponseTransformer
import io.reactivex.Observable
import org.junit.Test
import java.net.ConnectException

/** The reply codes and transport errors that every request of the app is mapped through. */
class ResponseTransformerTest {
    /**
     * Wraps one reply in an observable and subscribes a TestObserver to the transformed stream.
     */
    private fun <T> reply(response: BaseResponse<T>) = Observable.just(response).compose(ResponseTransformer.handleResult<T>()).test()

    private fun failure(error: Throwable) =
        Observable.error<BaseResponse<String>>(error).compose(ResponseTransformer.handleResult<String>()).test()

    @Test
    fun successGivesTheDataAndAnEmptyStringForNoData() {
        reply(BaseResponse(200, "", "token")).assertValue("token")
        // A 200 with null data still emits a value, an empty string, instead of completing empty.
        reply(BaseResponse<String>(200, "", null)).assertValue("")
    }

    @Test
    fun replyCodesBecomeTheirExceptions() {
        // 402 maps to NotLoginException and 4005 to TokenException; 1001 maps to
        // BusinessException, whose null message becomes an empty string. Passing an instance to
        // assertError compares the exceptions by equality.
        reply(BaseResponse<String>(402, "未登录")).assertError(ApiException.NotLoginException(402, "未登录"))
        reply(BaseResponse<String>(4005, "过期")).assertError(ApiException.TokenException(4005, "过期"))
        reply(BaseResponse<String>(1001, null)).assertError(ApiException.BusinessException(1001, ""))
    }

    @Test
    fun transportErrorsBecomeNetworkOrFormatExceptions() {
        // ConnectException becomes NetworkException with code -2 and keeps its message.
        // JsonParseException becomes JsonFormatException with code -1 and a fixed message. The
        // IllegalStateException becomes UnknownException with code -3.
        failure(ConnectException("refused")).assertError(ApiException.NetworkException(-2, "refused"))
        failure(JsonParseException(null as String?)).assertError(ApiException.JsonFormatException(-1, "json解析异常"))
        failure(IllegalStateException("boom")).assertError(ApiException.UnknownException(-3, "boom"))
    }
}
