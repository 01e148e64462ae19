// Stand-in for AndroidPdfViewer's error listener (see PDFView): told why a document could not be read.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
