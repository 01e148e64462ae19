package com.jalmetro.common.log

import android.util.Log
import com.jalmetro.common.app.CommonModuleInit
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 错误日志。 */
object Logger {
    @JvmStatic
    fun e(tag: String, msg: String?) {
        write(Log.ERROR, tag, msg ?: "", null)
    }

    /**
     * Prints a line of the app's log helpers and appends it to the log file that the log upload
     * sends (CommonModuleInit's folder and prefix), once the module has set the folder.
     */
    @JvmStatic
    @Synchronized
    fun write(priority: Int, tag: String, msg: String, tr: Throwable?) {
        val line = if (tr == null) msg else msg + '\n' + Log.getStackTraceString(tr)
        Log.println(priority, tag, line)
        val dir = CommonModuleInit.getLogDir()
        if (dir.isEmpty()) return
        try {
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
            File(dir, CommonModuleInit.getLogPrefix()).appendText("$time ${"VDIWEA"[priority - Log.VERBOSE]}/$tag: $line\n")
        } catch (e: IOException) {
            Log.w("Logger", e)
        }
    }
}
