/*
 * Streams an HTTP response into dir/name on a new thread for each call, posting progress, success
 * or failure through a main-thread Handler. A non-200 status, or any exception while connecting,
 * reading or writing, ends in onFailed. The Context given to getInstance is not used; every caller
 * gets the same instance.
 */
package com.jalmetro.common.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Downloads a file into a directory on its own thread; the listener is told on the main thread. */
class DownloadManager private constructor() {
    companion object {
        private val INSTANCE = DownloadManager()

        @JvmStatic
        fun getInstance(context: Context): DownloadManager = INSTANCE
    }

    private val main = Handler(Looper.getMainLooper())

    fun download(url: String, name: String, dir: File, listener: DownloadListener) {
        Thread({
            try {
                dir.mkdirs()
                val connection = URL(url).openConnection() as HttpURLConnection
                if (connection.responseCode != 200) throw java.io.IOException("HTTP " + connection.responseCode)
                // contentLengthLong is -1 when the server sends no length; then no progress is
                // posted, only the final result.
                val total = connection.contentLengthLong
                val target = File(dir, name)
                connection.inputStream.use { input ->
                    target.outputStream().use { out ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            done += n
                            // Posted once per buffer read, as a fraction of the content length;
                            // for example, 4096 of 16384 bytes gives 0.25.
                            if (total > 0) main.post { listener.onProgress(done.toFloat() / total) }
                        }
                    }
                }
                main.post { listener.onSuccess() }
            } catch (e: Exception) {
                // The fixed text stands in when the exception has no message.
                main.post { listener.onFailed(e.message ?: "下载失败") }
            }
        }, "DownloadManager").start()
    }
}
