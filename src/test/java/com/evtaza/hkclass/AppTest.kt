package com.evtaza.hkclass

import android.app.Activity
import android.os.Looper
import com.alibaba.android.arouter.core.Warehouse
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.evtaza.stub.backend.StubBackend
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Base of the app's tests: the stand-in backend is up (one per run) and the app points at it;
 * ARouter, whose state is static and outlives Robolectric's application, starts anew each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val backend: StubBackend by lazy {
            StubBackend.start().also { System.setProperty("hkclass.baseUrl", it.url()) }
        }
    }

    @Before
    fun resetRouterAndStartBackend() {
        backend
        for (type in arrayOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
            type.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
        Warehouse.clear()
    }

    /** Maps [path] to [target] in ARouter, as a screen that is not yet in the app. */
    fun routeTo(path: String, target: Class<out Activity>) {
        ARouter.getInstance().addRouteGroup(IRouteGroup { atlas ->
            atlas[path] = RouteMeta.build(RouteType.ACTIVITY, target, path, path.split("/")[1], null, -1, Int.MIN_VALUE)
        })
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
