/*
 * Base RxJava observer that registers each subscription with RxManager and turns request failures
 * into toasts, leaving onNext to subclasses.
 */
package com.jalmetro.common.hk.net.observer

import android.widget.Toast
import com.jalmetro.common.BaseApplication
import com.jalmetro.common.hk.net.RxManager
import com.jalmetro.common.hk.net.excption.ApiException
import com.jalmetro.common.widget.CustomToast

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 *    @desc   : 基类观察者
 */
abstract class BaseSubscriber<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {
        // Hands the Disposable to RxManager so the subscription can be reached from outside this
        // observer, as ProgressSubscriber's cancel does through clear().
        RxManager.getInstance().add(d)
    }


    override fun onError(e: Throwable) {
        /**请求失败的异常信息处理**/
        when (e) {
            is ApiException.NotLoginException -> {
            }
            is ApiException.TokenException -> {

            }
            is ApiException.UnknownException -> {
                CustomToast.getInstance().showText(BaseApplication.getInstance(), e.message, Toast.LENGTH_LONG)
            }
            is ApiException.NetworkException -> {

            }
            else -> {
                // Any exception not matched above, such as a BusinessException or
                // JsonFormatException from ResponseTransformer, reaches this toast with its
                // message.
                CustomToast.getInstance().showText(BaseApplication.getInstance(), e.message, Toast.LENGTH_LONG)
            }
        }
    }

    abstract override fun onNext(t: T)


    override fun onComplete() {

    }
}
