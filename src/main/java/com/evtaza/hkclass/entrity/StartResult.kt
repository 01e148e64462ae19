package com.evtaza.hkclass.entrity

/**
 * Data of /app/auth/start; the app only needs the call to succeed.
 */
data class StartResult(
    val deviceId: String?,
    val startTime: Long
)
