/*
 * Passes the teacher evaluation result to the attached view; errors get only BaseSubscriber's
 * handling, because onError is not overridden here.
 */
package com.evtaza.hkclass.ui.user.presenter

import com.evtaza.hkclass.entrity.TeacherEvaluateEntity
import com.evtaza.hkclass.ui.user.presenter.UserPresenterImpl.Companion.viewOf
import com.jalmetro.common.hk.net.observer.BaseSubscriber

class TeacherEvaluateSubscriber(private val presenter: UserPresenterImpl) : BaseSubscriber<TeacherEvaluateEntity>() {
    override fun onNext(t: TeacherEvaluateEntity) {
        viewOf(presenter)?.showTeacherEvaluate(t)
    }
}
