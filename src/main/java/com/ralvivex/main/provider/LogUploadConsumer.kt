/*
 * Handles a successful log upload. It logs the response message, closes the loading dialog that
 * uploadLog opened and shows a short toast.
 */
package com.ralvivex.main.provider

import android.content.Context
import android.widget.Toast
import com.ralvivex.main.net.bean.BaseBean
import com.ralvivex.main.utils.LogUtils
import com.ralvivex.main.view.Loading
import io.reactivex.functions.Consumer

class LogUploadConsumer(private val context : Context) : Consumer<BaseBean>{

    override fun accept(result: BaseBean) {
        LogUtils.i("------上传日志-next--->>${result.message}")
        Loading.closeLoadingDialog()
        Toast.makeText(context, "", Toast.LENGTH_SHORT).show()
    }

}
