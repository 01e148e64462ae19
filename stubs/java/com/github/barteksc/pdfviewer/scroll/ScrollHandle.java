// Stand-in for AndroidPdfViewer's scroll handle type (the library is not served): only the type
// that callers pass (null) to PDFView.Configurator.scrollHandle.
package com.github.barteksc.pdfviewer.scroll;

/** A draggable handle beside the pages; this stand-in draws none. */
public interface ScrollHandle {
}
