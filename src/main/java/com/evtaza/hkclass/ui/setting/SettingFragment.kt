/*
 * Builds the profile and settings screen: a grouped list of rows for avatar, name, age, cache
 * size, recognition level, device info, log upload and privacy policy, each handing this fragment
 * to its own click listener. Changing the avatar runs openGallery, then onActivityResult, then
 * handlePickedImage, then uploadAvatar. The upload sets the new URL on AppSettings.user and passes
 * that user to presenter.updateUser. The birthday picker does the same with a birthday timestamp.
 * applyUser stores the returned user and redraws the rows. initViews must run first, because it
 * creates the rows, uploadDialog and timePickerView that the later steps use.
 */
package com.evtaza.hkclass.ui.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ToastUtils
import com.evtaza.hkclass.R
import com.evtaza.hkclass.ui.setting.contract.UserApplyContract
import com.evtaza.hkclass.ui.setting.contract.UserUpdateContract
import com.evtaza.hkclass.ui.setting.presenter.SettingPresenter
import com.evtaza.hkclass.utils.ImageLoader
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView
import com.jalmetro.common.base.AbsMvpFragment
import com.jalmetro.common.entry.User
import com.jalmetro.common.provider.IModuleSever
import com.jalmetro.common.utils.AppSettings
import com.jalmetro.common.utils.OssUploader
import com.jalmetro.common.utils.Preference
import kotlinx.android.synthetic.main.fragment_setting.*
import permissions.dispatcher.PermissionRequest
import java.io.File
import java.text.DecimalFormat
import java.util.Calendar
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow

class SettingFragment : AbsMvpFragment<UserUpdateContract, UserApplyContract>(),
    UserApplyContract {
    /**
     * Created in initViews and refreshed by updateUser; while null, updateUser leaves the avatar
     * alone.
     */
    private var avatarView: ImageView? = null
    private var nicknameItem: QMUICommonListItemView? = null
    private var ageItem: QMUICommonListItemView? = null
    private var cacheItem: QMUICommonListItemView? = null
    /**
     * Created in initViews, shown by uploadAvatar and dismissed by both upload callbacks; other
     * classes can read it but only this class assigns it.
     */
    var uploadDialog: ProgressDialog? = null
        private set

    //需要声明一个OSSAsyncTask，用于获取上传任务的返回结果
    private  var task: OSSAsyncTask<PutObjectResult>? = null

    /**
     * lateinit, so reading it before initViews has built it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var timePickerView: TimePickerView

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting
    }

    /**
     * The isAdded guard matters because requireContext throws once the fragment is detached; a
     * null avatar loads as an empty string.
     */
    private fun updateUser(user: User) {
        if (isAdded) {
            avatarView?.run {
                ImageLoader.load(requireContext(), user.avatar ?: "", this)
            }
            nicknameItem?.run {
                detailText = user.nickname
            }
            ageItem?.run {
                detailText = user.age
            }
        }
    }

    private fun getCacheSize(): String {
        // Measures the app's external files root; external storage must be available, because a
        // null directory fails at the non-null assertion.
        val cacheFolder = requireContext().getExternalFilesDir("")!!
        // The Long total is passed on as a String and turned back into a number in formatFileSize.
        return formatFileSize(calculateDirSize(cacheFolder.absolutePath).toString())
    }

    private fun getRecognitionLevel(): CharSequence {
        return Preference.getInstance().recognitionLevel.toString()
    }

    private fun initLogoutButton() {
        btnLogout.setOnClickListener {
            // logout runs only from the confirm action; the other action just dismisses the
            // dialog.
            QMUIDialog.MessageDialogBuilder(requireContext())
                .setTitle("退出确认")
                .setMessage("确定要退出吗？")
                .addAction("确定"){ dialog, _ ->
                    dialog.dismiss()
                    logout()
                }.addAction("取消"){ dialog, _ -> dialog.dismiss() }.create().show()
        }
    }

    internal fun logout() {
        // The main module hands the token back to the server while it still holds it.
        (ARouter.getInstance().build("/ralvivex/server").navigation() as IModuleSever).logout()
        // Token and user are cleared only after the server-side logout call has been made.
        AppSettings.token = ""
        AppSettings.user = null
        // The current activity is finished, and login then opens with CLEAR_TASK plus NEW_TASK, so
        // no earlier screen stays on the back stack.
        requireActivity().finish()
        ARouter.getInstance().build("/hk/login").addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
    }

    /**
     * Looks up the same service route as logout; reached from outside through the companion's
     * uploadLogOf.
     */
    private fun uploadLog() {
        val sever = ARouter.getInstance().build("/ralvivex/server").navigation() as IModuleSever
        sever.uploadLog(requireContext())
    }

    override fun initData() {
    }

    override fun createPresenter(): UserUpdateContract {
        return SettingPresenter(requireContext())
    }

    @SuppressLint("UnsafeImplicitIntentLaunch")
    override fun initViews(view: View) {
        val user = AppSettings.user
        val avatar = user?.avatar ?: ""
        avatarView = ImageView(requireContext()).apply {
            val size = this@SettingFragment.resources.getDimension(R.dimen.dimen_dp20).toInt()
            layoutParams = ViewGroup.LayoutParams(size, size)
        }.also { avatarView ->
            ImageLoader.load(requireContext(), avatar, avatarView)
        }
        //时间选择器
        val selectedDate = Calendar.getInstance()
        // Calendar months start at 0, so month 1 is February: for a current year Y the wheel opens
        // at February 1 of Y−10.
        selectedDate.set(selectedDate.get(Calendar.YEAR)-10, 1, 1)
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // With setRangDate(endDate, startDate) below, the selectable range runs from February 1 of
        // Y−25 up to today.
        endDate.set(endDate.get(Calendar.YEAR)-25,1,1)
        timePickerView = TimePickerBuilder(requireContext(), OnTimeSelectListener { date, v ->//选中事件回调
            val user = AppSettings.user
            // The picked date is stored as Unix seconds, e.g. 1,000,000,000,000 ms becomes
            // 1,000,000,000; with no stored user nothing is sent.
            user?.birthday = date.time / 1000
            if (user != null) {
                presenter?.updateUser(user)
            }
        }).apply {
            //年月日时分秒 的显示与否，不设置则默认全部显示
            setType(booleanArrayOf(true, true, true, false, false, false))
            setCancelText("取消")//取消按钮文字
            setSubmitText("确定")//确认按钮文字
            setContentTextSize(18)//滚轮文字大小
            setTitleSize(20)//标题文字大小
            setTitleText("")//标题文字
            setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
            isCyclic(false)
            setTextColorCenter(0xff000000.toInt())
            //设置确定取消按钮颜色
            setSubmitColor(Color.parseColor("#FF00A9FF"))
            setCancelColor(Color.parseColor("#FFCCCCCC"))
            //设置轮滚文字颜色
            setTextColorOut(Color.parseColor("#FFFFFF"))
            //设置轮滚背景颜色
            setBgColor(Color.parseColor("#F6F7FC"))
            setDate(selectedDate)
            setRangDate(endDate,startDate)
            setLabel("年", "月", "日", "", "", "")
            isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            isAlphaGradient(true)
            isDialog(false)//是否显示为对话框样式
        }.build()

        // Uses the square avatarView, sized from dimen_dp20, as a custom accessory instead of a
        // chevron.
        val avatarItem =
            groupListView.createItemView("宝贝头像").apply {
                accessoryType = QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM
                addAccessoryCustomView(avatarView)
            }

        nicknameItem =
            groupListView.createItemView("宝贝姓名").apply {
                accessoryType = QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
                detailText = user?.nickname
            }

        ageItem =
                groupListView.createItemView("宝贝年龄").apply {
                    accessoryType = QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
                    detailText = user?.age
                }

        cacheItem = groupListView.createItemView("清理缓存").apply {
            accessoryType = QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
            // The size is computed once while the row is built; getCacheItem lets the clear
            // listener reach this row later.
            detailText = getCacheSize()
        }
        val recognitionItem = groupListView.createItemView("跟读打分识别度").apply {
            accessoryType = QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
            detailText = getRecognitionLevel()
        }
        val deviceInfoItem = groupListView.createItemView("设备信息").apply {
            accessoryType = QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
        }
        val settingItem = groupListView.createItemView("上传日志").apply {
            accessoryType = QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
        }
        val privacyItem = groupListView.createItemView("隐私政策").apply {
            accessoryType = QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
        }

        // Rows appear in the order they are added; the recognition row is also passed to its
        // listener so that the listener can change it.
        val sectionBuilder =
            QMUIGroupListView.newSection(requireContext()).apply {
                setUseTitleViewForSectionSpace(false)
            }
        sectionBuilder.addItemView(avatarItem, AvatarPermissionListener(this))
        sectionBuilder.addItemView(
            nicknameItem,
            RenameUserClickListener(this)
        )
        sectionBuilder.addItemView(
            ageItem,
            AgeClickListener(this)
        )
        sectionBuilder.addItemView(
            cacheItem,
            CacheClearListener(this)
        )
        sectionBuilder.addItemView(
            recognitionItem,
            RecognitionDegreeClickListener(this, recognitionItem)
        )
        sectionBuilder.addItemView(
            deviceInfoItem,
            DeviceInfoClickListener(this)
        )
        sectionBuilder.addItemView(
            settingItem,
            UploadLogClickListener(this)
        )
        sectionBuilder.addItemView(
            privacyItem,
            PrivacyPolicyClickListener.INSTANCE
        )
        sectionBuilder.addTo(groupListView)

        // Neither back nor an outside touch closes it, so only the upload callbacks dismiss it.
        uploadDialog = ProgressDialog(requireContext()).apply {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setTitle("图片上传中")
        }

        initLogoutButton()
    }

    /**
     * The object key is the file's own name, and the avatar URL in onSuccess is built from that
     * same name.
     */
    private fun uploadAvatar(file: File) {
        uploadDialog?.show()
        val put = PutObjectRequest( "demo-bucket", file.name, file.absolutePath)
        put.progressCallback = OSSProgressCallback<PutObjectRequest?> { request, currentSize, totalSize ->
            Log.e("continuing upload", "currentSize: $currentSize totalSize: $totalSize")
        }
        // The callbacks are not made on the UI thread here, so onSuccess moves dialog and
        // presenter work onto it through runOnUiThread.
        task= OssUploader.getClient().asyncPutObject(put,object: OSSCompletedCallback<PutObjectRequest,PutObjectResult>{
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                // The picked photo is the user's own file in the gallery, so it is kept; the dialog
                // is dismissed on the main thread.
                activity?.runOnUiThread { uploadDialog?.dismiss() }

                // 头像地址为存储空间地址加上传的文件名
                val url="http://demo-bucket.example/${file.name}"
                val user = AppSettings.user?.also { it.avatar = url }

                // If the fragment is detached (activity is null) or no user is stored, the
                // presenter is not called.
                user?.let { activity?.runOnUiThread { presenter?.updateUser(it) } }
                Log.w("UpdateUserPresenter", "putObject====${url}")

            }

            //上传失败回调，根据实际情况增加日志或或提示
            override fun onFailure(
                request: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                // 请求异常。
                clientException?.printStackTrace()

                Log.e("asyncPut",clientException.toString())
                // On failure the dialog is closed and the details are only logged; the user gets
                // no message.
                uploadDialog?.dismiss()
                serviceException?.apply {
                    // 服务异常。
                    Log.e("requestId", requestId)
                    Log.e("errorCode", errorCode)
                    Log.e("hostId", hostId)
                    Log.e("rawMessage", rawMessage)
                }
            }
        })
    }

    /**
     * An upload whose task has not completed is cancelled when the view goes away; a completed
     * task is left alone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (task!=null){
            //如果接口没有得到这个任务的返回结果可以调用此任务取消
            if (!task!!.isCompleted){
                if (task!=null){
                    task!!.cancel()
                }
            }
        }
    }

    /**
     * 删除指定的目录或文件
     *
     * @param file 要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false。
     */
    private fun deleteFile(file: File): Boolean {
        // A missing path returns false, and a plain file returns the result of delete.
        if (!file.exists()) return false
        if (file.isFile) {
            return file.delete()
        }
        // 如果是文件夹的话
        // 遍历该文件夹下所有的文件
        for (f in file.listFiles()) {
            // 递归删除每一个文件
            deleteFile(f)
        }
        // 删除该空文件夹
        return file.delete()
    }

    /**
     * Continues the pending permission request without showing any rationale first.
     */
    fun handlePermissionRequest(request: PermissionRequest) {
        request.proceed()
    }

    fun showCameraToast() {
        ToastUtils.showShort("此功能需要相机和文件存储权限")
    }

    /**
     * Not cancelable, so the user must pick either the dismiss button or the button that opens app
     * settings.
     */
    fun showPermissionDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setCancelable(false)
            .setMessage(
                """
                    此功能需要访问您的：
                    android.permission.CAMERA：相机权限
                    android.permission.READ_EXTERNAL_STORAGE：读写权限
                    android.permission.WRITE_EXTERNAL_STORAGE：存储权限
                    """.trimIndent()
            )
            .setNegativeButton("取消", DismissButtonListener.INSTANCE)
            .setPositiveButton("去设置", OpenAppSettingsListener.INSTANCE)
            .create()
            .show()
    }

    fun openGallery() {
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        intent.setType("image/*")
        // Request code 1001 is the one onActivityResult checks for.
        startActivityForResult(intent, 1001)
    }

    /**
     * Marks the host activity's result as OK, then stores and shows the user returned through
     * UserApplyContract.
     */
    override fun applyUser(result: User) {
        requireActivity().setResult(Activity.RESULT_OK)
        AppSettings.user = result
        updateUser(result)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, another request code or missing data is ignored without any message.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            uri?.apply {
                handlePickedImage(this)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handlePermissionResult(requestCode, grantResults)
    }

    /**
     * Gives listener classes in the same module access to the private delete and cache-row
     * members.
     */
    internal fun deleteFileOf(file: File) = deleteFile(file)

    internal fun getCacheItem() = cacheItem

    companion object {
        fun newInstance(): SettingFragment = SettingFragment()

        @JvmStatic
        fun uploadLogOf(fragment: SettingFragment) = fragment.uploadLog()

        @JvmStatic
        fun getRecognitionLevelOf(fragment: SettingFragment) = fragment.getRecognitionLevel()
    }

    /**
     * 递归求取目录文件的大小
     *
     * @return 返回大小
     */
    private fun calculateDirSize(path: String): Long {
        val f = File(path)
        var size: Long = 0
        // Returns 0 unless the path is an existing, readable, executable directory.
        if (!(f.exists() && f.canExecute() && f.canRead() && f.isDirectory)) {
            return size
        }
        // Adds up file lengths and recurses into subfolders: a 100-byte file plus a subfolder
        // holding 50 bytes gives 150.
        for (file in f.listFiles()) {
            size += if (file.isFile) {
                file.length()
            } else {
                calculateDirSize(file.toString())
            }
        }
        return size
    }

    /**
     * 格式化文件大小
     */
    private fun formatFileSize(size: String): String {
        val units = arrayOf("Bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB")
        val fsize: Float = size.toFloat()
        // Finds the power of 1024 below the size: 1536 gives floor(1.058) = 1, so KB.
        val digitGroups = floor(ln(fsize.toDouble()) / ln(1024.0)).toInt()
        // A size of zero returns before the divide and the unit lookup.
        if (fsize == 0f) {
            return "0 M"
        }
        val value = fsize / 1024.0.pow(digitGroups.toDouble())
        val digit: Int = if (digitGroups < 0) 0 else digitGroups
        val decimalFormat = DecimalFormat("#.00")
        // Two decimals, then back through Double, which drops a trailing zero: 1536 gives "1.50",
        // then 1.5, so "1.5KB"; 500 gives "500.0Bytes".
        return decimalFormat.format(value).toDouble().toString() + "" + units[digit]
    }

    /**
     * Any exception while resolving or uploading becomes a short toast; a null path skips the
     * upload silently.
     */
    private fun handlePickedImage(uri: Uri) {
        try {
            val path = getImagePath(requireContext(), uri)
            if (path != null) {
                uploadAvatar(File(path))
            }
        } catch (e: Exception) {
            ToastUtils.showShort("图片处理失败")
        }
    }

    /**
     * Reads the DATA column for the picked URI; a null cursor or a result with no rows returns
     * null, and use closes the cursor.
     */
    private fun getImagePath(context: Context, uri: Uri): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = context.contentResolver.query(uri, projection, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                return it.getString(columnIndex)
            }
        }
        return null
    }
}
