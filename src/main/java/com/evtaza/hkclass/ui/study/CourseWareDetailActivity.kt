/*
 * Shows a course-ware PDF from the "courseWareUrl" route param. initView reads the URL, sets up
 * the top bar, the status bar height and a spinner dialog, opens a GET HttpURLConnection, then
 * starts a PdfLoadTask thread. That task reaches the connection, PDF view, configurator and dialog
 * only through the companion's static accessors. onDestroy disconnects the connection and
 * interrupts the thread.
 */
package com.evtaza.hkclass.ui.study

import android.app.ProgressDialog
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.barteksc.pdfviewer.PDFView
import com.evtaza.hkclass.R
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.jalmetro.common.base.BaseActivity
import kotlinx.android.synthetic.main.activity_course_ware_detail.*
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

@Route(path = "/hk/study/courseware")
class CourseWareDetailActivity : BaseActivity() {

    @JvmField
    // 通过name来映射字段
    @Autowired(name = "params")  //自定义参数
    var routeParams: Map<String, Any> = HashMap()
    private var connection: HttpURLConnection? = null
    private lateinit var url: String
    private var pdfView: PDFView? = null
    private var configurator: PDFView.Configurator? = null
    private var loadingDialog: ProgressDialog? = null
    private var downloadThread: Thread? = null

    override fun getLayoutId(): Int = R.layout.activity_course_ware_detail

    override fun initParams() {
        try {
            // A missing key gives an empty string, and toString accepts any value type.
            url = (routeParams["courseWareUrl"] ?: "").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        // Reading params here sets url before the connection is opened below.
        initParams()
        topbar.addLeftBackImageButton().setOnClickListener(CloseCourseWareClickListener(this))
        topbar.setTitle("查看课件")
        val view = findViewById<View>(R.id.statusBar)
        view.layoutParams.height = QMUIStatusBarHelper.getStatusbarHeight(this)
        pdfView = findViewById(R.id.vPdfView)
        loadingDialog = ProgressDialog(this)
        loadingDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        // Neither back nor an outside touch closes the dialog, so it stays up until code dismisses
        // it.
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setTitle("课件加载中")
        try {
            loadingDialog?.show()
            connection = URL(url).openConnection() as HttpURLConnection
            // 1000 * 30 ms gives 30 seconds for both the connect and the read timeouts.
            connection?.setConnectTimeout(1000 * 30)
            connection?.setReadTimeout(1000 * 30)
            connection?.requestMethod = "GET"
        } catch (e: IOException) {
            e.printStackTrace()
            loadingDialog?.dismiss()
        }
        // The task is given the activity itself and works on its private fields through the
        // companion accessors.
        downloadThread = Thread(PdfLoadTask(this))
        downloadThread?.start()
    }

    override fun releaseResources() {
    }

    /** The loading task's access to the screen's state. */
    companion object {
        @JvmStatic
        fun getConnection(activity: CourseWareDetailActivity) = activity.connection

        @JvmStatic
        fun getPdfView(activity: CourseWareDetailActivity) = activity.pdfView

        @JvmStatic
        fun getConfigurator(activity: CourseWareDetailActivity) = activity.configurator

        @JvmStatic
        fun setConfigurator(activity: CourseWareDetailActivity, configurator: PDFView.Configurator?) {
            activity.configurator = configurator
        }

        @JvmStatic
        fun getLoadingDialog(activity: CourseWareDetailActivity) = activity.loadingDialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnecting closes the connection that the task thread may still be reading from.
        connection?.disconnect()
        // A thread that is still alive is interrupted. In both branches the reference is cleared.
        if (downloadThread?.isAlive == true || downloadThread?.isInterrupted == true) {
            downloadThread?.interrupt()
            downloadThread = null
        } else {
            downloadThread = null
        }
    }
}
