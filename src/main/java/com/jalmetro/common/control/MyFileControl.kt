package com.jalmetro.common.control

import com.jalmetro.common.BaseApplication
import java.io.File

/**
 * 应用的文件目录：缓存（用户信息等）、视频缓存、拍照文件。
 */
class MyFileControl {
    /** Where cached pages and the user's info are kept; logout clears the user's info here. */
    fun getCacheDir(): File = File(BaseApplication.getInstance().cacheDir, "home").apply { mkdirs() }

    val userInfoDir: File get() = getCacheDir()

    val cacheFile: File get() = File(BaseApplication.getInstance().cacheDir, "video")

    /** The file a new photo is taken into. */
    val photoFile: File get() = File(BaseApplication.getInstance().cacheDir, "photo.jpg")
}
