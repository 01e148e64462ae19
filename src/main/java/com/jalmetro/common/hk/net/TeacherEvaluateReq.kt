package com.jalmetro.common.hk.net

/**
 * Body of /app/api/homework/lesson/teacher/comment/query.
 */
data class TeacherEvaluateReq(
    val bookLessonId: String,
    val teacherId: String
)
