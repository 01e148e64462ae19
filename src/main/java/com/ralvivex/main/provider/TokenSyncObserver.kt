package com.ralvivex.main.provider

import com.ralvivex.main.utils.LogUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** Logs how the token sync at logout ended; the new token is not kept, as the user has left. */
class TokenSyncObserver : Observer<String> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(token: String) {
        LogUtils.i("------token同步完成--->>")
    }

    override fun onError(e: Throwable) {
        LogUtils.i("------token同步失败--->>${e.message}")
    }

    override fun onComplete() {}
}
