/*
 * Passes the teacher homepage data to the attached view; errors get only BaseSubscriber's
 * handling, because onError is not overridden here.
 */
package com.evtaza.hkclass.ui.user.presenter

import com.evtaza.hkclass.entrity.TeacherHomepageEntity
import com.evtaza.hkclass.ui.user.presenter.UserPresenterImpl.Companion.viewOf
import com.jalmetro.common.hk.net.observer.BaseSubscriber

class TeacherHomepageSubscriber(private val presenter: UserPresenterImpl) : BaseSubscriber<TeacherHomepageEntity>() {
    override fun onNext(t: TeacherHomepageEntity) {
        viewOf(presenter)?.showTeacherHomepage(t)
    }
}
