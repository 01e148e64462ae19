/*
 * Builds a single pass result for the fragment's first detail, with a URL that joins the CDN host
 * and the upload request's object key. It dismisses the progress dialog and submits that result
 * through the activity callback.
 */
package com.evtaza.hkclass.ui.pass.record

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.jalmetro.common.hk.net.SubmitPassResultReq

internal class UploadResultRunnable(
    private val parent: UploadCompletedCallback,
    private val request: PutObjectRequest?
) : Runnable {

    override fun run() {
        parent.owner.fragment.progressDialog?.dismiss()
        // passEntity must be set and details must not be empty, or the !! or first() call throws.
        val subjectId = parent.owner.fragment.passEntity!!.details.first().subjectId
        val subjectType = parent.owner.fragment.passEntity!!.details.first().subjectType
        val result = SubmitPassResultReq.PassResult(
            "",
            0,
            "",
            1,
            100,
            subjectId,
            subjectType,
            "https://cdn.course.example/${request?.objectKey}"
        )
        // Clearing first means only this result is submitted, keyed by its subject id.
        parent.owner.fragment.passResults.clear()
        parent.owner.fragment.passResults[result.subjectId] = result
        // Used time is whole seconds since startTime; for example, 95,400 ms elapsed gives 95.
        parent.owner.fragment.activityCallback?.submitPassResult(
            parent.owner.fragment.passResults,
            (System.currentTimeMillis() - parent.owner.fragment.startTime) / 1000, false
        )
    }
}
