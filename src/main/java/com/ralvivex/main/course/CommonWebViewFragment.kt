/*
 * Hosts a single WebView page inside a lazily loaded fragment. initView wires the back and retry
 * buttons, configures the WebView settings, picks a WebViewClient by API level, attaches a title
 * chrome client and the "jsBridge" JavaScript object, then sets the address and loads it. loadPage
 * is the only loading path and is shared by initView and the lazy loadData callback. It appends
 * the stored access token as a "token" query parameter and sends a fixed Referer header, or it
 * hands non-web addresses to another app. The url and webViewClient fields are the state these
 * steps share, so url must be set before loadPage runs.
 */
package com.ralvivex.main.course

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.ralvivex.main.R
import com.ralvivex.main.fragment.lazy.LazyLoadFragment
import com.ralvivex.main.utils.UrlParamUtils
import com.ralvivex.main.webview.JsCallFun
import com.jalmetro.common.hk.net.RxManager
import com.jalmetro.common.utils.Preference

/**
 * 通用WebView页面
 */
class CommonWebViewFragment : LazyLoadFragment() {
    /** 页面标题 */
    private var title = ""
    /** 页面地址 */
    private var url: String? = ""
    /** 是否自动加载 */
    private var autoLoad = true
    /** WebView客户端 */
    private var webViewClient: WebViewClient? = null

    /**
     * 设置是否自动加载
     */
    fun setAutoLoad(autoLoad: Boolean) {
        this.autoLoad = autoLoad
    }

    /**
     * 获取请求头信息
     */
    fun getHeaders(): HashMap<String, String> {
        // These map entries are sent as extra HTTP headers by the loadUrl call in loadPage, so
        // each page request carries this Referer.
        val headers = HashMap<String, String>()
        headers["Referer"] = "https://site.example"
        return headers
    }

    /**
     * 配置现代WebViewClient
     */
    fun useModernClient() {
        webViewClient = WebUrlClient(this)
    }

    /**
     * 配置兼容旧版本的WebViewClient
     */
    fun useLegacyClient() {
        webViewClient = WebPageClient(this)
    }

    /**
     * 配置WebView参数
     */
    fun initWebSettings() {
        // requireView throws if the layout is not inflated yet, so this must run from initView or
        // later.
        val settings = requireView().findViewById<WebView>(R.id.wb_web).settings
        settings.javaScriptEnabled = true
        settings.allowContentAccess = true
        settings.defaultTextEncodingName = "UTF-8"
        settings.setAppCacheEnabled(false)
        settings.builtInZoomControls = false
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // Appends markers to the WebView's default user agent instead of replacing it.
        settings.userAgentString = settings.userAgentString + ";captainApp;appV=29&;plat=android&"
        // Resources loaded over http are blocked on https pages.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        WebView.setWebContentsDebuggingEnabled(false)
    }

    override fun initLayoutRes() = R.layout.fragment_common_web_view

    override fun initData() {
    }

    override fun initView() {
        requireView().findViewById<SimpleDraweeView>(R.id.sDv_back).setOnClickListener(BackClickListener(this))
        requireView().findViewById<TextView>(R.id.refresh140).setOnClickListener(RetryClickListener(this))
        initWebSettings()
        initWebViewClient()
        initWebChromeClient()
        addJsBridge()
        // The address must be assigned before loadPage, which otherwise shows the empty-url toast
        // and returns.
        url = "https://web.example"
        loadPage()
    }

    /**
     * 配置webViewClient
     */
    fun initWebViewClient() {
        // Below Android 7.0 (VERSION_CODES.N) the legacy client is chosen, and from that level on
        // the modern one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            useLegacyClient()
        } else {
            useModernClient()
        }
        // Both branches fill the field, so the client is always installed here, and let only
        // satisfies the nullable type.
        webViewClient?.let { client -> requireView().findViewById<WebView>(R.id.wb_web).webViewClient = client }
    }

    /**
     * 配置WebChromeClient
     */
    private fun initWebChromeClient() {
        requireView().findViewById<WebView>(R.id.wb_web).webChromeClient = WebTitleChromeClient(this)
    }

    /**
     * 配置js桥
     */
    fun addJsBridge() {
        val jsCallFun = JsCallFun(activity)
        requireView().findViewById<WebView>(R.id.wb_web).addJavascriptInterface(jsCallFun, "jsBridge")
    }

    /**
     * 是否自动加载（默认自动加载）
     */
    fun getAutoLoad(): Boolean {
        return autoLoad
    }

    override fun loadData() {
        // The lazy callback can arrive while the fragment is detached, and requireView in loadPage
        // would then throw.
        if (!isAdded) {
            return
        }
        loadPage()
    }

    /**
     * 加载页面
     */
    fun loadPage() {
        // A null, empty or whitespace-only address stops here with a toast.
        if (url.isNullOrBlank()) {
            showNegativeToast("页面url不能为空")
            return
        }

        url?.apply {
            // Any address not starting with "http", which also covers "https", goes to
            // openExternal; for example, "tel:123" opens in a dialer-type app.
            if (!startsWith("http") && !startsWith("https")) {
                //非http(s)地址交给外部应用打开
                openExternal(this)
            } else {
                val tempParams = HashMap<String, String>()

                val preference = Preference.getInstance()

                val token = preference.accessToken

                // The token is read again on each call, so a token stored later takes effect on
                // the next loadPage.
                tempParams["token"] = token
                val accessUrl = UrlParamUtils.appendParams(this, tempParams)
                requireView().findViewById<WebView>(R.id.wb_web).loadUrl(accessUrl, getHeaders())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxManager.getInstance().clear()
    }

    /**
     * 通过外部打开
     *
     * @param url 链接
     */
    fun openExternal(url: String) {
        // If no app can handle the address, startActivity throws and the user sees a toast instead
        // of a crash.
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            // NEW_TASK lets the target app open in its own task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: Exception) {
            showNegativeToast("链接不正确！")
        }
    }

    companion object {
        /**
         * 创建WebView
         *
         * @return CommonWebViewFragment
         */
        fun create(): CommonWebViewFragment {
            return CommonWebViewFragment()
        }

        /**
         * JvmStatic exposes newInstance as a static method for Java callers, and it simply
         * delegates to create.
         */
        @JvmStatic
        fun newInstance(): CommonWebViewFragment {
            return create()
        }
    }
}
