/*
 * Message count reply, nested data, activityInfo, count, each level nullable.
 */
package com.ralvivex.main.mvp.bean

/**
 * 活动消息数。
 */
class NewsNoticeBean {
    var data: Data? = null

    class Data {
        var activityInfo: ActivityInfo? = null
    }

    class ActivityInfo {
        var count: Int? = null
    }
}
