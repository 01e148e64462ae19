/*
 * Shares a web page or an image to WeChat through the SDK handle in QCBModuleInit, and can also
 * open the WeChat app itself. share first reports the action to the server, then checks that
 * WeChat is installed. After that it builds a SendMessageToWX request whose content depends on
 * ShareParams.type and whose scene depends on the scene argument. Both helpers live in the
 * companion object, so callers use them without an instance.
 */
package com.ralvivex.main.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import com.ralvivex.main.app.QCBModuleInit
import com.ralvivex.main.http.ApiService
import com.ralvivex.main.http.RetrofitManager
import com.ralvivex.main.http.RxTransformers
import com.ralvivex.main.mvp.bean.BeanSavePbShare
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.jalmetro.common.BuglyAppLike
import com.jalmetro.common.utils.Preference
import com.jalmetro.common.widget.CustomToast

class WechatShare {

    /**
     * Input for share: type 0 sends url as a web page with title, description and thumbnail, type
     * 2 sends thumbnail as an image, and type 1 sends nothing.
     */
    class ShareParams(
            var type: Int = 0,
            var url: String? = null,
            private var content: String? = null,
            var thumbnail: Bitmap? = null,
            var title: String? = null,
            var description: String? = null)

    companion object WechatShareHelper {

        /**
         * 分享
         */
        fun share(scene: Int, params: ShareParams?) {
            // The report request is sent before the install check, and its result and error
            // handlers are both empty, so sharing goes on whether or not the report succeeds.
            val userId = Preference.getInstance().getUserId()
            val token = Preference.getInstance().getToken()
            val manager = RetrofitManager.getInstance()
            manager.init()
            manager.create(ApiService::class.java).pbShare(
                    BeanSavePbShare(7, 1, userId, token))
                    .compose(RxTransformers.schedulers())
                    .subscribe({ }, { })

            if (!QCBModuleInit.MIWXAPI.isWXAppInstalled) {
                CustomToast.getInstance().showText(BuglyAppLike.getAppContext(), "您还未安装微信客户端", Toast.LENGTH_LONG)
                return
            }
            // A null params gives a null type and falls to the failure toast, as does any type
            // other than 0, 1 or 2.
            when (params?.type) {
                0 -> {
                    // Type 0 with a null or empty url returns without any message.
                    if (!params.url.isNullOrEmpty()) {
                        if (!QCBModuleInit.MIWXAPI.isWXAppInstalled) {
                            CustomToast.getInstance().showText(BuglyAppLike.getAppContext(), "您还未安装微信客户端", Toast.LENGTH_LONG)
                            return
                        }
                        val webpage = WXWebpageObject()
                        webpage.webpageUrl = params.url
                        val msg = WXMediaMessage(webpage)
                        // The default texts are used only when title and description are both
                        // empty; otherwise both are copied as given, so a title with no
                        // description sends a null description.
                        if (params.title.isNullOrEmpty()) {
                            if (params.description.isNullOrEmpty()) {
                                msg.title = "读绘本不知道怎么给孩子做发音示范，这样做轻轻松松"
                                msg.description = "让孩子轻轻松松爱上绘本阅读，提升口语听力"
                            } else {
                                msg.title = params.title
                                msg.description = params.description
                            }
                        } else {
                            msg.title = params.title
                            msg.description = params.description
                        }
                        msg.setThumbImage(params.thumbnail)
                        val req = SendMessageToWX.Req()
                        req.message = msg
                        // Scene 0 shares to a chat; any other value, for example 1, posts to
                        // Moments.
                        req.scene = if (scene == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
                        req.transaction = if (scene == 0) "friend" else "circle"
                        QCBModuleInit.MIWXAPI.sendReq(req)
                    }
                }
                1-> {
                    // nothing is shared for this type
                }
                // Without a thumbnail this branch does nothing; the transaction tag stays "circle"
                // for either scene.
                2 ->params?.thumbnail?.let {
                    val imageObj = WXImageObject(it)
                    val msg = WXMediaMessage()
                    msg.mediaObject = imageObj
                    val req = SendMessageToWX.Req()
                    req.message = msg
                    req.scene = if (scene == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
                    req.transaction = "circle"
                    QCBModuleInit.MIWXAPI.sendReq(req)
                }
               else -> Toast.makeText(BuglyAppLike.getAppContext(), "分享失败", Toast.LENGTH_SHORT).show()
            }

        }

        /**
         * 跳转到微信首页
         */
        fun openWeChat(context: Context) {
            // Starts WeChat's launcher activity by explicit component. FLAG_ACTIVITY_NEW_TASK lets
            // this work from a non-Activity context, and a missing app shows up as
            // ActivityNotFoundException, which is turned into a toast.
            try {
                val intent = Intent(Intent.ACTION_MAIN)
                val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.component = cmp
                context.startActivity(intent)
            } catch (anfe: android.content.ActivityNotFoundException) {
                Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show()
            }

        }
    }
}
