// Stand-in for AndroidPdfViewer's PDFView (the library is not served): the called members only.
// It renders every page of a PDF with Android's PdfRenderer into a vertical, scrolling list of
// images, with the configured spacing; a document that cannot be rendered shows a short notice.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends ScrollView {
    private final LinearLayout pages;
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages);
    }

    /** Reads the whole stream at once, on the calling thread; load() then shows it. */
    public Configurator fromStream(InputStream stream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new Configurator(out.toByteArray());
        } catch (IOException e) {
            return new Configurator(new byte[0]);
        }
    }

    /** Pages shown by the last load. */
    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {
        private final byte[] document;
        private int spacing;
        private int defaultPage;

        Configurator(byte[] document) {
            this.document = document;
        }

        public Configurator enableSwipe(boolean enable) { return this; }

        public Configurator swipeHorizontal(boolean horizontal) { return this; }

        public Configurator enableDoubletap(boolean enable) { return this; }

        public Configurator defaultPage(int page) { defaultPage = page; return this; }

        public Configurator enableAnnotationRendering(boolean enable) { return this; }

        public Configurator password(String password) { return this; }

        public Configurator scrollHandle(ScrollHandle handle) { return this; }

        public Configurator enableAntialiasing(boolean enable) { return this; }

        public Configurator spacing(int spacing) { this.spacing = spacing; return this; }

        /** Shows the document; call on the UI thread. */
        public void load() {
            pages.removeAllViews();
            pageCount = 0;
            try {
                File file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(document);
                }
                try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
                    int width = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
                    for (int i = 0; i < renderer.getPageCount(); i++) {
                        try (PdfRenderer.Page page = renderer.openPage(i)) {
                            Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                            bitmap.eraseColor(Color.WHITE);
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            ImageView image = new ImageView(getContext());
                            image.setImageBitmap(bitmap);
                            image.setAdjustViewBounds(true);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            lp.topMargin = i == 0 ? 0 : spacing;
                            pages.addView(image, lp);
                        }
                    }
                    pageCount = renderer.getPageCount();
                }
                file.delete();
                if (defaultPage > 0 && defaultPage < pageCount) {
                    post(() -> scrollTo(0, pages.getChildAt(defaultPage).getTop()));
                }
            } catch (IOException | RuntimeException | UnsatisfiedLinkError e) {
                TextView notice = new TextView(getContext());
                notice.setGravity(Gravity.CENTER);
                notice.setText("无法显示该 PDF 文件");
                pages.addView(notice);
            }
        }
    }
}
