package com.ralvivex.main.provider

import android.content.Context
import android.widget.Toast
import com.ralvivex.main.utils.LogUtils
import com.ralvivex.main.view.Loading
import io.reactivex.functions.Consumer

/** A failed log upload: the loading dialog closes and the error is shown. */
class LogUploadErrorConsumer(private val context: Context) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        LogUtils.i("------上传日志-error--->>${e.message}")
        Loading.closeLoadingDialog()
        Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
    }
}
