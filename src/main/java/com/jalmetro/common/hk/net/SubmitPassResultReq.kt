package com.jalmetro.common.hk.net

/** Body of a pass submit: the results of its subjects and the time spent. */
data class SubmitPassResultReq(
    val bookLessonId: String,
    val category: String,
    val resultList: Collection<PassResult>,
    val part: String,
    val usedTime: Long
) {
    /** The result of one subject: its recording (audio or video URL) and score, or its answers. */
    data class PassResult(
        val audio: String,
        var errorCount: Int,
        var masteredDegree: String,
        var rightCount: Int,
        val score: Int,
        val subjectId: Int,
        val subjectType: String,
        val video: String
    )
}
