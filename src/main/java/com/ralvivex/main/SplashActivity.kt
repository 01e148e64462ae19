/*
 * Shows the agreement dialog at launch and then waits. Accepting posts AgreementAcceptEvent. When
 * an InitFinishedEvent arrives, the app goes to the login page if no token is stored and to the
 * home page otherwise.
 */
package com.ralvivex.main

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalmetro.common.event.AgreementAcceptEvent
import com.jalmetro.common.event.InitFinishedEvent
import com.jalmetro.common.route.RouteNavigator
import com.jalmetro.common.utils.AppSettings
import com.ralvivex.main.view.AgreementDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 启动页：先请用户同意协议。同意后初始化各模块，完成后未登录去登录页，已登录去首页；不同意则退出。
 */
class SplashActivity : AppCompatActivity(), AgreementDialog.OnEventListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the dialog shows, so an InitFinishedEvent posted after acceptance is
        // received.
        EventBus.getDefault().register(this)
        AgreementDialog(this).also { it.onEventListener = this }.show()
    }

    override fun onAccept(dialog: Dialog) {
        dialog.dismiss()
        EventBus.getDefault().post(AgreementAcceptEvent())
    }

    override fun onReject(dialog: Dialog) {
        dialog.dismiss()
        // finishAffinity closes this activity and every one below it in the task, so rejecting
        // ends the app.
        finishAffinity()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInitFinished(event: InitFinishedEvent) {
        if (AppSettings.token.isEmpty()) RouteNavigator.navigateLogin() else RouteNavigator.navigateBearHome()
        // Finishing keeps the splash out of the back stack.
        finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
