// Stand-in for AndroidPdfViewer's load listener (the library renders through pdfium's native code,
// which does not run on this host): told the page count once the document is read.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
