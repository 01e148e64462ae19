package com.jalmetro.common.hk.net

/**
 * Body of the lesson detail: the book lesson id and the part ("PREVIEW" or "REVIEW").
 */
data class CourseDetailReq(
    val id: String,
    val part: String
)
