/*
 * Presenter for the pass screen. Each load or submit method packs its arguments into a request
 * object and gives it to the model along with a subscriber, and that subscriber later writes the
 * response to this presenter's view. The subscribers read the view only when a callback arrives,
 * so if the view is detached by then the results are dropped. createModel returns a new
 * PassModelImpl as the model implementation, and only the submit call uses the stored context, for
 * its progress indicator.
 */
package com.evtaza.hkclass.ui.pass.presenter

import android.content.Context
import com.evtaza.hkclass.ui.pass.model.PassModelImpl
import com.evtaza.hkclass.ui.pass.callback.PassModel
import com.evtaza.hkclass.ui.pass.callback.PassPresenter
import com.evtaza.hkclass.ui.pass.callback.PassView
import com.jalmetro.common.hk.net.CourseDetailReq
import com.jalmetro.common.hk.net.PassDetailReq
import com.jalmetro.common.hk.net.SubmitPassResultReq
import com.jalmetro.common.hk.net.UnitTestReq
import com.jalmetro.common.mvp.base.BasePresenter

class PassPresenterImpl(private val context: Context) : BasePresenter<PassView, PassModel>(),
    PassPresenter {

    override fun createModel(): PassModel {
        return PassModelImpl()
    }

    /**
     * The response is a list of strings, and its subscriber shows it through the view's
     * showErrorList.
     */
    override fun loadUnitTestList(unitTestId: Int, createTime: String) {
        val req = UnitTestReq(unitTestId, createTime)
        model.fetchUnitTestList(req, UnitTestListSubscriber(this))
    }

    override fun loadPassDetail(mBookLessonId: String, mCategory: String, mPart: String) {
        val req = PassDetailReq(mBookLessonId, mCategory, mPart)
        model.fetchPassDetail(req, PassDetailSubscriber(this))
    }

    override fun submitPassResult(
        bookLessonId: String,
        category: String,
        resultList: Collection<SubmitPassResultReq.PassResult>,
        part: String,
        usedTime: Long
    ) {
        val req = SubmitPassResultReq(bookLessonId, category, resultList, part, usedTime)
        // The subscriber keeps resultList so the view can show the server's result next to what
        // was sent; true and false mean a progress indicator is shown and cannot be cancelled,
        // with a fixed message.
        model.submitPassResult(
            req, PassSubmitSubscriber(
                this, resultList, context, true, false, "提交中"
            )
        )
    }

    /**
     * On failure, this request's subscriber also calls the view's hideLoading.
     */
    override fun loadUnitTestReport(unitTestId: Int, createTime: String) {
        val req = UnitTestReq(unitTestId, createTime)
        model.fetchUnitTestReport(req, UnitTestReportSubscriber(this))
    }

    override fun loadCourseDetail(courseId: String, part: String) {
        val req = CourseDetailReq(courseId, part)
        model.fetchCourseDetail(req, CourseDetailSubscriber(this))
    }
}
