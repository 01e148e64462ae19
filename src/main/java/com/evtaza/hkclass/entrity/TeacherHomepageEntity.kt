package com.evtaza.hkclass.entrity

/**
 * Data of /app/api/teacher/index.
 */
data class TeacherHomepageEntity(
    val avatar: String,
    val teacherName: String
)
