/*
 * Hosts the complaint screen, with a top bar whose back button closes the activity and a container
 * that gets a new ComplaintFragment during initView. The activity is the UserView for its own
 * UserPresenter, but each view callback only forwards to the interface default. The complaint flow
 * itself runs in the fragment and its separate presenter.
 */
package com.evtaza.hkclass.ui.user.complaint

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.AllOrderEntity
import com.evtaza.hkclass.entrity.AppConfigEntity
import com.evtaza.hkclass.entrity.TeacherEvaluateEntity
import com.evtaza.hkclass.entrity.TeacherHomepageEntity
import com.evtaza.hkclass.ui.user.presenter.UserPresenterImpl
import com.evtaza.hkclass.ui.user.view.UserPresenter
import com.evtaza.hkclass.ui.user.view.UserView
import com.jalmetro.common.base.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_complaint.*

@Route(path = "/hk/user/complaint", name = "投诉举报")
class ComplaintActivity : BaseMvpActivity<UserPresenter, UserView>(), UserView {

	// Set from the "params" intent extra by the generated ARouter injector. It stays an empty map
	// when no serialization service is available.
	@Autowired(name = "params")
	@JvmField
	var params: Map<String, Any> = HashMap()

	override fun getLayoutId(): Int = R.layout.activity_complaint

	override fun onEnterPage() {}

	override fun onExitPage() {}

	override fun initView() {
		topbar.addLeftBackImageButton().setOnClickListener { finish() }
		topbar.setTitle("投诉举报")
		// A fresh fragment is built each time initView runs, and replace drops any fragment
		// already in fl_container.
		replaceFragment(ComplaintFragment.newInstance())
	}

	// This and every override below only delegate to the UserView default, so the activity adds no
	// handling of its own.
	override fun showContract(message: String, fundPackageId: AllOrderEntity.OrderDetail.SubOrderDetail) {
		super.showContract(message, fundPackageId)
	}

	override fun showContractError(message: String) {
		super.showContractError(message)
	}

	override fun showComplaintSubmitted(result: String) {
		super.showComplaintSubmitted(result)
	}

	override fun showAllOrders(result: List<AllOrderEntity>) {
		super.showAllOrders(result)
	}

	override fun showOrdersError() {
		super.showOrdersError()
	}

	override fun showLeaveRecords(records: List<com.evtaza.hkclass.entrity.LeaveRecordPage.LeaveRecordEntity>) {
		super.showLeaveRecords(records)
	}

	override fun showLeaveRecordsError() {
		super.showLeaveRecordsError()
	}

	override fun showLeaveSubmitted(result: String) {
		super.showLeaveSubmitted(result)
	}

	override fun showLeaveError(message: String) {
		super.showLeaveError(message)
	}

	override fun showTeacherHomepage(data: TeacherHomepageEntity) {
		super.showTeacherHomepage(data)
	}

	override fun showTeacherEvaluate(data: TeacherEvaluateEntity) {
		super.showTeacherEvaluate(data)
	}

	override fun showCancelLessonSubmitted(t: String) {
		super.showCancelLessonSubmitted(t)
	}

	override fun showAppConfig(result: AppConfigEntity) {
		super.showAppConfig(result)
	}

	// Created with the activity as its argument, apart from the presenter the fragment creates for
	// itself.
	override fun createPresenter(): UserPresenter = UserPresenterImpl(this)

	private fun replaceFragment(fragment: Fragment) {
		// The fragment is tagged with its simple class name so it can be found by tag. commit() is
		// asynchronous, so the fragment attaches after this method returns.
		supportFragmentManager
			.beginTransaction()
			.replace(R.id.fl_container, fragment, fragment::class.java.simpleName)
			.commit()
	}
}
