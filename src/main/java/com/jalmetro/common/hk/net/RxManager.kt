/*
 * Holds request subscriptions in one shared instance, which Java reaches either as the static
 * field instance or through getInstance(). Because the instance is shared, a clear() from any
 * caller disposes the subscriptions added by every caller.
 */
package com.jalmetro.common.hk.net

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 统一管理网络请求的订阅，clear() 取消所有进行中的请求，之后仍可继续添加。
 */
class RxManager private constructor() {
    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun clear() {
        disposables.clear()
    }

    companion object {
        @JvmField
        val instance = RxManager()

        @JvmStatic
        fun getInstance(): RxManager = instance
    }
}
