package com.jalmetro.common.hk.net

/**
 * Body of the lesson list: type "PREVIEW" (upcoming) or "REVIEW" (finished), page size, page (from 1).
 */
data class CourseListReq(
    val type: String,
    val pageSize: Int,
    val pageNum: Int
)
