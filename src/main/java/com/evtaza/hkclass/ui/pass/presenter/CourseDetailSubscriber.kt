/*
 * Receives a loaded course detail and passes it to the presenter's view through showCourseDetail;
 * when no view is attached the result is dropped.
 */
package com.evtaza.hkclass.ui.pass.presenter

import com.jalmetro.common.entry.CourseDetailEntity
import com.jalmetro.common.hk.net.observer.BaseSubscriber

internal class CourseDetailSubscriber(private val presenter: PassPresenterImpl) :
    BaseSubscriber<CourseDetailEntity>() {

    override fun onNext(t: CourseDetailEntity) {
        presenter.view?.showCourseDetail(t)
    }
}
