/*
 * Saves the body of a successful OkHttp response to disk and reports progress and the result to a
 * Downloader.DownloadListener. Bytes go first into a "temp_" file in the directory the Downloader
 * picks for the URL, and that file is then copied to its final name. A transport failure, a
 * non-success status and any exception while writing or copying all end in onDownloadFailed().
 */
package com.ralvivex.main.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 类说明 : 文件下载回调
 */
class FileDownloadCallback implements Callback {

    // 下载源
    final String url;

    // 下载文件名
    final String fileName;

    // 下载管理器
    final Downloader downloader;

    // 下载监听
    final Downloader.DownloadListener listener;

    /**
     * 构造
     * @param downloader 下载管理器
     * @param listener 监听
     * @param url 源
     * @param fileName 文件名
     */
    FileDownloadCallback(Downloader downloader, Downloader.DownloadListener listener, String url, String fileName) {
        this.downloader = downloader;
        this.listener = listener;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onDownloadFailed();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            // An error answer is no file: nothing is written.
            response.close();
            listener.onDownloadFailed();
            return;
        }

        InputStream is = null;
        byte[] buf = new byte[2048];
        String path = downloader.getDirPath(url);
        // Both paths share the directory and the name from Downloader.getFileName; for directory
        // "/d" and name "a.apk" they are "/d/temp_a.apk" and "/d/a.apk".
        String tempPath = path + File.separator + "temp_" + Downloader.getFileName(fileName);
        String targetPath = path + File.separator + Downloader.getFileName(fileName);

        FileOutputStream fos = null;
        try {
            // 可能目录不在,重新创建一下
            FileUtils.createFile(tempPath);
            is = response.body().byteStream();
            long total = response.body().contentLength();
            File file = new File(tempPath);
            fos = new FileOutputStream(file);
            long sum = 0;
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Percent of the bytes read so far against the declared length; 1024 of 4096 bytes
                // gives 25.
                int progress = (int) (sum * 1.0f / total * 100f);
                listener.onDownloading(progress);
            }
            // Flushes before the copy so that the temp file holds every byte read.
            fos.flush();

            // 将临时文件copy到目标文件
            FileUtils.copyFile(tempPath, targetPath);
            // 下载完成
            listener.onDownloadSuccess(targetPath);

        } catch (Exception e) {
            // Covers failures in the copy too, so success is reported only after the target file
            // is written.
            listener.onDownloadFailed();
        } finally {
            // The streams are closed on every path, and errors while closing are ignored so they
            // cannot replace the reported result.
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
        }

    }
}
