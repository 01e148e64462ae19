/*
 * Activity-side MVP delegate whose only active work happens in onCreate. There it takes a
 * presenter from the callback and passes it back through setPresenter. It then attaches the
 * callback's view to the presenter returned by getLastPresenter. Every other lifecycle method in
 * this class has an empty body.
 */
package com.fenvilin.patrol.mvp.delegate.impl

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenvilin.patrol.mvp.MvpPresenter
import com.ralvivex.main.core.view.MvpView
import com.ralvivex.main.mvp.component.delegate.LifecycleDelegate
import com.ralvivex.main.mvp.component.delegate.MvpDelegate
import mvp.base.delegate.callback.MvpDelegateCallback

/**
 * View appears only as input and Presenter only as output, which is what the in and out modifiers
 * require.
 */
class ActivityMvpDelegate<in View : MvpView, out Presenter : MvpPresenter<View>>
constructor(private val activity: AppCompatActivity,
            private val delegateCallback: MvpDelegateCallback<View, Presenter>) : MvpDelegate<View, Presenter> {

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
    }

    override fun onRestart() {
    }

    /**
     * Built eagerly from the activity when the delegate is constructed.
     */
    private var lifecycleDelegate: LifecycleDelegate = ActivityLifecycleDelegate(activity)

    @Suppress("UNCHECKED_CAST")
    private fun getPresenter(): Presenter = delegateCallback.getPresenter()

    @Suppress("UNCHECKED_CAST")
    private fun getView(): View = delegateCallback.getView()

    @Suppress("UNCHECKED_CAST")
    private fun getLastPresenter(): Presenter = delegateCallback.getLastPresenter()

    /**
     * getLastPresenter is read after setPresenter, so it sees whatever state setPresenter has
     * changed in the callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val presenter = getPresenter()
        delegateCallback.setPresenter(presenter)
        getLastPresenter().attachView(getView())
    }

    override fun onContentChanged() {

    }

    override fun onStart() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {
    }
}
