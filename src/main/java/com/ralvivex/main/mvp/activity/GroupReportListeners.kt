package com.ralvivex.main.mvp.activity

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.Toast
import com.jalmetro.common.utils.OssUploader
import com.jalmetro.common.widget.CustomToast
import com.ralvivex.main.R
import com.ralvivex.main.http.HttpResultCallback
import io.reactivex.functions.Consumer
import java.io.File

/** A checked reason becomes the report's one reason: the other boxes are cleared. */
internal open class ReasonCheckListener(private val activity: GroupReportActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            activity.reportReason = button.text.toString()
            for (id in intArrayOf(R.id.rp1, R.id.rp2, R.id.rp3, R.id.rp4, R.id.rp5, R.id.rp6)) {
                if (id != button.id) activity.findViewById<CompoundButton>(id).isChecked = false
            }
        } else if (activity.reportReason == button.text.toString()) {
            activity.reportReason = ""
        }
    }
}

internal class Rp1CheckListener(activity: GroupReportActivity) : ReasonCheckListener(activity)
internal class Rp2CheckListener(activity: GroupReportActivity) : ReasonCheckListener(activity)
internal class Rp3CheckListener(activity: GroupReportActivity) : ReasonCheckListener(activity)
internal class Rp4CheckListener(activity: GroupReportActivity) : ReasonCheckListener(activity)
internal class Rp5CheckListener(activity: GroupReportActivity) : ReasonCheckListener(activity)
internal class Rp6CheckListener(activity: GroupReportActivity) : ReasonCheckListener(activity)

/** A tap on the page outside the text box puts the keyboard away. */
internal class ManageClickListener(private val activity: GroupReportActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(v.windowToken, 0)
    }
}

/** Back goes the way of the back key: with anything entered, the exit is confirmed first. */
internal class ReportBackClickListener(private val activity: GroupReportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    }
}

internal class ExitClickListener(private val activity: GroupReportActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = activity.finish()
}

/** A report needs its reason; the pictures are uploaded first and sent as their addresses, comma-separated. */
internal class SubmitClickListener(private val activity: GroupReportActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.reportReason.isEmpty()) {
            CustomToast.getInstance().showText(activity, activity.getString(R.string.group_report_no_reason), Toast.LENGTH_LONG)
            return
        }
        v.isEnabled = false
        val pictures = ArrayList(activity.getPictures())
        Thread {
            val urls = pictures.map { File(it) }.map { OssUploader.uploadFile(it.name, it.absolutePath) }
            activity.runOnUiThread {
                if (urls.any { it.isEmpty() }) {
                    v.isEnabled = true
                    CustomToast.getInstance().showText(activity, activity.getString(R.string.internet_error), Toast.LENGTH_LONG)
                } else {
                    activity.submitReport(urls.joinToString(","))
                }
            }
        }.start()
    }
}

/** With the permissions granted, the gallery opens for up to [count] pictures. */
internal class PermissionConsumer(private val activity: GroupReportActivity, private val count: Int) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) activity.openGallery(count)
    }
}

internal class ReportCallback(private val activity: GroupReportActivity) : HttpResultCallback<Any>() {
    override fun OnSuccess(t: Any?) {
        CustomToast.getInstance().showText(activity, activity.getString(R.string.group_report_done), Toast.LENGTH_LONG)
        activity.finish()
    }

    override fun onFail(e: Exception) {
        activity.findViewById<View>(R.id.btn_submit142).isEnabled = true
        CustomToast.getInstance().showText(activity, e.message ?: activity.getString(R.string.internet_error), Toast.LENGTH_LONG)
    }
}
