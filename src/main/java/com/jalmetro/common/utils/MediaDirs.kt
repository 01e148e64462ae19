/*
 * Returns the absolute paths of the app-specific external music and movies directories, creating
 * each one first if it does not exist yet.
 */
package com.jalmetro.common.utils

import android.content.Context
import android.os.Environment

/**
 * 多媒体目录获取
 */
object MediaDirs {
    fun getMusicDir(context: Context): String {
        var dir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        if (dir != null) {
            if (!dir.exists()) {
                // mkdirs also creates any missing parent directories.
                dir.mkdirs()
            }
        }
        return dir!!.absolutePath
    }
    
    fun getMoviesDir(context: Context): String {
        var dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdirs()
            }
        }
        return dir!!.absolutePath
    }
}
