/*
 * Module service that is registered with ARouter under a path and gives other modules logout and
 * log upload. init must run first to store the context; if it has not, logout skips clearing Glide
 * and starting the cache thread. logout sends the current token to the server, resets the stored
 * login data, logs out of Unicorn and deletes cached files. uploadLog attaches the log file as a
 * multipart part when it has content and sends the result to the two log consumers.
 */
package com.ralvivex.main.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.ralvivex.main.http.HttpControl
import com.ralvivex.main.utils.AppUtils
import com.ralvivex.main.utils.LogUtils
import com.ralvivex.main.view.Loading
import com.qiyukf.unicorn.api.Unicorn
import com.jalmetro.common.app.CommonModuleInit
import com.jalmetro.common.file.FileCache
import com.jalmetro.common.control.MyFileControl
import com.jalmetro.common.log.Logger
import com.jalmetro.common.provider.IModuleSever
import com.jalmetro.common.utils.Preference
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

@Route(path = "/ralvivex/server")
class QCXServer : IModuleSever{

    private var context : Context? = null
    override fun logout() {
        // The token is read before it is cleared, so the server call gets the old value.
        val token = Preference.getInstance().getAccessToken()
        syncAccessToken(token)
        Preference.getInstance().setAccessToken("")
        Preference.getInstance().setUserId("")
        Preference.getInstance().setLogin(false)
        Preference.getInstance().setRole(1)
        Preference.getInstance().setStatus(1)
        Unicorn.clearCache()
        Unicorn.logout()
        AppUtils.clearAppData()
        context?.let {
            // An exception from these two calls is logged and does not stop the file cleanup
            // below.
            try{
            Glide.get(it).clearMemory()
            Thread(ClearCacheRunnable(it)).start()
            }catch (e : Exception){
                Logger.e("",e.message)
            }
        }
        val video = MyFileControl().cacheFile
        val userInfoDir= MyFileControl().userInfoDir
        // Clears the cached user info stored under this key in the user info folder.
        FileCache.clear(userInfoDir.absolutePath,"hkUserInfo")
        if(video.exists()){
            FileUtils.delete(video)
        }
    }

    override fun init(context: Context?) {
        this.context = context
    }

    override fun uploadLog(context: Context) {
        val logFile =
            File("${CommonModuleInit.getLogDir()}/${CommonModuleInit.getLogPrefix()}")
        Loading.showLoadingDialog(context, "", true)
        LogUtils.i("------上传日志开始--->>")
        val fileMap = HashMap<String, RequestBody>()
        // A missing or empty log file has length 0 and leaves the map empty; the upload request is
        // still sent.
        if(logFile.length() > 0){
            fileMap[buildContentDisposition("file",logFile.name)] = logFile.toMultipartBody()
        }
        HttpControl.uploadLog(fileMap,"android", LogUploadConsumer(context), LogUploadErrorConsumer(context))

    }

    private fun syncAccessToken(token: String?) {
        HttpControl.refreshToken(
            token, null, TokenSyncFunction.DEFAULT,
            TokenSyncObserver()
        )
    }
    private fun File.toMultipartBody(): RequestBody =
        RequestBody.create(MediaType.parse("multipart/form-data"), this)

    /**
     * With key file and name app.log this returns file"; filename="app.log. If the string is put
     * inside a quoted name value in a part header, the inner quotes end the name early and start a
     * filename value.
     */
    private fun buildContentDisposition(key: String, fileName: String): String =
        "$key\"; filename=\"$fileName"
}
