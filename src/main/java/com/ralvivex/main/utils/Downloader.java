package com.ralvivex.main.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Downloads files into the app's files/download folder, one folder per host; the listener hears
 * of it on OkHttp's thread.
 */
public class Downloader {
    public interface DownloadListener {
        void onDownloadFailed();

        void onDownloading(int progress);

        void onDownloadSuccess(String path);
    }

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();

    public Downloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void download(String url, String fileName, DownloadListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new FileDownloadCallback(this, listener, url, fileName));
    }

    /** The folder that the files of this address go to. */
    public String getDirPath(String url) {
        String host = Uri.parse(url).getHost();
        return new File(new File(context.getFilesDir(), "download"), host == null ? "local" : host).getAbsolutePath();
    }

    /** The name that a file is kept under: its last path segment, without folders. */
    public static String getFileName(String fileName) {
        return new File(fileName).getName();
    }
}
