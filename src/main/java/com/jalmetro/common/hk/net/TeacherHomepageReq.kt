package com.jalmetro.common.hk.net

/**
 * Body of /app/api/teacher/index.
 */
data class TeacherHomepageReq(
    val teacherId: Int
)
