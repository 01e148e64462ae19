/*
 * Immutable data class pairing a booked-lesson id with a cancellation reason.
 */
package com.jalmetro.common.hk.net

data class CancelLessonReq(
    val bookLessonOpenedId: Int,
    val cancelReason: String
)
