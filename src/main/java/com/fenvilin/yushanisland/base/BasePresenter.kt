/*
 * Base presenter that holds its view through a weak reference and creates its disposable container
 * in onCreate. onDestroy clears the view reference and releases the container.
 */
package com.fenvilin.yushanisland.base

import androidx.lifecycle.LifecycleOwner
import com.ralvivex.main.core.view.MvpView
import com.ralvivex.main.mvp.component.delegate.IPresenter
import io.reactivex.disposables.a_2
import java.lang.ref.WeakReference

open class BasePresenter<V : MvpView> : IPresenter<V> {

    /**
     * Weak so the presenter does not keep the view alive. attachView must run before onDestroy,
     * because reading a lateinit property before it is assigned throws.
     */
    protected lateinit var mViewer: WeakReference<V>
    private var disposables: a_2? = null

    override fun attachView(view: V) {
        mViewer = WeakReference(view)
    }

    override fun onCreate(owner: LifecycleOwner) {
        disposables = a_2()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mViewer.clear()

        clearDisposables()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    /**
     * Calls a() only while isDisposed is false, then sets the field to null. A repeated call, or a
     * call before onCreate, finds null and does nothing.
     */
    protected open fun clearDisposables() {
        disposables?.let {
            if (!it.isDisposed) {
                it.a()
            }
        }
        disposables = null
    }
}
