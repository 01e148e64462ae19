// Stand-in for Aliyun OSS's OSSClient (not served by the registry): puts a file with an HTTP PUT
// to http://<bucket>.<endpoint host>/<key> (http://<host>/<bucket>/<key> where the endpoint is an
// IP address, as Aliyun's client does) and names its public URL there. It does not sign
// requests or fetch credentials from the provider's server.
// asyncPutObject does the same on a pool thread and reports to a callback.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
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
    private final ExecutorService executor = Executors.newCachedThreadPool();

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
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        File file = new File(request.uploadFilePath);
        RequestBody body = RequestBody.create(MediaType.get("application/octet-stream"), file);
        Request put = new Request.Builder().url(presignPublicObjectURL(request.bucketName, request.objectKey)).put(body).build();
        try (Response response = http.newCall(put).execute()) {
            if (!response.isSuccessful()) {
                throw new ServiceException(response.code(), response.body().string(), response.header("x-oss-request-id", ""), host);
            }
            if (request.progressCallback != null) request.progressCallback.onProgress(request, file.length(), file.length());
            return new PutObjectResult();
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }

    /** Uploads on a pool thread and reports to the callback there, unless the task was cancelled. */
    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<>();
        task.start(executor.submit(() -> {
            try {
                PutObjectResult result = putObject(request);
                if (!task.isCanceled()) callback.onSuccess(request, result);
            } catch (ClientException e) {
                if (!task.isCanceled()) callback.onFailure(request, e, null);
            } catch (ServiceException e) {
                if (!task.isCanceled()) callback.onFailure(request, null, e);
            }
        }));
        return task;
    }

    @Override
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        if (host.matches("[0-9.]+(:[0-9]+)?")) return scheme + "://" + host + "/" + bucketName + "/" + objectKey;
        return scheme + "://" + bucketName + "." + host + "/" + objectKey;
    }
}
