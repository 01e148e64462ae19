/*
 * Immutable data class pairing a complaint's detail text with its type.
 */
package com.jalmetro.common.hk.net

data class SubmitComplaintReq(
    val detail: String,
    val type: String
)
