/*
 * Shows a banner web page in a ProgressWebView, loading a URL built from the launching intent's
 * extras plus the stored token and, when needEncrypt is set, signed by HttpControl. The
 * WebViewClient sorts navigation: tel and sms links, customer-service and registration links go to
 * other screens, the app's own and the banner site's http(s) pages load in place, and other links
 * are handed to other apps as browsable intents. The page reaches native code through the jsBridge
 * interface and through file-chooser requests, which open an image picker and return the picked
 * images to the page. A share button opens a WeChat share dialog, and reportShare tags its records
 * with the bannerId that buildUrl reads from the intent, so buildUrl must run first. The WebView
 * is created in onCreate only after a login check, is paused and resumed with the activity, and is
 * detached and destroyed in onDestroy.
 */
package com.ralvivex.main.mvp.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.ralvivex.main.R
import com.ralvivex.main.app.QCBModuleInit
import com.ralvivex.main.app.Route
import com.ralvivex.main.base.BaseActivity
import com.ralvivex.main.http.ApiService
import com.ralvivex.main.http.HttpControl
import com.ralvivex.main.http.RetrofitManager
import com.ralvivex.main.http.RxTransformers
import com.ralvivex.main.mvp.bean.BeanSavePbShare
import com.ralvivex.main.utils.WechatShare
import com.ralvivex.main.view.ProgressWebView
import com.ralvivex.main.view.ShareBottomDialog
import com.ralvivex.main.webview.JsCallFun
import com.qiyukf.unicorn.api.StatusBarNotificationConfig
import com.qiyukf.unicorn.api.UICustomization
import com.qiyukf.unicorn.api.YSFOptions
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.jalmetro.common.utils.AppSettings
import com.jalmetro.common.utils.ImageEngineFactory
import com.jalmetro.common.utils.Preference
import kotlinx.android.synthetic.main.activity_banner.*
import org.json.JSONException
import org.json.JSONObject

class BannerActivity : BaseActivity() {
    private var loaded = false
    lateinit var inviteCode: String
    var url = ""
    private var needReload = false
    /**
     * Callback from the page's latest file-chooser request; onShowFileChooser stores it, and the
     * picker's onResult or onCancel answers it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var shareSuccess = false
    private var bannerId = 0 //广告页
    private var audioManager: AudioManager? = null
    /**
     * Reread from the needShare extra every time buildUrl runs; true when the extra is missing.
     */
    private var needShare = true
    /**
     * When true, loads from onCreate and the refresh button go through HttpControl.signUrl; the
     * reload in onResume signs regardless.
     */
    private var needEncrypt = true
    private lateinit var webView: ProgressWebView
    private var uploadMessage: ValueCallback<Uri>? = null

    fun isLoaded(): Boolean {
        return loaded
    }

    private fun exitActivity() {
        finish()
    }

    /**
     * Turns a page link into an Intent for another app. URI_INTENT_SCHEME parses intent: URLs with
     * their extras; adding CATEGORY_BROWSABLE and clearing component and selector makes the intent
     * resolve only by action, data and categories, so a link cannot name a specific component to
     * start.
     */
    private fun parseBrowsableIntent(url: String): Intent {
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        return intent
    }

    private var android5webViewClient: WebViewClient = object : WebViewClient() {
        // The checks run in order and the first match decides; true means the WebView does not
        // load the URL itself, false loads it in place. For example, tel:123 goes to
        // Route.BrowerToWebActivity, an https URL whose host equals the scheme extra's host
        // returns false, and a market: link is started as a browsable intent.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Log.d(TAG, "MainActivity load url: $url")
            if (url == null) {
                return false
            }

            // Matches any URL that begins with the text tel or sms.
            if (url.startsWith("tel") || url.startsWith("sms")) {
                Route.BrowerToWebActivity(this@BannerActivity, url)
                return true
            } else if (url.indexOf("phonefuori://qiyuchat") != -1) {
                requestCustomerService()
                return true
            } else if (url.indexOf("phonefuori://registered/?") == 0) {
                Route.ToRegisterActivity()
                finish()
                return true
            }

            // Only the banner's own site and the app's pages load here, with the script bridge; other web links open in the browser below.
            if (URLUtil.isNetworkUrl(url) && (HttpControl.isAppUrl(url) || Uri.parse(url).host == Uri.parse(intent.getStringExtra("scheme") ?: "").host)) {
                // If the scheme extra is absent, its parsed host is null, so only URLs that
                // HttpControl.isAppUrl accepts return false here.
                return false
            }

            // Both branches return true, even when starting the activity throws, so the WebView
            // never tries to load a weixin: URL itself; without WeChat installed, openWXApp is
            // called instead.
            if (url.startsWith("weixin://")) {
                return if (QCBModuleInit.getMIWXAPI().isWXAppInstalled) {
                    Log.d(TAG, "start wechat")
                    try {
                        startActivity(parseBrowsableIntent(url))
                        true
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        Log.e(TAG, "start wechat error ${e.message}")
                        true
                    }
                } else {
                    Log.d(TAG, "install wechat")
                    QCBModuleInit.getMIWXAPI().openWXApp()
                    true
                }
            }

            // Any other link, either a non-network scheme or a foreign host, goes to an external
            // handler; if none can start, the error is logged and the link is still consumed.
            try {
                startActivity(parseBrowsableIntent(url))
            } catch (e: Throwable) {
                e.printStackTrace()
                Log.e(TAG, "start wechat error ${e.message}")
                return true
            }
            return true
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            Log.d(TAG, "MainActivity start page: $url")
        }

        override fun onPageFinished(view: WebView, url: String) {
            removeLoad() // this client replaces ProgressWebView's, which closed the loading dialog
        }
    }

    /**
     * Flips orientation: portrait becomes landscape with fullscreen system UI, and landscape
     * returns to portrait with the bars visible.
     */
    private fun switchOrientation() {
        val configuration = resources.configuration
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            ll_container.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            Log.i("ToVmp", "横屏")
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ll_container.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            Log.i("ToVmp", "竖屏")
        }
    }

    private fun buildUrl(): String {
        val scheme = intent.getStringExtra("scheme")
        val title = intent.getStringExtra("title")
        bannerId = intent.getIntExtra("id", 0)
        needShare = intent.getBooleanExtra("needShare", true)
        inviteCode = intent.getStringExtra("invite_code")!!
        tv_title?.text = title

        return "$scheme&invite_code=$inviteCode&token=${AppSettings.token}"
    }

    private fun initChromeClient() {
        webView.webChromeClient = object : WebChromeClient() {
            // Returning true tells the WebView that the app now owns filePathCallback and will
            // answer it.
            override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                setFilePathCallbackValue(filePathCallback)
                openImagePicker()
                return true
            }
        }
    }

    /**
     * Fetches the customer-service address and opens it through the in-app browser route.
     * optString yields an empty string when customer_service_url is missing, and that falls
     * through to the default address below.
     */
    private fun requestCustomerService() {
        HttpControl.requestService("customerService", object : HttpControl.HttpCallBackFun {
            override fun OnHttpCallBack(httpStateCode: Int, strServiceName: String?, strJson: String?) {
                var url = strJson
                if (strJson != null && strJson.isNotEmpty()) {
                    try {
                        val json = JSONObject(strJson)
                        url = json.optString("customer_service_url")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
                if (url == null || url.isEmpty()) {
                    url = "https://customer.example/client?k=YOUR_APP_KEY&wp=1" //默认地址
                }
                Route.BrowerToWebActivity(this@BannerActivity,url)
            }
        })
    }



    /**
     * The left avatar is always the launcher image URL; the right one is Preference.getPush() when
     * that is non-empty, and the same launcher image otherwise.
     */
    private fun buildYsfOptions(): YSFOptions {
        val ysfOptions = YSFOptions()
        ysfOptions.statusBarNotificationConfig = StatusBarNotificationConfig()
        val customization = UICustomization()
        val preference = Preference.getInstance()
        val head = preference.getPush()
        customization.avatarShape = 0
        customization.leftAvatar = "https://media.example/ic_launcher.png"
        if (head.isNotEmpty()) {
            customization.rightAvatar = head
        } else {
            customization.rightAvatar = "https://media.example/ic_launcher.png"
        }
        ysfOptions.uiCustomization = customization
        return ysfOptions
    }


    /**
     * Opens a multi-select gallery of still images (one to three, with a camera button, no GIFs,
     * no crop or compression); the choice goes back to the page through getFilePathCallbackValue.
     */
    private fun openImagePicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(ImageEngineFactory.create())
                .isAndroidQTransform(true)
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .maxSelectNum(3)//可选择图片的数量
                .minSelectNum(1)//最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .isGif(false)// 是否显示gif图片
                .isPreviewImage(true)// 是否可预览图片
                .isEnableCrop(false)// 是否裁剪
                .isCompress(false)// 是否压缩
                .isReturnEmpty(true)// 裁剪压缩时，未选择是否返回
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: List<LocalMedia>) {
                        // 把选中的图片交给网页的文件选择回调
                        val uris = result.filter { it.path != null }
                                .map { Uri.parse(it.path) }
                                .toTypedArray()
                        // Entries with a null path are dropped, so the page can get fewer URIs
                        // than were picked, or an empty array.
                        getFilePathCallbackValue()?.onReceiveValue(uris)
                    }

                    override fun onCancel() {
                        // A null value tells the page the choice was cancelled, which ends its
                        // pending chooser request.
                        getFilePathCallbackValue()?.onReceiveValue(null)
                    }
                })
    }

    private fun setListener() {
        ic_back.setOnClickListener { finish() }
        // Refresh calls buildUrl again, so it picks up the current token and rereads the intent
        // extras.
        refresh140.setOnClickListener {
            showLoad()
            if (needEncrypt) {
                webView.loadUrl(HttpControl.signUrl(buildUrl()))
            } else {
                webView.loadUrl(buildUrl())
            }
        }
        // The shared link is the raw scheme extra, without the invite code and token that buildUrl
        // appends.
        share.setOnClickListener { showShareDialog(WechatShare.ShareParams(title = intent.getStringExtra("title")), intent.getStringExtra("scheme") ?: "") }

        // This listener reports load errors and empty pages; the one below shows and hides the
        // loading overlay as pages start and finish.
        webView.setWebViewLoadListener(object : ProgressWebView.WebViewLoadListener {
            override fun onStart(url: String?) {}

            override fun onFinish(url: String?) {}

            override fun onError() {
                showError()
            }

            override fun onEmpty() {
                // runOnUiThread keeps showEmptyView on the main thread, whichever thread calls
                // onEmpty.
                this@BannerActivity.runOnUiThread { showEmptyView() }
            }
        })

        webView.setWebViewCustomStateChangedListener(object : ProgressWebView.WebViewCustomStateChangedListener {
            override fun onStart(url: String) {
                showLoad()
            }

            override fun onFinished(url: String) {
                removeLoad()
            }

            override fun onError() {
                showError()
            }
        })
    }
    /**
     * Exposes JsCallFun to page scripts as jsBridge. It applies to pages loaded after the call, so
     * onCreate adds it before the first loadUrl.
     */
    fun addJsBridge() {
        webView.addJavascriptInterface(JsCallFun(this), "jsBridge")
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preference = Preference.getInstance()
        // Users who are not logged in go to login, and this screen closes before the layout or
        // WebView exists; the isInitialized check in onDestroy covers this path.
        if (!preference.isLogin) {
            Route.ToLoginActivity()
            finish()
            return
        }
        // enableSlowWholeDocumentDraw is process-wide and must be called before any WebView is
        // created, so it comes before the ProgressWebView below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw()
        }
        setContentView(R.layout.activity_banner)
        transparentStatusBar(true)
        // The status bar is transparent, so top padding equal to its height keeps the header below
        // it.
        ll_container.setPadding(0, com.qmuiteam.qmui.util.QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0)

        webView = ProgressWebView(this)
        fr_web_parent.addView(webView)
        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.settings.javaScriptEnabled = true
        webView.settings.setAllowFileAccess(true)
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.webViewClient = android5webViewClient
        webView.settings.textZoom = 100
        webView.settings.useWideViewPort = true
        webView.settings.setSupportZoom(true)
        webView.settings.domStorageEnabled = true
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        initChromeClient()
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)

        webView.settings.mediaPlaybackRequiresUserGesture = false

        addJsBridge()
        // The clients and the bridge are all set before this first load, so the first page already
        // has them.
        if (needEncrypt) {
            webView.loadUrl(HttpControl.signUrl(buildUrl()))
        } else {
            webView.loadUrl(buildUrl())
        }
        WebView.setWebContentsDebuggingEnabled(false)
        setListener()

    }

    override fun onDestroy() {
        super.onDestroy()
        if (!::webView.isInitialized) return // closed before its page was set up (not logged in)
        if (fr_web_parent != null) {
            fr_web_parent.removeAllViews()
        }
        webView.destroy()
    }

    /**
     * Back always closes the screen rather than stepping back through the WebView history; super
     * still runs afterwards.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
        // one; onResume resumes them.
        webView.onPause()
        webView.pauseTimers()
        audioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        super.onPause()
    }

    override fun onResume() {
        if (needReload) {
            webView.loadUrl(HttpControl.signUrl(buildUrl()))
        }
        webView.resumeTimers()
        webView.onResume()
        if (audioManager != null) {
            audioManager = null
        }
        // 检查横竖屏
        val configuration = resources.configuration
        // Reapplies the system UI for the current orientation: bars visible in portrait and
        // fullscreen in landscape, matching switchOrientation.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ll_container.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            Log.i("ToVmp", "横屏")
        } else {
            ll_container.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            Log.i("ToVmp", "竖屏")
        }
        super.onResume()
    }



    /**
     * Type 0 sends the bitmap as an image message to a WeChat chat, and any other value sends it
     * to the timeline; nothing is sent when WeChat is not installed.
     */
    private fun shareImageToWeChat(bitmap: Bitmap, type: Int) {
        if (!QCBModuleInit.getMIWXAPI().isWXAppInstalled) {
            return
        }
        val imageObject = WXImageObject(bitmap)
        val msg = com.tencent.mm.opensdk.modelmsg.WXMediaMessage()
        msg.mediaObject = imageObject
        val req = SendMessageToWX.Req()
        req.message = msg
        req.scene = if (type == 0)
            com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneSession
        else
            com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline
        QCBModuleInit.getMIWXAPI().sendReq(req)
    }

    fun getFilePathCallbackValue(): ValueCallback<Array<Uri>>? {
        return filePathCallback
    }

    fun setFilePathCallbackValue(filePathCallback: ValueCallback<Array<Uri>>?) {
        this.filePathCallback = filePathCallback
    }

    fun setUploadMessageValue(uploadMessage: ValueCallback<Uri>?) {
        this.uploadMessage = uploadMessage
    }

    private fun showShareDialog(params: WechatShare.ShareParams, urlBeforeWrap: String) {
        // A dialog cannot be shown on a destroyed activity, so the call stops here.
        if (isDestroyed) {
            return
        }

        val dialog = ShareBottomDialog(this@BannerActivity, object : ShareBottomDialog.GiftClick{
                    /**
                     * 分享项点击的回调
                     * @param  type 0:"分享到微信好友",1:"分享到微信朋友圈",2: "下载图片",3: "取消"
                     */
                    override fun sharedType(type: Int, shareId: Int, title: String, description: String, imageUrl: String, webPageUrl: String) {
                        // Types 0 and 1 share the page link, with params' url set to
                        // urlBeforeWrap. Type 2 decodes the file at imageUrl and sends it to a
                        // WeChat chat, and a file that fails to decode is ignored. Any other type
                        // does nothing.
                        when (type) {
                            0, 1 -> WechatShare.share(type, params.also { it.url = urlBeforeWrap })
                            2 -> BitmapFactory.decodeFile(imageUrl)?.let { shareImageToWeChat(it, 0) }
                        }
                    }
                })
        dialog.show()
        dialog.setCount(false, true, true, true)
    }

    @SuppressLint("CheckResult")
    fun reportShare(articleId: Int, media: Int) {
        val preference = Preference.getInstance()
        val item = BeanSavePbShare(bannerId, articleId, media, preference.uid, preference.phone)
        val retrofitManager = RetrofitManager.getInstance()
        retrofitManager.prepare()
        retrofitManager.createService(ApiService::class.java)
                .reportShare(item)
                .compose(RxTransformers.applySchedulers())
                .subscribe({ }, { it.printStackTrace() })
    }
}
