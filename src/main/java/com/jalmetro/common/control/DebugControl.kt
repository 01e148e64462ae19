/*
 * Keeps one Boolean under the key debugOpen in the "debug" preferences file. It reads false until
 * first set, and writes are saved asynchronously through apply().
 */
package com.jalmetro.common.control

import android.content.Context
import com.jalmetro.common.BaseApplication

/** The app's debug master switch, kept across starts. */
object DebugControl {
    private const val KEY = "debugOpen"

    private val prefs get() = BaseApplication.getInstance().getSharedPreferences("debug", Context.MODE_PRIVATE)

    @JvmStatic
    fun isDebugOpen(): Boolean = prefs.getBoolean(KEY, false)

    @JvmStatic
    fun setDebugOpen(open: Boolean) = prefs.edit().putBoolean(KEY, open).apply()
}
