/*
 * Immutable data class carrying a single integer id and nothing else.
 */
package com.jalmetro.common.hk.net

data class ContractReq(
    val id: Int
)
