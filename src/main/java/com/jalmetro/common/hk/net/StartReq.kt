package com.jalmetro.common.hk.net

/**
 * Body of /app/auth/start.
 */
data class StartReq(
    val appId: String,
    val versionName: String,
    val deviceId: String
)
