/*
 * Loads the drawings shown on the select screen. Each successful response is appended to the
 * activity's book list, and the adapter is then given the whole list built up so far.
 */
package com.ralvivex.main.new_study.drawingboard

import android.content.Context
import com.ralvivex.main.http.ActivityApiObserver
import com.ralvivex.main.mvp.bean.BasicBookDetailBean
import io.reactivex.disposables.CompositeDisposable

class DrawingSelectCallback(private val activity: DrawingSelectActivity, context: Context, compositeDisposable: CompositeDisposable?, show: Boolean?) :
    ActivityApiObserver<List<BasicBookDetailBean.Basic>>(context, compositeDisposable, show){
    override fun onSuccess(response: List<BasicBookDetailBean.Basic>) {
        // New items are added after the old ones, so two loads of 3 and then 2 items leave 5 in
        // the list.
        activity.getBookList().addAll(response)
        activity.getAdapter()!!.replaceData(activity.getBookList())
    }

    override fun onFailure(code: String?, message: String?, throwable: Throwable?) {
    }

}
