package com.jalmetro.common.mvp.base

/**
 * Presenter 接口：绑定与解绑 view。
 */
interface MvpPresenter2<V> {
    fun attach(view: V)

    fun detach()
}
