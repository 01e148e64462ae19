// Stand-in for Aliyun OSS's OSSClient (not served by the registry): puts a file with an HTTP PUT
// to http://<bucket>.<endpoint host>/<key> (http://<host>/<bucket>/<key> where the endpoint is an
// IP address, as Aliyun's client does) and names its public URL there. It does not sign
// requests or fetch credentials from the provider's server.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OSSClient implements OSS {
    private final String scheme;
    private final String host;
    private final OkHttpClient http;

    public OSSClient(Context context, String endpoint, OSSAuthCredentialsProvider credentialProvider, ClientConfiguration conf) {
        int split = endpoint.indexOf("://");
        scheme = endpoint.substring(0, split);
        host = endpoint.substring(split + 3);
        http = new OkHttpClient.Builder()
                .connectTimeout(conf.connectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(conf.socketTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    public void putObject(PutObjectRequest request) throws IOException {
        RequestBody body = RequestBody.create(MediaType.get("application/octet-stream"), new File(request.uploadFilePath));
        Request put = new Request.Builder().url(presignPublicObjectURL(request.bucketName, request.objectKey)).put(body).build();
        try (Response response = http.newCall(put).execute()) {
            if (!response.isSuccessful()) throw new IOException("upload failed: HTTP " + response.code());
        }
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<>();
        task.thread = new Thread(() -> {
            long size = new File(request.uploadFilePath).length();
            try {
                putObject(request);
            } catch (IOException e) {
                if (!task.isCanceled()) callback.onFailure(request, new ClientException(e.getMessage(), e), null);
                return;
            }
            if (task.isCanceled()) return;
            if (request.progressCallback != null) request.progressCallback.onProgress(request, size, size);
            callback.onSuccess(request, new PutObjectResult());
        }, "OSS upload");
        task.thread.start();
        return task;
    }

    @Override
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        if (host.matches("[0-9.]+(:[0-9]+)?")) return scheme + "://" + host + "/" + bucketName + "/" + objectKey;
        return scheme + "://" + bucketName + "." + host + "/" + objectKey;
    }
}
