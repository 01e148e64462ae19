package com.ralvivex.main.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.jalmetro.common.route.RouteNavigator
import com.ralvivex.main.net.bean.UpDataAppBean

/**
 * 主模块的页面跳转。Pages of this app open by their ARouter path or, for the web page, by its
 * hkp://qwv/bear/h5 link; the update, book detail, ask-leave web, register and group pages are
 * outside this tree and are opened by the path that names them.
 */
object Route {
    @JvmStatic
    fun ToLoginActivity() = RouteNavigator.navigateLogin()

    /** Phone-code login registers a new phone, so registering opens the login page. */
    @JvmStatic
    fun ToRegisterActivity() = RouteNavigator.navigateLogin()

    @JvmStatic
    fun ToCommonWvActivity(context: Context?, title: String, url: String) = ToCommonWvActivity(context, title, url, "")

    /** The web page reads title, href and isLandscape ("1": landscape) from its link. */
    @JvmStatic
    fun ToCommonWvActivity(context: Context?, title: String, url: String?, isLandscape: String) {
        val link = Uri.parse("hkp://qwv/bear/h5").buildUpon()
            .appendQueryParameter("title", title)
            .appendQueryParameter("href", url ?: "")
            .appendQueryParameter("isLandscape", isLandscape)
            .build()
        val intent = Intent(Intent.ACTION_VIEW, link)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        (context ?: com.jalmetro.common.BaseApplication.getInstance()).startActivity(intent)
    }

    /** tel:, sms: and other links that another app handles. */
    @JvmStatic
    fun BrowerToWebActivity(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    @JvmStatic
    fun ToUpdataActivity(activity: Activity?, bean: UpDataAppBean, requestCode: Any?) {
        ARouter.getInstance().build("/bear/update").withSerializable("bean", bean).navigation(activity)
    }

    @JvmStatic
    fun ToAskLeaveActivity(activity: Activity, title: String, url: String, bookLessonId: Long) {
        ARouter.getInstance().build("/bear/askLeave").withString("title", title).withString("url", url)
            .withLong("bookLessonId", bookLessonId).navigation(activity)
    }

    @JvmStatic
    fun ToBookDetailActivity(activity: Activity, bookId: Int, cover: String) {
        RouteNavigator.navigateBookDetail(hashMapOf("bookId" to bookId, "cover" to cover), activity, 0)
    }

    @JvmStatic
    fun ToGroupTalkActivity(context: Context, groupId: String, fromCreate: Boolean) {
        ARouter.getInstance().build("/bear/group/talk").withString("groupId", groupId)
            .withBoolean("fromCreate", fromCreate).navigation(context)
    }

    @JvmStatic
    fun ToGroupAskForJoinActivity(context: Context, groupId: String) {
        ARouter.getInstance().build("/bear/group/askForJoin").withString("groupId", groupId).navigation(context)
    }

    @JvmStatic
    fun ToGroupNoJoinedActivity(context: Context, groupId: String, name: String?, avatar: String?, intro: String?,
                                memberCount: String, accessType: String?) {
        ARouter.getInstance().build("/bear/group/noJoined").withString("groupId", groupId).withString("name", name)
            .withString("avatar", avatar).withString("intro", intro).withString("memberCount", memberCount)
            .withString("accessType", accessType).navigation(context)
    }
}
