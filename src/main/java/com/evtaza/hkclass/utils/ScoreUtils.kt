package com.evtaza.hkclass.utils

/** The level of a unit test from the share of mastered subjects. */
object ScoreUtils {
    /** 90% and more gives "A", 75% "B", 60% "C", less "D"; no subjects give "". */
    fun getLevel(mastered: Int, total: Int): String {
        if (total <= 0) return ""
        val percent = mastered * 100 / total
        return when {
            percent >= 90 -> "A"
            percent >= 75 -> "B"
            percent >= 60 -> "C"
            else -> "D"
        }
    }
}
