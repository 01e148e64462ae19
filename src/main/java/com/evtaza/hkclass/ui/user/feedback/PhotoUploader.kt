/*
 * Runs off the main thread and uploads each non-placeholder photo synchronously, in list order.
 * For each one it fetches a public URL, rewrites the host and adds it to the fragment's
 * photoPaths. After the loop, UploadCompleteTask is posted to the UI thread.
 */
package com.evtaza.hkclass.ui.user.feedback

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.ThreadUtils
import com.jalmetro.common.utils.OssUploader
import java.io.File

class PhotoUploader(fragment: FeedbackFragment) : Runnable {
    val fragment = fragment
    override fun run() {
        fragment.photos.forEachIndexed { index, entity ->
            if (entity.isButton) {
                return@forEachIndexed
            }
            val file = File(entity.photoPath)
            // The object key is only the file's name, and the same name is used to build the
            // public URL below.
            val put = PutObjectRequest("upload-bucket", file.name, file.absolutePath)
            put.setProgressCallback(UploadProgressCallback(index, this))
            // This call blocks. If it throws, run exits early, the remaining photos are skipped
            // and UploadCompleteTask is never posted.
            OssUploader.getClient().putObject(put)
            val imageUrl =
                OssUploader.getClient().presignPublicObjectURL("public-bucket", file.name)
            // Only the OSS host prefix is swapped for the CDN prefix. The object path and query
            // after it stay unchanged.
            val trueUrl = imageUrl.replace(
                "http://public-bucket.oss.example",
                "https://cdn.example"
            )
            fragment.photoPaths.add(trueUrl)
        }
        ThreadUtils.runOnUiThread(UploadCompleteTask(this))
    }
}
