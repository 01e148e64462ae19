package com.jalmetro.common.hk.net

/** Body of the unit test queries. */
data class UnitTestReq(
    val unitTestId: Int,
    val createTime: String
)
