/*
 * Login fields, where captcha and nationalCode default to empty strings when omitted.
 */
package com.jalmetro.common.hk.net

data class LoginReq(
    val phone: String,
    val password: String,
    val captcha: String = "",
    val nationalCode: String = "",
    val channel: String
)
