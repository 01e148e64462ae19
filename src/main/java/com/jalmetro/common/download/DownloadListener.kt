package com.jalmetro.common.download

/** Told of a download's progress (0 to 1) and its end; a failure is told through onFailed. */
interface DownloadListener {
    fun onProgress(progress: Float)
    fun onSuccess()
    fun onFailed(message: String) {}
}
