package com.ralvivex.main.utils;

import android.net.Uri;

import com.jalmetro.common.BaseApplication;

import java.io.File;

/**
 * Where FileDownloadCallback keeps a download: the app's files/download folder, one folder per
 * host; its listener hears of it on OkHttp's thread.
 */
public class Downloader {
    public interface DownloadListener {
        void onDownloadFailed();

        void onDownloading(int progress);

        void onDownloadSuccess(String path);
    }

    /** The folder that the files of this address go to. */
    public String getDirPath(String url) {
        String host = Uri.parse(url).getHost();
        return new File(new File(BaseApplication.getInstance().getFilesDir(), "download"), host == null ? "local" : host).getAbsolutePath();
    }

    /** The name that a file is kept under: its last path segment, without folders. */
    public static String getFileName(String fileName) {
        return new File(fileName).getName();
    }
}
