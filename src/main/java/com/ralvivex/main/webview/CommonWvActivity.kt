/*
 * Hosts a single WebView page whose address comes from the launch intent, either a link's href
 * query or a params JSON extra. init parses the intent first, then initView sets up settings, the
 * URL-handling client, the Chrome client and the JS bridge before loadPage, which appends the
 * access token for app URLs and sends the Referer header. Public fields carry state between the
 * activity and its helpers: CommonWebViewClient sets needsReload, which onResume consumes, and a
 * non-null customView marks fullscreen for back, rotation and orientation handling. An EventBus
 * RefreshWebEvent also reloads the page, and non-web addresses open outside the app and close this
 * screen.
 */
package com.ralvivex.main.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.AssetManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ralvivex.main.R
import com.ralvivex.main.event.RefreshWebEvent
import com.ralvivex.main.base.BaseActivity
import com.ralvivex.main.http.HttpControl
import com.ralvivex.main.utils.UrlParamUtils
import com.jalmetro.common.utils.Preference

import java.io.File
import org.json.JSONObject
import java.net.URLDecoder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommonWvActivity : BaseActivity() {
    private var context: Context? = null
    var needsReload = false
    private var webViewClient: WebViewClient? = null
    var fullscreenContainer: FrameLayout? = null
    /**
     * While non-null, back exits fullscreen, rotation skips the reload and initView does not force
     * landscape.
     */
    var customView: View? = null
    var customViewCallback: WebChromeClient.CustomViewCallback? = null
    var savedOrientation: Int = 0
    var scaleDetector: ScaleGestureDetector? = null
    /**
     * Given the picked file, or null on cancel or failure, in onActivityResult and
     * handleFilePicked, and then cleared.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var loaded = false
    var uploadCallback: ValueCallback<Uri>? = null
    private var title: String? = ""
    private var url: String? = ""
    /**
     * "1" from the link's isLandscape query makes initView request sensor landscape; any other
     * value leaves orientation alone.
     */
    var isLandscape = "0"
        private set
    var urlLoadable: Boolean = true
    /**
     * Pinch zoom factor kept by ScaleListener, clamped to 0.1 to 5.0.
     */
    var scale = 1.0f
    /**
     * Ties openImagePicker's request to the result checked in onActivityResult.
     */
    private val filePickRequestCode = 1001
    var currentUrl = ""

    /**
     * Built fresh on each read, so a caller changing the map does not affect later loads.
     */
    val refererHeaders: HashMap<String, String>
        get() {
            val headers = HashMap<String, String>()
            headers["Referer"] = "https://app-site.example"
            return headers
        }

    /**
     * A missing href makes URLDecoder throw, which the catch swallows; title may already be set
     * then and isLandscape stays "0". A params extra, when present, replaces url, and optString
     * gives an empty string if webViewUrl is absent, which loadPage rejects.
     */
    fun parseIntent() {
        intent.data?.let { uri ->
            try {
                title = uri.getQueryParameter("title")
                url = URLDecoder.decode(uri.getQueryParameter("href"), "utf-8")
                isLandscape = uri.getQueryParameter("isLandscape") ?: "0"
            } catch (e: Exception) {
            }
        }
        // /hk/webview (RouteNavigator.navigateWebView) hands the address as webViewUrl in its params.
        intent.getStringExtra("params")?.let { url = JSONObject(it).optString("webViewUrl") }
    }

    fun initModernClient() {
        webViewClient = CommonWebViewClient(this)
    }

    fun initLegacyClient() {
        webViewClient = LegacyWebViewClient(this)
    }

    /**
     * Reads url for the zoom choice, so parseIntent must have run first.
     */
    fun configureWebSettings() {
        val webView = findViewById<WebView>(R.id.wb_web)
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.allowContentAccess = true
        settings.defaultTextEncodingName = "UTF-8"
        settings.builtInZoomControls = false
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true

        val currentUrl = url
        // Pages on eeo.cn get pinch and on-screen zoom at medium density without overview mode;
        // others keep zoom controls off.
        if (currentUrl != null && currentUrl.contains("eeo.cn")) {
            settings.builtInZoomControls = true
            settings.displayZoomControls = true
            settings.setSupportZoom(true)
            settings.loadWithOverviewMode = false
            settings.defaultZoom = WebSettings.ZoomDensity.MEDIUM
        }

        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // Appends app markers to the default user agent so pages can tell they run inside this
        // app.
        settings.userAgentString = "${settings.userAgentString};captainApp;appV=29&;plat=android&"
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        WebView.setWebContentsDebuggingEnabled(false)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupViews() {
        findViewById<SimpleDraweeView>(R.id.sDv_back).setOnClickListener(BackClickListener(this))
        findViewById<SimpleDraweeView>(R.id.sDv_close).setOnClickListener(CloseClickListener(this))
        findViewById<TextView>(R.id.refresh140).setOnClickListener(RefreshClickListener(this))

        // Settings, client and bridge are all in place before loadPage, since
        // addJavascriptInterface only shows up in pages loaded after it is called.
        configureWebSettings()
        setupWebViewClient()
        setupChromeClient()

        addJsBridge()
        loadPage()

        val layoutParams = findViewById<WebView>(R.id.wb_web).layoutParams
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        findViewById<WebView>(R.id.wb_web).layoutParams = layoutParams
        findViewById<WebView>(R.id.wb_web).isHorizontalScrollBarEnabled = true
        findViewById<WebView>(R.id.wb_web).isVerticalScrollBarEnabled = true
        findViewById<WebView>(R.id.wb_web).setOnTouchListener(WebTouchListener(this))
    }

    fun setupWebViewClient() {
        // Below API 24 the request-based shouldOverrideUrlLoading that CommonWebViewClient
        // overrides is not called, so LegacyWebViewClient is used there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            initLegacyClient()
        } else {
            initModernClient()
        }
        webViewClient?.let { findViewById<WebView>(R.id.wb_web).webViewClient = it }
    }

    private fun setupChromeClient() {
        val webView = findViewById<WebView>(R.id.wb_web)
        webView.webChromeClient = CustomChromeClient(this)
    }

    /**
     * The result returns through onActivityResult under filePickRequestCode.
     */
    fun openImagePicker() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        startActivityForResult(intent, filePickRequestCode)
    }

    fun showErrorToast(message: String) {
        showNegativeToast(message)
    }

    fun addJsBridge() {
        // Only the app's own pages get the bridge (and the token, in loadPage): the link may name any address.
        if (HttpControl.isAppUrl(url)) findViewById<WebView>(R.id.wb_web).addJavascriptInterface(JsCallFun(this), "jsBridge")
    }

    fun isUrlLoadable(): Boolean {
        return urlLoadable
    }

    fun isLoaded(): Boolean {
        return loaded
    }

    /**
     * A blank url shows a toast and leaves the WebView empty. A web url gets the token only when
     * it is an app URL and loads with the Referer header; anything else opens outside and closes
     * this screen.
     */
    fun loadPage() {
        if (url.isNullOrBlank()) {
            showNegativeToast("页面url不能为空")
            return
        }

        when {
            url!!.startsWith("http") -> {
                val params = HashMap<String, String>()
                if (HttpControl.isAppUrl(url)) params["token"] = Preference.getInstance().accessToken
                val finalUrl = UrlParamUtils.appendParams(url!!, params)
                findViewById<WebView>(R.id.wb_web).loadUrl(finalUrl, refererHeaders)
            }
            url!!.startsWith("https") -> {
                val params = HashMap<String, String>()
                if (HttpControl.isAppUrl(url)) params["token"] = Preference.getInstance().accessToken
                val finalUrl = UrlParamUtils.appendParams(url!!, params)
                findViewById<WebView>(R.id.wb_web).loadUrl(finalUrl, refererHeaders)
            }
            else -> openExternalUrl(url!!)
        }
    }

    // The status bar is set up in onCreate.
    public override fun setStatusBar() {

    }

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    /**
     * parseIntent must come first, since initView and everything it sets up read url and
     * isLandscape.
     */
    fun init() {
        parseIntent()
        initView()
        context = this
        scaleDetector = ScaleGestureDetector(this, ScaleListener(this))
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun initView() {
        // Partner pages get a yellow title and status bar with a gray back icon.
        if (url?.contains("partner/partner") == true) {
            findViewById<ConstraintLayout>(R.id.cl_title).setBackgroundColor(Color.parseColor("#FFD245"))
            findViewById<View>(R.id.statusBar).setBackgroundColor(Color.parseColor("#FFD245"))
            findViewById<SimpleDraweeView>(R.id.sDv_back).setImageResource(R.drawable.back_gray)
        }
        if (isLandscape == "1" && customView == null) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        // The window resizes for the keyboard, which stays hidden on entry.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setupViews()
        findViewById<ConstraintLayout>(R.id.cl_title).setOnClickListener(TitleClickListener)
    }

    /**
     * finish runs whether or not the launch succeeds, so a bad link shows the toast and still
     * closes the screen.
     */
    fun openExternalUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: Exception) {
            showNegativeToast("链接不正确！")
        } finally {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == filePickRequestCode && resultCode == RESULT_OK) {
            data?.data?.let { handleFilePicked(it) }
        } else if (requestCode == filePickRequestCode) {
            filePathCallback?.onReceiveValue(null) // cancelled: the page's file field is answered, so it opens again
            filePathCallback = null
        }
    }

    /**
     * Fullscreen is left first, then page history is walked back, and only with no history does
     * the activity close.
     */
    public override fun onBackPressed() {
        when {
            customView != null -> {
                customViewCallback?.onCustomViewHidden()
            }
            findViewById<WebView>(R.id.wb_web).canGoBack() -> {
                findViewById<WebView>(R.id.wb_web).goBack()
            }
            else -> super.onBackPressed()
        }
    }

    /**
     * In fullscreen the change is only logged, so the shown view is not torn down by a reload.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (customView != null) {
            Log.d("WebView", "Screen orientation changed while in fullscreen mode")
        } else {
            findViewById<WebView>(R.id.wb_web).reload()
        }
    }

    /**
     * The translucent, light status bar is applied before super.onCreate, and the statusBar spacer
     * then takes the status bar height. Registration here pairs with unregister in onDestroy; init
     * runs last, once the layout exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_web_view)
        EventBus.getDefault().register(this)
        findViewById<View>(R.id.statusBar).layoutParams.height =
                QMUIStatusBarHelper.getStatusbarHeight(this)
        init()
    }

    public override fun onDestroy() {
        super.onDestroy()
        try {
            EventBus.getDefault().unregister(this)
            releaseWebView()
        } catch (e: Exception) {
        }
    }

    /**
     * pauseTimers pauses timers for every WebView in the process, not just this one; onResume
     * resumes them.
     */
    public override fun onPause() {
        super.onPause()
        try {
            findViewById<WebView>(R.id.wb_web).onPause()
            findViewById<WebView>(R.id.wb_web).pauseTimers()
        } catch (e: Exception) {
        }
    }

    /**
     * needsReload is cleared only after loadPage returns; if loadPage throws, the catch leaves the
     * flag set for the next resume.
     */
    public override fun onResume() {
        super.onResume()
        try {
            if (needsReload) {
                loadPage()
                needsReload = false
            }
            findViewById<WebView>(R.id.wb_web).onResume()
            findViewById<WebView>(R.id.wb_web).resumeTimers()
        } catch (e: Exception) {
        }
    }

    /**
     * Delivered on the main thread; a destroyed activity skips the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWv(event: RefreshWebEvent) {
        try {
            if (!isDestroyed) {
                loadPage()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The picked content URI is turned into a file path and passed back as a file URI. If the path
     * is null, Uri.fromFile throws and the catch shows a toast and answers the page with null.
     */
    private fun handleFilePicked(uri: Uri) {
        try {
            val imageList = ArrayList<Uri>()
            val imagePath = getFilePathFromUri(this, uri)
            val imageFile = Uri.fromFile(imagePath?.let { File(it) })
            imageList.add(imageFile)
            filePathCallback?.onReceiveValue(imageList.toTypedArray())
            filePathCallback = null
        } catch (e: Exception) {
            ToastUtils.showShort("图片处理失败")
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    /**
     * Reads the MediaStore DATA column of the first row. The returns inside use leave the method
     * directly, and use still closes the cursor; a null cursor or empty result gives null.
     */
    private fun getFilePathFromUri(context: Context, uri: Uri): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = context.contentResolver.query(uri, projection, null, null, null)
        return cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                return it.getString(columnIndex)
            }
            return null
        }
    }

    /**
     * Empties the container, then clears history and cache, loads about:blank and pauses timers.
     */
    fun releaseWebView() {
        findViewById<WebView>(R.id.wb_web)?.let { webView ->
            findViewById<LinearLayout>(R.id.activity_account_safe).removeAllViews()
            webView.clearHistory()
            webView.clearCache(true)
            webView.loadUrl("about:blank")
            webView.freeMemory()
            webView.pauseTimers()
        }
    }

    /**
     * Black container that consumes every touch, so touches do not reach views beneath it.
     */
    class FullscreenHolder(context: Context) : FrameLayout(context) {

        init {
            this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))
        }

        override fun onTouchEvent(evt: MotionEvent): Boolean {
            return true
        }
    }
}
