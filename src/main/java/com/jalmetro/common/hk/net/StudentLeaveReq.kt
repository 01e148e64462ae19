package com.jalmetro.common.hk.net

/**
 * Body of /app/api/student/leave/ask.
 */
data class StudentLeaveReq(
    val studentAllDay: Boolean,
    val leaveType: Int,
    val urgentFlag: Boolean,
    val fileUrl: String,
    val remark: String
)
