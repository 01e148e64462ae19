package com.ralvivex.main.mvp.activity

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import com.alipay.sdk.app.PayTask
import com.ralvivex.main.R
import com.ralvivex.main.app.Route
import com.jalmetro.common.app.ImageLoader

class AdvanceBannerWebViewClient(private val activity: AdvanceBannerActivity) : WebViewClient() {


    /**
     * The overload taking WebResourceRequest and WebResourceError is only delivered on API 23 and
     * later.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // 在加载网络出错的时候会调用此方法，所以我们可以在这里展示出错页面
        activity.runOnUiThread { }
        // This overload runs for any failed resource, not only the main page, so a failed image
        // also reveals the empty view.
        activity.findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
    }

    //覆写WebViewClient的onReceivedSslError方法
    override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Cancelling rejects the certificate, so a page with an SSL error is not loaded.
        handler?.cancel()
    }

    //告诉在跳转到另一个web页面，是自己webview打开这个链接，还是移交给其他人处理。
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // The video flag is updated for every non-empty URL before any routing, so intercepted
        // links change it too; it is true only when the URL contains "vedio".
        if (!TextUtils.isEmpty(url)) {
            AdvanceBannerActivity.setIsVideo(activity, url.contains("vedio"))
        }
        // An empty URL skips all routing and goes straight to the default handling at the end.
        if (url.isNotEmpty()){
            url.contains("https://testm.example/share/success.html")

            //判断url是否包含这个字符串，包含才进行下面操作
            if (url.contains("hkp://base/lessonPay")) {
                // The event "v3_lesson_immediate_buy" is recorded before the URL is handed to the
                // system.
                AdvanceBannerActivity.reportEvent(activity, "v3_lesson_immediate_buy")
                //移交给系统处理相应URL的Intent
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                //跳转
                activity.startActivity(intent)
                // Returning true keeps the WebView on its current page instead of navigating to
                // the hkp URL.
                return true
            }
            // 网页打开我们七鱼数据
            if (url.contains("https://qiyukf.com/client?k")) {
                // This customer-service link opens the in-app customer service instead of loading
                // the web page.
                AdvanceBannerActivity.openCustomerService(activity)
                return true
            }

            // A second trigger for the same customer-service action, coming from the app's own hkp
            // scheme.
            if (url.contains("hkp://base/OpenSever")) {
                AdvanceBannerActivity.openCustomerService(activity)
                return true
            }

            //判断url是否包含这个字符串，包含才进行下面操作
            if (url.contains("hkp://qwv")) {
                //移交给系统处理相应URL的Intent
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                //跳转
                activity.startActivity(intent)
                return true
            }

            //判断url是否包含这个字符串，包含才进行下面操作
            if (url.contains("hkp://base/VIPActivity")) {
                // VIP links open the user center through Route and are never passed to an external
                // intent.
                Route.ToUserCenterActivity(activity)
                return true
            }

            //判断url是否包含这个字符串，包含才进行下面操作
            if (url.contains("hkp://base/bookdetail?")) {
                //移交给系统处理相应URL的Intent
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                //跳转
                activity.startActivity(intent)
                return true
            }

            //判断url是否包含这个字符串，包含才进行下面操作
            if (url.contains("hkp://base/normal_record?")) {
                //移交给系统处理相应URL的Intent
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                //跳转
                activity.startActivity(intent)
                // After the record link is handed off, the WebView reloads the activity's page
                // URL. This resets the banner page instead of leaving it on the intercepted link.
                AdvanceBannerActivity.getWebView(activity).loadUrl(AdvanceBannerActivity.getPageUrl(activity))
                return true
            }
            //判断url是否包含这个字符串，包含才进行下面操作
            if (url.contains("hkp://base/record?")) {
                //移交给系统处理相应URL的Intent
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                //跳转
                activity.startActivity(intent)
                AdvanceBannerActivity.getWebView(activity).loadUrl(AdvanceBannerActivity.getPageUrl(activity))
                return true
            }

            if(url.contains("session") && url.contains("hkp://base/bookdetail")){
                var s = Uri.parse(url).getQueryParameter("image")
                if (s == null){
                    // A missing image parameter becomes the literal text "null", which is still
                    // passed to the loader.
                    s = "null"
                }
                // The bitmap loads asynchronously. True is returned at once, and the target gets
                // the result later.
                ImageLoader.with(activity).asBitmap().load(s).into(SessionImageTarget(this))
                return true
            }

            // Checked after "session", so a URL containing both words goes to the session target.
            if(url.contains("timeline") && url.contains("hkp://base/bookdetail")){
                var s = Uri.parse(url).getQueryParameter("image")
                if (s == null){
                    s = "null"
                }
                ImageLoader.with(activity).asBitmap().load(s).into(TimelineImageTarget(this))
                return true
            }

            // Reached only when neither "session" nor "timeline" occurs in the bookdetail URL.
            if(url.contains("local") && url.contains("hkp://base/bookdetail")){
                var s = Uri.parse(url).getQueryParameter("image")
                if (s == null){
                    s = "null"
                }
                ImageLoader.with(activity).asBitmap().load(s).into(LocalImageTarget(this))
                return true
            }

            //判断url是否包含这个字符串，包含才进行下面操作
            if (url.contains("alipay")) {
                val alipayTask = PayTask(activity)
                // The paying flag is set before the SDK call, so it is already true while the
                // callback can run.
                AdvanceBannerActivity.setPaying(activity, true)
                // When payInterceptorWithUrl returns false, the WebView loads the URL itself.
                // Either way the method returns true.
                if (!alipayTask.payInterceptorWithUrl(url, true, AlipayInterceptCallback(this,view))) {
                    view.loadUrl(url)
                }
                return true
            }
        }

        // Default handling uses the activity's WebView, not the view argument, and the URL is left
        // for that WebView to load.
        return super.shouldOverrideUrlLoading(AdvanceBannerActivity.getWebView(activity), url)
    }

}
