package com.ralvivex.main.http

import io.reactivex.disposables.CompositeDisposable

/**
 * 主服务的常用请求。
 */
object AppApi {
    interface NoticeCallback {
        fun onFailure(e: Throwable)
    }

    @JvmStatic
    fun getService(): ApiService = RetrofitManager.getInstance().create(ApiService::class.java)

    /**
     * The newest notice count goes to [onSuccess]; a failure (its message holds the server's code,
     * e.g. "409 ...") goes to [callback], on the request's thread.
     */
    @JvmStatic
    fun getNewestNoticeNum(userId: String, compositeDisposable: CompositeDisposable, onSuccess: (Int) -> Unit, callback: NoticeCallback) {
        compositeDisposable.add(getService().getNewestNoticeNum(userId)
            .compose(ResultTransformer<Int>())
            .compose(RxTransformers.applySchedulers())
            .subscribe({ onSuccess(it) }, { callback.onFailure(it) }))
    }
}
