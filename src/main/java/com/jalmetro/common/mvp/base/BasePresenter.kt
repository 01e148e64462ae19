package com.jalmetro.common.mvp.base

import java.lang.ref.WeakReference

/**
 * 自定义 Presenter 抽象类，提供以下功能：
 * MvpPresenter2 接口的功能。
 * 持有 view 的弱引用，避免内存泄漏。
 * 初始化一个 model 对象，可以通过 createModel 方法实现。
 *
 */
abstract class BasePresenter<V: BaseView, M : BaseModel> : MvpPresenter2<V> {
    private var viewRef: WeakReference<V>? = null
    /**
     * Runs during base construction, so createModel is called before subclass fields exist; an
     * override must not read them.
     */
    val model: M = createModel()

    abstract fun createModel(): M

    override fun attach(view: V) {
        viewRef = WeakReference(view)
    }

    /**
     * Null before attach, after detach, or once the view is collected; check before use.
     */
    val view: V? get() = viewRef?.get()

    override fun detach() {
        viewRef?.clear()
        viewRef = null
        model.detach()
        System.gc()
    }
}
