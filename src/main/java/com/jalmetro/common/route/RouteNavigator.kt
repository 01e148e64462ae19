/*
 * Maps each app screen to a fixed route string and hands it to Router.navigate, optionally with
 * parameters, an activity and a request code. Most methods build a parameter map and delegate to
 * navigateTo, whose defaults are no parameters, no activity and request code 0. The only state is
 * lastClickTime, which makes navigatePassMain drop calls that arrive within one second of the last
 * accepted one.
 */
package com.jalmetro.common.route

import android.app.Activity
import com.jalmetro.common.entry.CourseDetailEntity

/**
 * 路由跳转入口，统一通过 Router 进行页面跳转。
 */
object RouteNavigator {
    /**
     * Exposes the object itself so Java code can call RouteNavigator.getInstance() as it would on
     * a singleton.
     */
    @JvmStatic
    val instance get() = this

    fun navigateLogin() {
        Router.navigate("hkp://base/hk/login")
    }

    fun navigateBearHome() {
        Router.navigate("hkp://base/bear/home")
    }

    /**
     * Passes the caller's activity and request code through to Router along with the route; the
     * parameter map is null here.
     */
    fun navigateOrder(act: Activity, requestCode: Int) {
        Router.navigate("hkp://base/hk/user/order", null, act, requestCode)
    }

    fun navigateSetting(act: Activity, requestCode: Int) {
        Router.navigate("hkp://base/hk/setting", null, act, requestCode)
    }

    fun navigateBookDetail(params: HashMap<String, Any>, activity: Activity?, requestCode: Int) {
        Router.navigate("hkp://base/bear/bookdetail", params, activity, requestCode)
    }

    fun navigateLeaveRecord() {
        Router.navigate("hkp://base/hk/user/leaveRecord")
    }

    /**
     * Common path for the helpers below. Parameter values are stored as Any, so keys and value
     * types must match what the target page reads.
     */
    fun navigateTo(path: String, params: HashMap<String, Any>? = null, activity: Activity? = null, requestCode: Int = 0) {
        Router.navigate(path, params, activity, requestCode)
    }

    fun navigateWebView(webViewUrl: String) {
        navigateTo("hkp://base/hk/webview", hashMapOf("webViewUrl" to webViewUrl))
    }

    fun navigateCourseDetail(bookLessonId: String, part: String) {
        navigateTo("hkp://base/hk/study/courseDetail-new", hashMapOf("bookLessonId" to bookLessonId, "part" to part))
    }

    /** 上一次跳转闯关页的时间，用于防止重复点击 */
    private var lastClickTime: Long = 0

    /**
     * Example: the first call passes because lastClickTime starts at 0. A second call 800 ms later
     * is ignored, and one 1500 ms later navigates again. The module list goes into the map as a
     * single value under moduleList.
     */
    fun navigatePassMain(bookLessonId: String, category: String, part: String, currentIndex: Int, data: List<CourseDetailEntity.Module>, lessonUrl: String = "", activity: Activity? = null, requestCode: Int = 0) {
        val now = System.currentTimeMillis()
        // 1 秒内的重复调用只跳转一次
        if (now - lastClickTime > 1000) {
            // Updated only when navigation happens, so ignored calls do not extend the one-second
            // window.
            lastClickTime = now
            val params = hashMapOf<String, Any>(
                "bookLessonId" to bookLessonId,
                "category" to category,
                "part" to part,
                "currentIndex" to currentIndex,
                "moduleList" to data,
                "lessonUrl" to lessonUrl
            )
            navigateTo("hkp://base/hk/pass/main", params, activity, requestCode)
        }
    }

    fun navigateComplaint(params: HashMap<String, Any>, activity: Activity? = null, requestCode: Int = 0) {
        navigateTo("hkp://base/hk/user/complaint", params, activity, requestCode)
    }
}
