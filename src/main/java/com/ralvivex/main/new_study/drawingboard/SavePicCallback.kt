/*
 * Reports the result of saving a drawing, reaching the activity through the SavePicUrlCallback
 * that created it. Both outcomes hide loading; success shows the saved message and failure shows
 * the save-failed message.
 */
package com.ralvivex.main.new_study.drawingboard

import android.content.Context
import com.ralvivex.main.R
import com.ralvivex.main.http.ActivityApiObserver
import io.reactivex.disposables.CompositeDisposable

class SavePicCallback constructor(
    private val from: SavePicUrlCallback,
    context: Context,
    compositeDisposable: CompositeDisposable
) :
    ActivityApiObserver<Boolean>(context, compositeDisposable) {

    override fun onSuccess(response: Boolean) {
        // Success is passed on without checking the Boolean's value.
        onSaveSuccess(response)
    }

    override fun onFailure(code: String?, message: String?, throwable: Throwable?) {
        from.activity.hideLoading()
        from.activity.showToast(from.activity.getString(R.string.draw_board_save_fail))
    }

    protected fun onSaveSuccess(response: Boolean) {
        from.activity.hideLoading()
        from.activity.showToast(from.activity.getString(R.string.draw_board_save_suc))
    }
}
