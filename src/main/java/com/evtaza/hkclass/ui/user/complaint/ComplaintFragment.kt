/*
 * Lets the user pick one complaint type, write a description and submit it, and offers a call to
 * the service number. initData asks the presenter for the app config, and showAppConfig stores the
 * type list and phone number, then builds one button per type in the flexbox. The selected type is
 * kept in selectedTypeIndex; button clicks change it, and submission reads it back from the
 * buttons' text. Submitting goes through a confirmation dialog to the presenter, and the success
 * callback closes the host activity. Calling checks the number, then runs the CALL_PHONE
 * permission flow from ComplaintFragmentPermissions before dialing.
 */
package com.evtaza.hkclass.ui.user.complaint

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PhoneUtils
import com.google.android.flexbox.FlexboxLayout
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.AllOrderEntity
import com.evtaza.hkclass.entrity.AppConfigEntity
import com.evtaza.hkclass.entrity.TeacherEvaluateEntity
import com.evtaza.hkclass.entrity.TeacherHomepageEntity
import com.evtaza.hkclass.ui.user.presenter.UserPresenterImpl
import com.evtaza.hkclass.ui.user.view.UserPresenter
import com.evtaza.hkclass.ui.user.view.UserView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.jalmetro.common.base.AbsMvpFragment
import com.jalmetro.common.permission.requestPermissionWithTip
import com.jalmetro.common.widget.CustomToast
import kotlinx.android.synthetic.main.fragment_complaint.*
import permissions.dispatcher.PermissionRequest

class ComplaintFragment : AbsMvpFragment<UserPresenter, UserView>(), UserView {

	/**
	 * Filled only by showAppConfig. Its order matches the order of the buttons in
	 * flComplaintTypes.
	 */
	private val complaintTypes = mutableListOf<String>()
	/**
	 * Starts at 0, so the first type is preselected once buttons exist. It is not reset when the
	 * list is reloaded.
	 */
	private var selectedTypeIndex = 0
	/**
	 * Empty until the config arrives, and clickCallPhone stops with a toast while it is empty.
	 */
	private var servicePhone = ""

	override fun getLayoutId(): Int = R.layout.fragment_complaint

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
		}
	}

	override fun initData() {
		// The config comes back through showAppConfig, not as a return value.
		loadComplaintTypes()
	}

	override fun initViews(view: View) {
		btnServicePhone.setOnClickListener {
			clickCallPhone()
		}

		btnSubmit.setOnClickListener {
			showSubmitDialog()
		}
	}

	override fun showAppConfig(result: AppConfigEntity) {
		// Clearing first means a repeated config response replaces the list instead of appending
		// to it.
		complaintTypes.clear()
		complaintTypes.addAll(result.complaintSelectList)
		servicePhone = result.servicePhone
		renderComplaintTypes()
	}

	private fun clickCallPhone() {
		// This check runs before any permission work, so no prompt appears when there is no
		// number.
		if (StringUtils.isEmpty(servicePhone)) {
			ToastUtils.showShort("客服电话为空")
			return
		}
		// dialPhoneWithCheck is passed as the action to run, and it checks the permission again
		// itself.
		requireContext().requestPermissionWithTip(
			arrayOf(Manifest.permission.CALL_PHONE),
			resources.getString(R.string.app_permission_call_phone),
			{ dialPhoneWithCheck() }
		)
	}

	/**
	 * Reached only after the permission check passes, either in dialPhoneWithCheck or in the
	 * result handler.
	 */
	@SuppressLint("MissingPermission")
	fun dialPhone() {
		PhoneUtils.call(servicePhone)
	}

	fun showCallPhoneRationale(request: PermissionRequest) {
		// For a CallPhonePermissionRequest, proceed() issues the permission request again.
		request.proceed()
	}

	/**
	 * Empty, so a denial that can still be asked again does nothing.
	 */
	fun onCallPhonePermissionDenied() {
	}

	/**
	 * Shown when the permission was refused and the system will not prompt again. The positive
	 * button opens this app's details page in settings, found by its package name.
	 */
	fun showNeverAskAgainDialog() {
		AlertDialog.Builder(requireContext())
			.setTitle("提示")
			.setMessage("如果要是用此功能必须要同意：\nandroid.permission.CALL_PHONE：拨打电话权限")
			.setPositiveButton("去设置") { _, _ ->
				startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
			}
			.setNegativeButton("取消") { dialog, _ ->
				dialog.dismiss()
			}
			.setCancelable(false)
			.show()
	}

	/**
	 * Finishing the host activity also removes this fragment.
	 */
	override fun showComplaintSubmitted(result: String) {
		CustomToast.getInstance().showNoContextText("提交成功", Toast.LENGTH_SHORT)
		requireActivity().finish()
	}

	override fun showContract(message: String, fundPackageId: AllOrderEntity.OrderDetail.SubOrderDetail) {
		super.showContract(message, fundPackageId)
	}

	override fun showLeaveRecords(records: List<com.evtaza.hkclass.entrity.LeaveRecordPage.LeaveRecordEntity>) {
		super.showLeaveRecords(records)
	}

	override fun showLeaveSubmitted(result: String) {
		super.showLeaveSubmitted(result)
	}

	override fun showLeaveError(message: String) {
		super.showLeaveError(message)
	}

	override fun showLeaveRecordsError() {
		super.showLeaveRecordsError()
	}

	override fun showContractError(message: String) {
		super.showContractError(message)
	}

	override fun showAllOrders(result: List<AllOrderEntity>) {
		super.showAllOrders(result)
	}

	override fun showOrdersError() {
		super.showOrdersError()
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

	/**
	 * Uses requireContext, so the presenter can only be created while the fragment is attached.
	 */
	override fun createPresenter(): UserPresenter = UserPresenterImpl(requireContext())

	private fun renderComplaintTypes() {
		// Old buttons are removed so that child indexes in flComplaintTypes line up with
		// complaintTypes again.
		flComplaintTypes.removeAllViews()
		complaintTypes.forEachIndexed { index, type ->
			val button = Button(requireContext()).apply {
				background = ResourcesCompat.getDrawable(resources, R.drawable.complaint_btn_type, null)
				setTextColor(ResourcesCompat.getColor(resources, R.color.black_333, null))
				textSize = 13f
				text = type
				// For example, with three types and selectedTypeIndex 0, only the first button
				// starts selected.
				isSelected = selectedTypeIndex == index
				setOnClickListener {
					// Stores the index captured for this button, then refreshes the selected state
					// of all buttons.
					selectedTypeIndex = index
					updateTypeSelection()
				}
				// Adds 10dp on each side and no vertical padding. The 36dp height comes from the
				// layout params below.
				val horizontalPadding = SizeUtils.dp2px(10f)
				setPadding(horizontalPadding, 0, horizontalPadding, 0)
			}
			val params = FlexboxLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				SizeUtils.dp2px(36f)
			)
			flComplaintTypes.addView(button, params)
		}
	}

	private fun updateTypeSelection() {
		// Relies on flComplaintTypes holding only the type buttons, so that a child's index equals
		// its type index.
		flComplaintTypes.children.forEachIndexed { index, view ->
			view.isSelected = selectedTypeIndex == index
		}
	}

	private fun showSubmitDialog() {
		KeyboardUtils.hideSoftInput(requireActivity())
		// Read from the buttons, not from complaintTypes. An empty list gives "" and the
		// choose-a-type toast.
		val content = getSelectedType()
		if (StringUtils.isEmpty(content)) {
			ToastUtils.showShort("请选择类型")
			return
		}
		val detail = etComplaintContent.getEditTextContent()
		if (StringUtils.isEmpty(detail)) {
			ToastUtils.showShort("请输入详细描述")
			return
		}

		QMUIDialog.MessageDialogBuilder(requireContext()).apply {
			setTitle("提示")
			setMessage("是否确认提交？")
			addAction(0, "取消", QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, _ ->
				dialog.dismiss()
			}
			// Sends the detail and type that were read before the dialog was built.
			addAction(0, "确认", QMUIDialogAction.ACTION_PROP_POSITIVE) { dialog, _ ->
				sendComplaint(detail, content)
				dialog.dismiss()
			}
			// The user must answer with a button, because back or a tap outside does not dismiss
			// the dialog.
			setCancelable(false)
		}.create().show()
	}

	private fun sendComplaint(detail: String, content: String) {
		getPresenter()?.submitComplaint(detail, content)
	}

	private fun getSelectedType(): String {
		flComplaintTypes.children.forEachIndexed { index, view ->
			if (selectedTypeIndex == index) {
				// The cast holds because renderComplaintTypes adds only Buttons.
				return (view as Button).text.toString()
			}
		}
		return ""
	}

	private fun loadComplaintTypes() {
		getPresenter()?.loadAppConfig()
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// The member takes three parameters, so this two-argument call resolves to the extension
		// in ComplaintFragmentPermissions that handles the CALL_PHONE result.
		onRequestPermissionsResult(requestCode, grantResults)
	}

	companion object {

		/**
		 * The arguments bundle is empty, and onCreate takes nothing from it.
		 */
		fun newInstance() = ComplaintFragment().apply {
			arguments = Bundle().apply {
			}
		}
	}
}
