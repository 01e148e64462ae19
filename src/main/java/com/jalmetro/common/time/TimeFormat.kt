package com.jalmetro.common.time

/** Durations as text. */
object TimeFormat {
    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on; e.g. 75 gives "01:15". */
    @JvmStatic
    fun formatDuration(seconds: Int): String {
        val s = maxOf(seconds, 0)
        return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60) else "%02d:%02d".format(s / 60, s % 60)
    }
}
