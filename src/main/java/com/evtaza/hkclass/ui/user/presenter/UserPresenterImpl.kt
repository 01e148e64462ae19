/*
 * Links UserView to UserModel. Each public method wraps its arguments in a request object and
 * hands the model a new subscriber from this package. Results come back through viewOf, so they
 * reach whatever view is attached when they arrive. The contract, app config and complaint calls
 * use progress subscribers built with the presenter's Context and both flags true; the rest use
 * plain BaseSubscribers. The model comes from createModel.
 */
package com.evtaza.hkclass.ui.user.presenter

import android.content.Context
import com.evtaza.hkclass.entrity.AllOrderEntity
import com.evtaza.hkclass.entrity.PageReq
import com.evtaza.hkclass.ui.user.model.UserModelImpl
import com.evtaza.hkclass.ui.user.view.UserModel
import com.evtaza.hkclass.ui.user.view.UserPresenter
import com.evtaza.hkclass.ui.user.view.UserView
import com.jalmetro.common.hk.net.CancelLessonReq
import com.jalmetro.common.hk.net.ContractReq
import com.jalmetro.common.hk.net.StudentLeaveReq
import com.jalmetro.common.hk.net.SubmitComplaintReq
import com.jalmetro.common.hk.net.TeacherEvaluateReq
import com.jalmetro.common.hk.net.TeacherHomepageReq
import com.jalmetro.common.mvp.base.BasePresenter

/**
 * Turns UserPresenter calls into model requests; each call builds its request and a new subscriber
 * that reports to the attached view.
 */
class UserPresenterImpl(private val context: Context) :
    BasePresenter<UserView, UserModel>(), UserPresenter {

    override fun loadContract(fundPackageId: AllOrderEntity.OrderDetail.SubOrderDetail) {
        // Only the detail's id goes into the request; the subscriber keeps the whole detail and
        // passes it back through showContract.
        val req = ContractReq(fundPackageId.id)
        model.loadContractUrl(req, ContractSubscriber(this, fundPackageId, context, true, true))
    }

    override fun loadAppConfig() {
        model.loadAppConfig(AppConfigSubscriber(this, context, true, true))
    }

    override fun loadTeacherEvaluate(mBookLessonId: String, mTeacherId: String) {
        val req = TeacherEvaluateReq(mBookLessonId, mTeacherId)
        model.loadTeacherEvaluate(req, TeacherEvaluateSubscriber(this))
    }

    /**
     * No Context is passed to this subscriber, so no progress dialog is shown for cancelling.
     */
    override fun cancelLesson(lessonId: Int, reason: String) {
        val req = CancelLessonReq(lessonId, reason)
        model.cancelLesson(req, CancelLessonSubscriber(this))
    }

    override fun loadTeacherHomepage(teacherId: Int) {
        val req = TeacherHomepageReq(teacherId)
        model.loadTeacherHomepage(req, TeacherHomepageSubscriber(this))
    }

    override fun submitLeave(
        studentAllDay: Boolean,
        leaveType: Int,
        urgentFlag: Boolean,
        fileUrl: String,
        remark: String
    ) {
        // The arguments go into StudentLeaveReq in the same order they arrive.
        val req =
            StudentLeaveReq(studentAllDay, leaveType, urgentFlag, fileUrl, remark)
        model.submitLeave(req, StudentLeaveSubscriber(this))
    }

    override fun submitComplaint(detail: String, type: String) {
        val req = SubmitComplaintReq(detail, type)
        model.submitComplaint(req, SubmitComplaintSubscriber(this, context, true, true))
    }

    override fun loadOrders(position: Int) {
        // The page size is fixed at 10 and position is the second argument, so loadOrders(2) sends
        // PageReq(10, 2).
        val req = PageReq(10, position)
        model.loadOrders(req, AllOrderSubscriber(this))
    }

    override fun loadLeaveRecords(position: Int) {
        // Same paging as loadOrders: loadLeaveRecords(0) sends PageReq(10, 0).
        val req = PageReq(10, position)
        model.loadLeaveRecords(req, LeaveRecordSubscriber(this))
    }

    override fun createModel(): UserModel {
        // initApi must run before the model is returned; otherwise the first request reads the
        // uninitialised userApi and throws.
        val p = UserModelImpl()
        p.initApi()
        return p
    }

    companion object {
        // Lets the request subscribers reach the presenter's attached view.
        internal fun viewOf(presenter: UserPresenterImpl): UserView? = presenter.view
    }
}
