/*
 * Holds a version-check reply as a result code plus a Data payload, which starts as an empty Data
 * rather than null.
 */
package com.ralvivex.main.mvp.bean

/**
 * 版本检查：versionStatus 1 为强制更新，2 为可选更新，其他为不更新。
 */
class AppVersionBean {
    var code: Int = 0
    var data: Data = Data()

    class Data {
        var lessonUrl: String? = null
        var isOpenPromotion: Int = 0
        var serviceWechat: String = ""
        var businessWeChat: String = ""
        var versionStatus: Int = 0
        // Stays null unless it is set.
        var downloadUrl: String? = null
        var packageSize: String = ""
        var versionContent: String = ""
    }
}
