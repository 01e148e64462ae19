/*
 * Pins down three grading rules by their boundary values: the mastery degree from a count or from
 * a score, a unit-test level letter from mastered subjects out of all subjects, and the shown
 * duration from seconds. A threshold that moves by one fails one of these cases.
 */
package com.evtaza.hkclass.utils

import com.jalmetro.common.time.TimeFormat
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules that grade a pass: mastery of a subject, the level of a unit test, the time shown. */
class GradingTest {
    @Test
    fun masteryByAnswersAndByScore() {
        // Zero answers count as not mastered and one answer counts as mastered; higher counts are
        // not checked here.
        assertEquals("NOT_MASTERED", MasteryCalculator.degreeForCount(0))
        assertEquals("MASTERED", MasteryCalculator.degreeForCount(1))
        // The 59/60 and 79/80 pairs fix both score cut points as inclusive lower bounds: 60 starts
        // basic mastery and 80 starts full mastery.
        assertEquals("NOT_MASTERED", MasteryCalculator.degreeForScore(59))
        assertEquals("BASICALLY_MASTERED", MasteryCalculator.degreeForScore(60))
        assertEquals("BASICALLY_MASTERED", MasteryCalculator.degreeForScore(79))
        assertEquals("MASTERED", MasteryCalculator.degreeForScore(80))
    }

    @Test
    fun unitTestLevelByShareOfMasteredSubjects() {
        // 9 of 10 gives A, 8 of 10 gives B, 3 of 5 (0.6) gives C and 1 of 2 (0.5) gives D.
        assertEquals("A", ScoreUtils.getLevel(9, 10))
        assertEquals("B", ScoreUtils.getLevel(8, 10))
        assertEquals("C", ScoreUtils.getLevel(3, 5))
        assertEquals("D", ScoreUtils.getLevel(1, 2))
        // A total of zero yields an empty level instead of a division error.
        assertEquals("", ScoreUtils.getLevel(0, 0))
    }

    @Test
    fun studyTimeAsMinutesOrHours() {
        // Negative seconds clamp to 00:00, 75 seconds show as minutes and seconds 01:15, and 3661
        // seconds gain an unpadded hour field, 1:01:01.
        assertEquals("00:00", TimeFormat.formatDuration(-5))
        assertEquals("01:15", TimeFormat.formatDuration(75))
        assertEquals("1:01:01", TimeFormat.formatDuration(3661))
    }
}
