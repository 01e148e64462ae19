/*
 * Declares what a pass screen can be told: test content, the submission result together with the
 * answers sent, the unit test report, course detail, the error list, an error message and the end
 * of loading. Every method has an empty default body.
 */
package com.evtaza.hkclass.ui.pass.callback

import com.evtaza.hkclass.entrity.PassEntity
import com.evtaza.hkclass.entrity.PassResultEntity
import com.evtaza.hkclass.entrity.UnitTestReportEntity
import com.jalmetro.common.entry.CourseDetailEntity
import com.jalmetro.common.hk.net.SubmitPassResultReq
import com.jalmetro.common.mvp.base.BaseView

interface PassView : BaseView {
    fun showPass(result: PassEntity) {}
    fun showPassResult(result: PassResultEntity, resultList: Collection<SubmitPassResultReq.PassResult>) {}
    fun showUnitTestReport(result: UnitTestReportEntity) {}
    fun showCourseDetail(result: CourseDetailEntity) {}
    fun showErrorList(result: List<String>) {}
    fun showError(errorMsg: String?) {}
    fun hideLoading() {}
}
