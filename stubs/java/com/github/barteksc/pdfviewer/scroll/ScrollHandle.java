// Stand-in for AndroidPdfViewer's scroll handle (see PDFView); the stand-in view has none.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
