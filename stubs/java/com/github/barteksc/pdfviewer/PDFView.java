// Stand-in for AndroidPdfViewer's PDFView: the library draws pages through pdfium's native code,
// which does not run on this host. This view reads the document itself (it must start with
// "%PDF-"; its pages are the objects of /Type /Page) and shows one plain block a page with its
// number. Loading runs on its own thread; the listeners are told on the main thread.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int spacingPx;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(40);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every page is drawn as a blank white block in a fixed 3:4 portrait shape, whatever the
        // document's page sizes. The library renders each page's content at its own size.
        int pageHeight = getWidth() * 4 / 3;
        for (int i = 0; i < pageCount; i++) {
            int top = i * (pageHeight + spacingPx);
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, top, getWidth(), top + pageHeight, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText((i + 1) + " / " + pageCount, 40, top + 80, paint);
        }
    }

    /** Counts the pages of a PDF document; throws IOException for anything else. */
    static int countPages(byte[] document) throws IOException {
        // Pages kept inside compressed object streams are not seen by this text search, so such a
        // document fails here even though pdfium opens it.
        String text = new String(document, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("not a PDF document");
        Matcher m = PAGE.matcher(text);
        int pages = 0;
        while (m.find()) pages++;
        if (pages == 0) throw new IOException("the document has no pages");
        return pages;
    }

    public class Configurator {
        private final InputStream stream;
        private int spacing;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        /**
         * This setter and the others up to enableAntialiasing, defaultPage and password included,
         * only return this here. The library applies each of them.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onError = listener;
            return this;
        }

        public void load() {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    if (stream == null) throw new IOException("no document");
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    int pages = countPages(out.toByteArray());
                    main.post(() -> {
                        pageCount = pages;
                        spacingPx = (int) (spacing * getResources().getDisplayMetrics().density);
                        invalidate();
                        if (onLoad != null) onLoad.loadComplete(pages);
                    });
                } catch (IOException e) {
                    main.post(() -> {
                        if (onError != null) onError.onError(e);
                    });
                }
            }, "PDFView").start();
        }
    }
}
