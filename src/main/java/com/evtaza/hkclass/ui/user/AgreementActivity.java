/*
 * Shows a contract PDF. The intent's action string carries the fund package id, and a worker
 * thread fetches the contract for that id with an HTTP GET. On status 200 it streams the body into
 * the PDFView and posts the load back to the UI thread. The top bar's back button finishes the
 * activity through AgreementBackListener.
 */
package com.evtaza.hkclass.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.evtaza.hkclass.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

public class AgreementActivity extends AppCompatActivity {
    @Override
    @SuppressLint({"ResourceAsColor"})
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agrement);
        // Light status-bar mode gives dark icons over the white translucent bar.
        QMUIStatusBarHelper.translucent(this, getResources().getColor(R.color.white));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        QMUITopBar vTopBar = findViewById(R.id.topbar);
        vTopBar.addLeftBackImageButton().setOnClickListener(new AgreementBackListener(this));
        vTopBar.setTitle("查看合同");
        // The statusBar placeholder view is sized to the real status bar height, because content
        // draws under the translucent bar.
        findViewById(R.id.statusBar).getLayoutParams().height = QMUIStatusBarHelper.getStatusbarHeight(this);
        PDFView vPdfView = findViewById(R.id.vPdfView);
        // The id arrives as the intent action, not an extra; a missing action throws
        // NullPointerException and non-numeric text throws NumberFormatException, both before the
        // thread starts.
        Integer fundPackageId = Integer.valueOf(Objects.requireNonNull(getIntent().getAction()));
        new Thread(() -> {
            try {
                // The base comes from the hkclass.studentUrl system property, else the default;
                // for example, id 42 gives base + "/fundPackage/contract?fundPackageId=42".
                URL url = new URL(System.getProperty("hkclass.studentUrl", "https://student.example/") + "/fundPackage/contract?fundPackageId=" + fundPackageId);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.connect();
                // Any other status ends the thread without touching the view.
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    PDFView.Configurator configurator = vPdfView.fromStream(httpURLConnection.getInputStream());
                    configurator.enableSwipe(true);
                    configurator.swipeHorizontal(false);
                    configurator.enableDoubletap(true);
                    configurator.defaultPage(0);
                    configurator.enableAnnotationRendering(false);
                    configurator.password(null);
                    configurator.scrollHandle(null);
                    configurator.enableAntialiasing(true);
                    configurator.spacing(15);
                    // Loading sets up the view, so it runs on the UI thread.
                    runOnUiThread(configurator::load);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }).start();
    }
}
