package com.evtaza.hkclass.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.evtaza.hkclass.R;
import com.qmuiteam.qmui.util.n;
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
        n.a(this, R.color.white);
        n.b(this);
        QMUITopBar vTopBar = findViewById(R.id.topbar);
        vTopBar.a().setOnClickListener(new AgreementBackListener(this));
        vTopBar.a("查看合同");
        findViewById(R.id.statusBar).getLayoutParams().height = n.a((Context) this);
        PDFView vPdfView = findViewById(R.id.vPdfView);
        // The intent action carries the id. A null action throws NullPointerException and a
        // non-numeric one throws NumberFormatException, both inside onCreate.
        Integer fundPackageId = Integer.valueOf(Objects.requireNonNull(getIntent().getAction()));
        // The network request runs on its own thread, since Android forbids network I/O on the
        // main thread.
        new Thread(() -> {
            try {
                URL url = new URL("https://student.example//fundPackage/contract?fundPackageId=" + fundPackageId);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.connect();
                // Only HTTP 200 loads the PDF. Any other status leaves the viewer empty and shows
                // no message.
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    PDFView.Configurator configurator = vPdfView.fromStream(httpURLConnection.getInputStream());
                    // These are the same viewer options as the course-ware loader, but no load or
                    // error listener is attached.
                    configurator.d(true);
                    configurator.e(false);
                    configurator.c(true);
                    configurator.a(0);
                    configurator.a(false);
                    configurator.a((String) null);
                    configurator.scrollHandle((ScrollHandle) null);
                    configurator.b(true);
                    configurator.b(15);
                    configurator.load();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }).start();
    }
}
