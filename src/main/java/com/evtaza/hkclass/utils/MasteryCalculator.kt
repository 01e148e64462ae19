package com.evtaza.hkclass.utils

/**
 * How well a subject is mastered, as the pass results report it: by the answers that were right
 * (choices) or by the recording's score (readings).
 */
object MasteryCalculator {
    const val MASTERED = "MASTERED"
    const val BASICALLY_MASTERED = "BASICALLY_MASTERED"
    const val NOT_MASTERED = "NOT_MASTERED"

    /** A subject answered right at least once is mastered. */
    fun degreeForCount(rightCount: Int): String = if (rightCount > 0) MASTERED else NOT_MASTERED

    /** 80 and above is mastered, 60 to 79 basically mastered, below 60 not mastered. */
    fun degreeForScore(score: Int): String = when {
        score >= 80 -> MASTERED
        score >= 60 -> BASICALLY_MASTERED
        else -> NOT_MASTERED
    }
}
