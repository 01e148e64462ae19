/*
 * Meant for Observable.compose(), with a new transformer built for each call. subscribeOn moves
 * the subscription work onto the io scheduler, and observeOn delivers onNext, onError and
 * onComplete on the main thread.
 */
package com.jalmetro.common.hk.net

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 请求在 io 线程执行，结果回到主线程。
 */
object SchedulerProvider {
    @JvmStatic
    fun <T> applySchedulers(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
