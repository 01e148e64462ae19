/*
 * Updates the fragment's progress dialog for one loaded page. It dismisses the dialog when the
 * page number equals the PDF view's page count, then always sets the loading message to that page
 * number.
 */
package com.evtaza.hkclass.ui.pass

import com.github.barteksc.pdfviewer.PDFView
import com.evtaza.hkclass.R

internal class PageProgressRunnable(
    private val owner: PdfPageProgressListener,
    private val pageNumber: Int) : Runnable {
    override fun run() {
        if (pageNumber == owner.owner.fragment.requireView().findViewById<PDFView>(R.id.vPdfView).pageCount) {
            owner.owner.fragment.progressDialog?.dismiss()
        }
        owner.owner.fragment.progressDialog?.setMessage("正在加载第${pageNumber} 页")
    }

}
