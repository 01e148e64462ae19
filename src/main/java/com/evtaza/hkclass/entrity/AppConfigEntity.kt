/*
 * Holds app settings: complaint selection options and a service phone number.
 */
package com.evtaza.hkclass.entrity

data class AppConfigEntity(
    val complaintSelectList: List<String>,
    val servicePhone: String
)
