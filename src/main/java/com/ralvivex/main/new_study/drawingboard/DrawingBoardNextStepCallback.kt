/*
 * Handles the server's reply after the drawing step is reported and picks where the study flow
 * goes next. If a step remains after the current one, it starts a coin query whose
 * CoinQueryObserver gets this callback and the activity. On the last step it opens the book-end
 * screen and records the end of study. A failure hides loading and shows the error code.
 */
package com.ralvivex.main.new_study.drawingboard

import android.content.Context
import com.ralvivex.main.app.Route
import com.ralvivex.main.http.ActivityApiObserver
import com.ralvivex.main.http.HttpControl
import com.ralvivex.main.mvp.bean.CoinQueryBean
import com.ralvivex.main.utils.AppUtils
import com.ralvivex.main.utils.LogUtils
import com.jalmetro.common.utils.Preference
import io.reactivex.disposables.CompositeDisposable

class DrawingBoardNextStepCallback(private val activity: DrawingBoardActivity, context: Context, compositeDisposable : CompositeDisposable) :
    ActivityApiObserver<Any>(context, compositeDisposable) {
    override fun onSuccess(response: Any) {
        LogUtils.d("" + response)
        // Steps are counted from zero: with 5 basic steps, steps 0 to 3 lead to the coin query and
        // step 4 counts as last.
        if (activity.getCurrentStep() < activity.getStudyInfo()!!.basicStep!!.size -1) {
            HttpControl.queryCoin(
                CoinQueryObserver(this@DrawingBoardNextStepCallback, activity, activity.mCompositeDisposable),
                CoinQueryBean(
                    activity.bookId,
                    34,
                    Preference.getInstance().getUserId()
                )
            )
        } else {
            Route.ToBookBaseReadEndActivity(
                activity,
                activity.bookId,
                activity.getCurrentStep(),
                activity.getUnitId(),
                activity.getCourseId(),
                1,
                activity.getStudyInfo()
            )
            AppUtils.recordStudyEnd()
        }

    }

    override fun onFailure(code: String?, message: String?, throwable: Throwable?) {
        activity.hideLoading()
        activity.showError(code)
    }

}
