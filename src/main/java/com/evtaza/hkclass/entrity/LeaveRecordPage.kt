package com.evtaza.hkclass.entrity

/**
 * Data of /app/api/student/leave/list: one page of leave records.
 */
data class LeaveRecordPage(
    val records: List<LeaveRecordEntity>
) {
    /** One leave record. */
    class LeaveRecordEntity
}
