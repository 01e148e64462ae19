package com.evtaza.hkclass

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.evtaza.stub.backend.StubBackend
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalmetro.common.entry.CourseDetailEntity
import com.jalmetro.common.event.AgreementAcceptEvent
import com.jalmetro.common.event.InitFinishedEvent
import com.jalmetro.common.route.RouteNavigator
import com.jalmetro.common.utils.AppSettings
import com.ralvivex.main.course.CourseActionPopup
import com.ralvivex.main.course.PopupCourseAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.time.Duration
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Base of the app's tests: the stand-in backend is up (one per run) and the app points at it;
 * ARouter, whose state is static and outlives Robolectric's application, starts anew each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val backend: StubBackend by lazy {
            StubBackend.start().also {
                System.setProperty("hkclass.baseUrl", it.url())
                System.setProperty("hkclass.mainUrl", it.url()) // the main module's server too
                System.setProperty("hkclass.ossEndpoint", it.url().trimEnd('/')) // uploads go to the stand-in too
                System.setProperty("hkclass.studentUrl", it.url()) // and the order contracts' PDFs
            }
        }
        private val routerTypes = arrayOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))
    }

    private val pendingRoutes = mutableListOf<IRouteGroup>()

    private var routerReady: Boolean
        get() = routerTypes[0].getDeclaredField("hasInit").apply { isAccessible = true }.getBoolean(null)
        set(value) = routerTypes.forEach { it.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, value) }

    @Before
    fun startBackendAndResetRouter() {
        backend
        routerReady = false
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear")
            .apply { isAccessible = true }.invoke(null)
        EventBus.getDefault().register(this)
        passGuardOpen()
    }

    /** RouteNavigator drops a pass opened within a second of the last one: a second has passed, as for a student. */
    fun passGuardOpen() =
        RouteNavigator::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(RouteNavigator, 0L)

    @After
    fun initRouterForTermination() {
        EventBus.getDefault().unregister(this)
        // Robolectric ends each test with Application.onTerminate, where the app destroys ARouter.
        if (!routerReady) ARouter.init(RuntimeEnvironment.getApplication())
    }

    /** Maps [path] to [target] in ARouter, as a screen that is not in the app; added once the modules are initialised. */
    fun routeTo(path: String, target: Class<out Activity>) {
        val group = IRouteGroup { atlas ->
            atlas[path] = RouteMeta.build(RouteType.ACTIVITY, target, path, path.split("/")[1], null, -1, Int.MIN_VALUE)
        }
        if (routerReady) ARouter.getInstance().addRouteGroup(group) else pendingRoutes += group
    }

    @Subscribe(priority = 1)
    fun onInitFinished(event: InitFinishedEvent) {
        pendingRoutes.forEach { ARouter.getInstance().addRouteGroup(it) }
    }

    /** Initialises the modules as the launcher does once the agreement is accepted. */
    fun startModules() = EventBus.getDefault().post(AgreementAcceptEvent())

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets [millis] pass on the main looper's clock (animations, fast-click guards). */
    fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Pulls [layout] down until it refreshes, as its header does at the end of the gesture. */
    fun pullToRefresh(layout: SmartRefreshLayout) = kernel(layout).setState(RefreshState.Refreshing)

    /** Pulls [layout] up until it loads more, as its footer does at the end of the gesture. */
    fun pullToLoadMore(layout: SmartRefreshLayout) = kernel(layout).setState(RefreshState.Loading)

    private fun kernel(layout: SmartRefreshLayout) =
        SmartRefreshLayout::class.java.getDeclaredField("mKernel").apply { isAccessible = true }.get(layout) as RefreshKernel

    /** Runs the main looper until [done] holds: requests answer on their own threads. */
    fun waitUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            idle()
            Thread.sleep(10)
        }
    }

    /** Posts [json] to the stand-in backend's [path] with the stored token, as another client of it would; the whole reply. */
    fun post(path: String, json: String): JsonObject {
        val request = Request.Builder().url(backend.url() + path.trimStart('/'))
            .header("Authorization", "Bearer ${AppSettings.token}")
            .post(RequestBody.create(MediaType.parse("application/json"), json)).build()
        OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    /** Taps [action] in the home lessons' course actions popup, bound to lesson [bookLessonId]'s detail as home does; the screen it opens. */
    fun <T : Activity> fromPopup(bookLessonId: Long, action: String, type: Class<T>): T {
        val detail = post("app/api/student/lesson/detail", """{"id":"$bookLessonId"}""")["data"].asJsonObject
        val popup = CourseActionPopup(Robolectric.buildActivity(Activity::class.java).setup().get(), 0, false, detail["status"].asString)
        popup.bindData(Gson().fromJson(detail, CourseDetailEntity::class.java))
        val actions = popup.contentView.findViewById<RecyclerView>(com.ralvivex.main.R.id.rv_course).adapter as PopupCourseAdapter
        actions.itemClickCallback(actions.data.first { it.action == action })
        return Robolectric.buildActivity(type, nextStartedActivity()).setup().get()
    }

    /** [root] and every view under it, depth first. */
    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** The latest toast's text, also for blankj's ToastUtils, which shows it in its own view. */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast()?.view?.let { v -> views(v).filterIsInstance<TextView>().joinToString("") { it.text } }

    /** A link that a page's WebView opens, as its client is asked about it. */
    fun webRequest(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** The next Activity started; ARouter starts it from its interceptor thread through the main looper. */
    fun nextStartedActivity(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil("an Activity to start") { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }
}
