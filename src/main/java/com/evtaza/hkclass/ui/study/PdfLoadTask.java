/*
 * Downloads the courseware PDF on a worker thread and hands it to the activity's PDFView. It
 * connects the HTTP connection held by CourseWareDetailActivity, checks for status 200 and streams
 * the response into the view. Each step reads the connection and configurator back through the
 * activity's static accessors, so the configurator stored by setConfigurator is the one that every
 * later option and the final load use. A bad status posts LoadFailedRunnable, while a thrown
 * exception posts DismissDialogTask and shows a toast. Once loading starts, PdfLoadListener and
 * PdfLoadErrorHandler receive the outcome.
 */
package com.evtaza.hkclass.ui.study;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

final class PdfLoadTask implements Runnable {
    /**
     * Activity whose connection, view, configurator and dialog this task reads and writes.
     */
    final CourseWareDetailActivity activity;

    PdfLoadTask(CourseWareDetailActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // connect() is skipped when the activity holds no connection; the null then fails the
            // check below.
            HttpURLConnection connection = CourseWareDetailActivity.getConnection(this.activity);
            if (connection != null) {
                connection.connect();
            }
            HttpURLConnection checkedConnection = CourseWareDetailActivity.getConnection(this.activity);
            // A missing connection or any status other than 200 logs, closes the dialog and says
            // the courseware failed to load.
            if (checkedConnection == null || checkedConnection.getResponseCode() != 200) {
                // The log line carries getContent() of the connection, or null with no connection;
                // anything getContent() throws lands in the catch below.
                StringBuilder sb = new StringBuilder();
                sb.append("initView: ");
                HttpURLConnection logConnection = CourseWareDetailActivity.getConnection(this.activity);
                sb.append(logConnection != null ? logConnection.getContent() : null);
                Log.d("initView", sb.toString());
                // LoadFailedRunnable gets a new PdfLoadErrorHandler wrapping this task, the same
                // kind of argument the viewer's error callback gives it.
                this.activity.runOnUiThread(new LoadFailedRunnable(new PdfLoadErrorHandler(this)));
                return;
            }
            PDFView pdfView = CourseWareDetailActivity.getPdfView(this.activity);
            // The configurator stays null when the activity has no PDFView; fromStream gets a null
            // stream if the connection is gone.
            PDFView.Configurator configurator = null;
            if (pdfView != null) {
                HttpURLConnection streamConnection = CourseWareDetailActivity.getConnection(this.activity);
                configurator = pdfView.fromStream(streamConnection != null ? streamConnection.getInputStream() : null);
            }
            // Stored on the activity, so each option below re-reads it; with a null configurator
            // every option and the load are skipped.
            CourseWareDetailActivity.setConfigurator(this.activity, configurator);
            PDFView.Configurator configurator2 = CourseWareDetailActivity.getConfigurator(this.activity);
            // Options in order: swipe on, vertical scrolling, double-tap on, first page 0, no
            // annotations, no password, no scroll handle, antialiasing on, spacing 15 between
            // pages.
            if (configurator2 != null) {
                configurator2.enableSwipe(true);
            }
            PDFView.Configurator configurator3 = CourseWareDetailActivity.getConfigurator(this.activity);
            if (configurator3 != null) {
                configurator3.swipeHorizontal(false);
            }
            PDFView.Configurator configurator4 = CourseWareDetailActivity.getConfigurator(this.activity);
            if (configurator4 != null) {
                configurator4.enableDoubletap(true);
            }
            PDFView.Configurator configurator5 = CourseWareDetailActivity.getConfigurator(this.activity);
            if (configurator5 != null) {
                configurator5.defaultPage(0);
            }
            PDFView.Configurator configurator6 = CourseWareDetailActivity.getConfigurator(this.activity);
            if (configurator6 != null) {
                configurator6.enableAnnotationRendering(false);
            }
            PDFView.Configurator configurator7 = CourseWareDetailActivity.getConfigurator(this.activity);
            if (configurator7 != null) {
                configurator7.password((String) null);
            }
            PDFView.Configurator configurator8 = CourseWareDetailActivity.getConfigurator(this.activity);
            if (configurator8 != null) {
                configurator8.scrollHandle((ScrollHandle) null);
            }
            PDFView.Configurator configurator9 = CourseWareDetailActivity.getConfigurator(this.activity);
            if (configurator9 != null) {
                configurator9.enableAntialiasing(true);
            }
            PDFView.Configurator configurator10 = CourseWareDetailActivity.getConfigurator(this.activity);
            if (configurator10 != null) {
                configurator10.spacing(15);
            }
            PDFView.Configurator configurator11 = CourseWareDetailActivity.getConfigurator(this.activity);
            if (configurator11 != null) {
                // PdfLoadListener handles a finished load, and PdfLoadErrorHandler handles a
                // failed one.
                configurator11.onLoad(new PdfLoadListener(this));
            }
            PDFView.Configurator configurator12 = CourseWareDetailActivity.getConfigurator(this.activity);
            if (configurator12 != null) {
                configurator12.onError(new PdfLoadErrorHandler(this));
            }
            PDFView.Configurator configurator13 = CourseWareDetailActivity.getConfigurator(this.activity);
            if (configurator13 != null) {
                // Nothing renders until load(), so it has to come after every option and both
                // listeners. Loading works on the view, so it runs on the UI thread.
                this.activity.runOnUiThread(configurator13::load);
            }
        } catch (Exception e) {
            // Any exception, from connect, getResponseCode, getContent or the stream, closes the
            // dialog on the UI thread before the toast.
            this.activity.runOnUiThread(new DismissDialogTask(this));
            // Unknown host, refused connection, Retrofit HttpException and socket timeout count as
            // network failures and get the "network error, please check the network" toast; every
            // other exception takes the else branch.
            if ((e instanceof UnknownHostException) || (e instanceof ConnectException) || (e instanceof HttpException) || (e instanceof SocketTimeoutException) || (e instanceof ConnectException)) {
                ToastUtils.showShort("网络异常，请检查网络！");
            } else {
                ToastUtils.showShort("");
            }
        }
    }
}
