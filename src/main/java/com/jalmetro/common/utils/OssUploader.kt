/*
 * Holds one OSS client, built when the object is first used, and uploads local files through it.
 * The client gets credentials from an STS endpoint and talks to an OSS endpoint, each read from a
 * system property with a built-in default. It uses 15 s timeouts, up to 5 concurrent requests and
 * 2 retries. uploadFile puts a file into a fixed bucket and rewrites the object's public URL into
 * a CDN URL, and getClient exposes the same client for other requests.
 */
package com.jalmetro.common.utils

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.jalmetro.common.BuglyAppLike

/**
 * 阿里云 OSS 上传工具 - 单例
 *
 * 封装 OSSClient 的创建和文件上传逻辑
 */
object OssUploader {

    private var client: OSS

    /**
     * Runs once, on first access to OssUploader, so the application context from BuglyAppLike must
     * be available by then.
     */
    init {
        val credentialProvider = OSSAuthCredentialsProvider(System.getProperty("hkclass.stsUrl", "https://api.example/app/api/file/sts/ios/hk"))
        val conf = ClientConfiguration()
        conf.setConnectionTimeout(15000)
        conf.setSocketTimeout(15000)
        conf.setMaxConcurrentRequest(5)
        conf.setMaxErrorRetry(2)
        client = OSSClient(BuglyAppLike.getAppContext(), System.getProperty("hkclass.ossEndpoint", "http://oss-cn-shanghai.aliyuncs.com"), credentialProvider, conf)
    }

    /**
     * 上传本地文件到 OSS
     *
     * @param fileName OSS 上的文件名
     * @param filePath 本地文件绝对路径
     * @return CDN 链接，失败返回空字符串
     */
    fun uploadFile(fileName: String, filePath: String): String {
        val put = PutObjectRequest("example-bucket", fileName, filePath)
        return try {
            // The synchronous putObject blocks the calling thread until the upload finishes or
            // throws.
            client.putObject(put)
            val oss = client.presignPublicObjectURL("example-bucket", fileName)
            // Only the bucket's default host prefix is swapped for the CDN host; a URL with any
            // other host is returned unchanged.
            oss.replace("http://example-bucket.oss-cn-shanghai.aliyuncs.com", "https://cdn.example")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getClient(): OSS = client
}
