package com.evtaza.hkclass.entrity

/**
 * Data of /app/api/student/leave/list: one page of leave records.
 */
data class LeaveRecordPage(
    val records: List<LeaveRecordEntity>
) {
    /** One leave record: the lesson left, the reason given and when it was asked. */
    data class LeaveRecordEntity(
        val bookLessonId: Long,
        val remark: String,
        val createTime: String
    )
}
