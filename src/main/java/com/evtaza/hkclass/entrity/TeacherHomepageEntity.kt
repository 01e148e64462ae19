package com.evtaza.hkclass.entrity

/**
 * Data of /app/api/teacher/index: the teacher's page (nationality, education, certificates,
 * textbooks taught, introduction, tags and an introduction video).
 */
data class TeacherHomepageEntity(
    val avatar: String,
    val teacherName: String,
    val national: String,
    val education: String,
    val cert: String,
    val teach: String,
    val introduce: String,
    val tags: List<String>,
    val videoUrl: String
)
