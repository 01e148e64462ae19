/*
 * Displays one image whose address comes from the "pic" entry of params, which
 * LookImageActivity$$ARouter$$Autowired fills from the intent extra. initView sets up the
 * status-bar spacer and the top bar, and initData starts loading the image into the PhotoView.
 */
package com.evtaza.hkclass.ui.user.teacher.evalute2

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.evtaza.hkclass.R
import com.luck.picture.lib.photoview.PhotoView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.bumptech.glide.Glide
import com.jalmetro.common.base.BaseActivity

@Route(path = "/hk/image/loock")
class LookImageActivity : BaseActivity() {
    @JvmField
    @Autowired(name = "params")
    var params: Map<String, Any> = HashMap()

    override fun initView() {
        // Sizes the spacer view to the device status bar height so the top bar sits below it.
        findViewById<View>(R.id.statusBar)!!.layoutParams.height =
            QMUIStatusBarHelper.getStatusbarHeight(this)
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton()
            .setOnClickListener (CloseImageListener(this))
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("预览")
    }

    override fun getLayoutId(): Int  = R.layout.activity_look_image

    override fun initData() {
        (params["pic"] as String).let {
            Glide.with(this)
                .load(it)
                .placeholder(R.drawable.ic_default_avatar)
                .into(findViewById<PhotoView>(R.id.iv_look))
        }
    }
}
