/*
 * Presenter for course detail. It attaches its view on construction, sends requests through
 * CourseDetailModelImpl, and turns each outcome into view calls.
 */
package com.evtaza.hkclass.ui.study.presenter

import com.evtaza.hkclass.ui.study.a.CourseDetailModel
import com.evtaza.hkclass.ui.study.a.CourseDetailPresenter
import com.evtaza.hkclass.ui.study.a.CourseDetailView
import com.evtaza.hkclass.ui.study.model.CourseDetailModelImpl
import com.jalmetro.common.entry.CourseDetailEntity
import com.jalmetro.common.hk.net.CourseDetailReq
import com.jalmetro.common.hk.net.observer.BaseSubscriber
import com.jalmetro.common.mvp.base.BasePresenter

/** Loads a lesson's detail (id and part) for the course detail screens. */
class CourseDetailPresenterImpl(view: CourseDetailView) : BasePresenter<CourseDetailView, CourseDetailModel>(),
    CourseDetailPresenter {

    init {
        // Attaching here means a caller only has to construct the presenter.
        attach(view)
    }

    override fun createModel(): CourseDetailModel = CourseDetailModelImpl()

    override fun showCourseInfo(courseId: String, part: String) {
        model.requestCourseDetail(CourseDetailReq(courseId, part), object : BaseSubscriber<CourseDetailEntity>() {
            // The loading indicator is closed on both success and error, so it never stays on
            // screen.
            override fun onNext(t: CourseDetailEntity) {
                // The safe calls skip the view when it is null.
                view?.dismissLoading()
                view?.showDetail(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view?.dismissLoading()
                // An error shows the empty state in place of the detail.
                view?.showEmptyState()
            }
        })
    }
}
