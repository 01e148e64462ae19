/*
 * Collects feedback text plus up to three photos and uploads the photos when the user submits.
 * photos backs a three-column grid, and its last item is the addButton placeholder until three
 * photos fill the slots. Tapping the placeholder runs a permission check that ends in openGallery.
 * PhotoResultCallback merges the picks through onPhotosSelected. Submitting starts a PhotoUploader
 * thread, which reads photos and appends URLs to photoPaths. Those two lists, progressDialog and
 * photoAdapter are shared with the helper classes. onCreate must read the arguments before
 * initData builds the views.
 */
package com.evtaza.hkclass.ui.user.feedback

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.PhotoEntity
import com.evtaza.hkclass.ui.adapter.PickPhotoAdapter
import com.evtaza.hkclass.ui.user.presenter.UserPresenterImpl
import com.evtaza.hkclass.ui.user.view.UserPresenter
import com.evtaza.hkclass.ui.user.view.UserView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.jalmetro.common.base.AbsMvpFragment
import com.jalmetro.common.permission.checkAndRequestPermissions
import com.jalmetro.common.utils.ImageEngineFactory
import com.jalmetro.common.widget.EditTextLimitLayout
import permissions.dispatcher.PermissionRequest

class FeedbackFragment:AbsMvpFragment<UserPresenter,UserView>(),UserView {

    /**
     * 课程名称
     */
    private var lessonName:String? = null
    private var bookLessonId:Int = 0
     private var lessonId:Int = 0

      /**
       * Filled on the upload thread, one URL per non-placeholder photo, in the order of photos.
       */
      internal val photoPaths: MutableList<String> = mutableListOf()

    override fun createPresenter(): UserPresenter = UserPresenterImpl(requireContext())
    /**
     * 图片列表
     */
    internal val photos:MutableList<PhotoEntity> = mutableListOf()

    /**
     * 添加图片按钮
     */
    private val addButton = PhotoEntity("", true)

    private val selectedUris: MutableList<Uri> = mutableListOf()

    /**
     * Created lazily by the first uploadPhotos call and reused on later submits. It is internal so
     * the other classes in the module can reach it.
     */
    internal var progressDialog: ProgressDialog? = null

    override fun initData() {
        view?.findViewById<TextView>(R.id.tv_lesson)?.text = "当前课节：$lessonName"
        requireView().findViewById<EditTextLimitLayout>(R.id.etll).apply {
            val submitButton =  requireView().findViewById<Button>(R.id.btn_submit)
            // Sets the starting state from the text already present. The listener below keeps the
            // button in sync afterwards, enabled only while there is text.
            submitButton.isEnabled = !TextUtils.isEmpty(getEditTextContent())
            setOnAfterTextChangedListener(object :EditTextLimitLayout.OnAfterTextChanged{
                override fun onAfterTextChanged(hasText: Boolean) {
                    requireView().findViewById<Button>(R.id.btn_submit).isEnabled = hasText
                }
            })
        }
        requireView().findViewById<Button>(R.id.btn_submit).apply {
            setOnClickListener {
                uploadPhotos()
            }
        }

        // The list starts as just the placeholder, so the grid first shows a single add tile.
        photos.add(addButton)

        val rv = requireView().findViewById<RecyclerView>(R.id.rv_photo)
        rv.layoutManager = GridLayoutManager(requireActivity(),3)
        // The first lambda acts only on the placeholder and goes through the permission check,
        // whose callback is showNeedPermission. The second lambda handles removal.
        photoAdapter =  PickPhotoAdapter(photos,{ entity ->
            if (entity.isButton){
                val requiredPermissions = arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                checkAndRequestPermissions(
                    requireContext(),
                    requiredPermissions,
                    resources.getString(R.string.app_permission_camera_image_picker),
                    { showNeedPermission() }
                )
            }
        },{ pos, entity ->

            removePhotoAt(pos, entity)
        })
        rv.adapter = photoAdapter
    }


    var photoAdapter : PickPhotoAdapter ? = null
        private set

    /**
     * Example with [A,B,+]: removing A gives [B,+] and a single-item notify. Example with a full
     * [A,B,C]: addButton is appended before B is removed, giving [A,C,+]. Two positions change, so
     * the whole set is refreshed.
     */
    private fun removePhotoAt(pos: Int, entity: PhotoEntity) {

        if (photos.size>=3){
            if (photos.last().isButton){
                photos.remove(entity)
                photoAdapter?.notifyItemRemoved(pos)
            }else{
                photos.add(photos.size,addButton)
                photos.remove(entity)
                photoAdapter?.notifyDataSetChanged()
            }
        }else{
            photos.remove(entity)
            photoAdapter?.notifyItemRemoved(pos)
        }
    }


    override fun getLayoutId(): Int  = R.layout.fragment_feedback

    override fun bindViews(view: View) {
    }

    companion object{
        /**
         * These argument keys must match the ones read back in onCreate.
         */
        fun newInstance(lessonName:String,bookLessonId:Int,lessonId:Int) = FeedbackFragment().apply {
            arguments = Bundle().apply {
                putString("lessonName",lessonName)
                putInt("bookLessonId",bookLessonId)
                putInt("lessonId",lessonId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, the fields keep null and 0.
        arguments?.let {
            lessonName = it.getString("lessonName")
            bookLessonId = it.getInt("bookLessonId")
            lessonId = it.getInt("lessonId")
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled there, which is the code used by showNeedPermission.
        handlePermissionResult(requestCode, grantResults )
    }

    private fun openGallery() {
        // photos counts the placeholder, so 4 - size is the number of free slots. [+] allows 3
        // picks and [A,B,+] allows 1.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).imageEngine(ImageEngineFactory.create())
            .selectionMode(PictureConfig.MULTIPLE).isWeChatStyle(true).isCamera(true).isZoomAnim(true).maxSelectNum(4 - photos.size)
            .minSelectNum(0).imageSpanCount(3).isGif(false).isPreviewImage(true).isCompress(true)
            .compressFocusAlpha(true).minimumCompressSize(100).synOrAsy(true).isReturnEmpty(true)
            .forResult(PhotoResultCallback(this))
    }

    private fun uploadPhotos() {
        // Nothing is uploaded while only the placeholder is present.
        if (photos.size <= 1 && photos[0].isButton) {
            return
        }
        if (progressDialog == null) {
            progressDialog = ProgressDialog(requireContext())
            progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            // Not cancelable, so the user cannot dismiss the spinner while the upload thread runs.
            progressDialog?.setCancelable(false)
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setTitle("图片上传中")
        }
        if (progressDialog?.isShowing == false) {
            progressDialog?.show()
        }
        try {
            // The catch covers only a failure to start the thread. Errors inside PhotoUploader.run
            // are not caught here.
            Thread(PhotoUploader(this)).start()
        } catch (e: Exception) {
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
            }
        }
    }

    /**
     * Reached after the user has denied and asked not to be asked again. The positive button opens
     * this app's system settings page.
     */
    fun showPermissionRationale() {
        AlertDialog.Builder(requireContext()).setTitle("提示").setCancelable(false)
            .setMessage("如果要是用此功能必须要同意：\n android.permission.RECORD_AUDIO：录音权限\nandroid.permission.READ_EXTERNAL_STORAGE：读写手机内容存卡权限此权限")
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .setPositiveButton("去设置") { _, _ -> PermissionUtils.launchAppDetailsSettings() }
            .create().show()
    }

    fun pickPhotoWithPermission() {
        openGallery()
    }

    /**
     * Example: [+] with picks A, B, C. A is inserted before the placeholder, giving [A,+]. B gives
     * [A,B,+]. C finds size 3 with the placeholder last and replaces it, giving [A,B,C]. A null
     * media in the size < 3 branch is skipped.
     */
    fun onPhotosSelected(result: List<LocalMedia?>) {
        for (media in result) {
            // 已有 3 项时替换末项，否则插入到添加按钮之前
            if (photos.size == 3) {
                if (photos.last().isButton) {
                    photos[photos.lastIndex] = media?.path?.let { PhotoEntity(it, false) }!!
                    continue
                }
                photos[photos.lastIndex] = addButton
                continue
            }
            if (photos.size < 3) {
                val entity = media?.let { PhotoEntity(it.path, false) }
                if (entity != null) {
                    photos.add(photos.size - 1, entity)
                }
            }
        }
    }

    fun showCameraPermissionDenied() {
        ToastUtils.showShort("此功能需要相机和文件存储权限")
    }

    fun proceedRequest(request: PermissionRequest) {
        // Hands control to the request passed in, which decides how the permission flow continues.
        request.proceed()
    }
}
