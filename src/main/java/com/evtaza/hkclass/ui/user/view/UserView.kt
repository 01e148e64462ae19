/*
 * Lists the callbacks the user-area subscribers call on the attached view. Each has an empty
 * default body, so a view overrides only the ones it needs; any result sent to a callback it does
 * not override is dropped. showAppConfig is called on both success and error.
 */
package com.evtaza.hkclass.ui.user.view

import com.evtaza.hkclass.entrity.AllOrderEntity
import com.evtaza.hkclass.entrity.AppConfigEntity
import com.evtaza.hkclass.entrity.LeaveRecordPage
import com.evtaza.hkclass.entrity.TeacherEvaluateEntity
import com.evtaza.hkclass.entrity.TeacherHomepageEntity
import com.jalmetro.common.mvp.base.BaseView

interface UserView : BaseView {
    fun showAllOrders(result: List<AllOrderEntity>) {}
    fun showOrdersError() {}
    /**
     * Receives the same SubOrderDetail that was passed to loadContract, handed back unchanged by
     * ContractSubscriber.
     */
    fun showContract(message: String, fundPackageId: AllOrderEntity.OrderDetail.SubOrderDetail) {}
    fun showLeaveRecords(records: List<LeaveRecordPage.LeaveRecordEntity>) {}
    fun showLeaveRecordsError() {}
    fun showLeaveSubmitted(result: String) {}
    fun showLeaveError(message: String) {}
    fun showComplaintSubmitted(result: String) {}
    fun showCancelLessonSubmitted(result: String) {}
    fun showContractError(message: String) {}
    fun showAppConfig(result: AppConfigEntity) {}
    fun showTeacherEvaluate(data: TeacherEvaluateEntity) {}
    fun showTeacherHomepage(data: TeacherHomepageEntity) {}
}
