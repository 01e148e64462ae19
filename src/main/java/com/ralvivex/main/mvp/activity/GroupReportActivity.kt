/*
 * Builds a group report from a reason set by the six rp check listeners, free text and up to six
 * pictures, then sends it with the group id through HttpControl.submitGroupReport. picPaths and
 * selectedMedia are parallel lists, index for index: onActivityResult refills both from
 * PictureSelector, removePicture drops one index from both, and after each change the adapter is
 * rebound with a flag that is false only when exactly six pictures are held. The back key asks for
 * confirmation once any input exists. submitReport receives the pictures' info as a ready string
 * from its caller.
 */
package com.ralvivex.main.mvp.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.ralvivex.main.adapter.SelectGroupReportPicAdapter
import com.ralvivex.main.base.BaseActivity
import com.ralvivex.main.view.dialog.SmartDialog
import com.ralvivex.main.model.ReportModel
import com.ralvivex.main.http.HttpControl
import com.tbruyelle.rxpermissions2.RxPermissions
import com.jalmetro.common.log.LogUtils
import com.jalmetro.common.permission.requestPermissions
import com.jalmetro.common.utils.ImageEngineFactory
import com.apollo.qicaobear.type.ReportRequest
import com.ralvivex.main.R
import kotlinx.android.synthetic.main.activity_group_report.*

//群举报
class GroupReportActivity : BaseActivity() {

    // Paths of the chosen pictures, always kept in step with selectedMedia; getPictures returns
    // this same list, not a copy.
    private val picPaths = ArrayList<String>()
    // Passed back to the picker so earlier choices show as already selected.
    private val selectedMedia = ArrayList<LocalMedia>()
    public fun getPictures(): ArrayList<String> {
        return picPaths
    }

    //选择的举报原因
    internal var reportReason = ""
    private var picAdapter: SelectGroupReportPicAdapter? = null
    private var permissions: RxPermissions? = null
    private var reportModel: ReportModel? = null
    // Filled from the groupChatId extra in initViews.
    private var groupId = ""

    // Each listener gets this activity and reaches back into it, for example to set reportReason
    // or call submitReport.
    private fun setListener() {
        rp1.setOnCheckedChangeListener(
            Rp1CheckListener(this)
        )
        rp2.setOnCheckedChangeListener(
            Rp2CheckListener(this)
        )
        rp3.setOnCheckedChangeListener(
            Rp3CheckListener(this)
        )
        rp4.setOnCheckedChangeListener(
            Rp4CheckListener(this)
        )
        rp5.setOnCheckedChangeListener(
            Rp5CheckListener(this)
        )
        rp6.setOnCheckedChangeListener(
            Rp6CheckListener(this)
        )
        manage.setOnClickListener(
            ManageClickListener(this)
        )

        back.setOnClickListener(
            ReportBackClickListener(this)
        )

        btn_submit142.setOnClickListener(
            SubmitClickListener(this)
        )

    }

    // The adapter starts bound to the empty picPaths with the flag true, in a three-column grid
    // whose nested scrolling is off.
    private fun initViews() {
        picAdapter = SelectGroupReportPicAdapter(this, true)
        recyecler143.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        recyecler143.adapter = picAdapter
        recyecler143.isNestedScrollingEnabled = false
        picAdapter?.bindGroupData(picPaths, true)
        reportModel = ReportModel()

        groupId = intent.getStringExtra("groupChatId").toString()
    }

    //提交
    internal fun submitReport(picsInfo: String) {
        // Fills the request from the text field, the chosen reason and the group id, which is
        // converted from the intent string to Int here.
        val request = ReportRequest.builder()
        request.picsInfo(picsInfo)
        request.content( et_report_content142.text.toString() ) // 举报内容
        request.reason( reportReason )  // 举报理由
        request.groupId(groupId.toInt())  // 群ID

        // The server reply goes to ReportCallback with this activity.
        HttpControl.submitGroupReport(request, ReportCallback(this))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_report)
        // Listeners are set before initViews creates the adapter and reads groupId.
        setListener()
        initViews()
    }

    // The permissions are asked twice: first through the requestPermissions extension with the
    // camera rationale text, then inside its callback through RxPermissions, whose result goes to
    // PermissionConsumer along with count.
    fun startSelectPicAndTake(activity: FragmentActivity, count: Int) {
        val permissionList = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val content = this.resources.getString(R.string.app_permission_camera_image_picker)
        activity.requestPermissions(permissionList, content) {
            permissions = RxPermissions(activity)
            permissions?.request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )?.subscribe(
                PermissionConsumer(
                    this, count
                )
            )
        }
    }

    fun selectPictures() {
        // Six is the same limit that removePicture and onActivityResult use for the adapter flag.
        startSelectPicAndTake(this, 6)
    }

    // Copies both lists first because they are cleared before the refill; for paths [a, b, c] and
    // position 1 the result is [a, c], and an out-of-range position keeps every item.
    fun removePicture(position: Int) {
        val oldPaths = ArrayList<String>(picPaths)
        val oldMedia = ArrayList<LocalMedia>(selectedMedia)
        picPaths.clear()
        selectedMedia.clear()
        for (i in 0 until oldPaths.size) {
            if (i != position) {
                picPaths.add(oldPaths[i])
                selectedMedia.add(oldMedia[i])
            }
        }
        // False is passed only when exactly six remain, the same rule used after picking.
        if (picPaths.size == 6) {
            picAdapter?.bindGroupData(picPaths, false)
        } else {
            picAdapter?.bindGroupData(picPaths, true)
        }
    }

    // Opens the image picker for up to maxNum images, with the camera button, multi-select and
    // compression; request code 2 matches the branch in onActivityResult, and any exception is
    // only logged.
    fun openGallery(maxNum: Int) {
        // 进入相册
        try {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(false)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .minimumCompressSize(1024)
                .compress(true) // 是否压缩
                .isDragFrame(true)
                .imageFormat(".png")
                .withAspectRatio(1, 1) //裁剪比例 如16:9 3:2 3:4 1：1 可自定义
                .imageEngine(ImageEngineFactory.create())// 图片列表由此加载
                .maxSelectNum(maxNum)// 最大图片选择数量 int
                .selectionMedia(selectedMedia)// 是否传入已选图片
                .previewEggs(false)//预览图片时是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropWH(800, 800)// 裁剪宽高比，设置了width、height级比例将被忽略
                .synOrAsy(false)//同步true或异步false 压缩
                .forResult(2)
        } catch (exp: Exception) {
            LogUtils.error("", exp.toString(), exp)
        }

    }

    // If a reason, text or any picture exists, the event is consumed and the exit dialog is shown,
    // with leaving done by ExitClickListener; with no input the activity finishes and the key goes
    // on to super.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (reportReason.isNotEmpty() || et_report_content142.text.toString().isNotEmpty() ||
                picPaths.size > 0) {
                SmartDialog.with(
                    this, R.string.notice,
                    R.string.group_report_exit
                ).setPositive(R.string.exit,
                    ExitClickListener(this)
                ).show()
                return true
            } else {
                finish()
                return super.onKeyDown(keyCode, event)
            }
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    // Only RESULT_OK with request code 2 is handled; both lists are replaced by the picker's
    // result, so six returned pictures rebind the adapter with false.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2 -> // 图片选择结果回调
                    try {
                        val localMediaList = PictureSelector.obtainMultipleResult(data)
                        selectedMedia.clear()
                        selectedMedia.addAll(localMediaList)
                        picPaths.clear()
                        for (media in selectedMedia) {
                            picPaths.add(media.path)
                        }
                        if (picPaths.size == 6) {
                            picAdapter?.bindGroupData(picPaths, false)
                        } else {
                            picAdapter?.bindGroupData(picPaths, true)
                        }
                        LogUtils.log("", "")
                    } catch (exp: Exception) {
                        LogUtils.error("", exp.toString(), exp)
                    }

            }

        }
    }
}
