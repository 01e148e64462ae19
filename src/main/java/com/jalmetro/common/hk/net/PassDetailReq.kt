package com.jalmetro.common.hk.net

/** Body of the pass detail: the lesson, the module's category and the part. */
data class PassDetailReq(
    val bookLessonId: String,
    val category: String,
    val part: String
)
