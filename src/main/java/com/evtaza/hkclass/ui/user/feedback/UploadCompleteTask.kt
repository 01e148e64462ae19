package com.evtaza.hkclass.ui.user.feedback

/** Runs on the UI thread once every photo is uploaded: closes the upload dialog. */
class UploadCompleteTask(val uploader: PhotoUploader) : Runnable {
    override fun run() {
        uploader.fragment.progressDialog?.dismiss()
    }
}
