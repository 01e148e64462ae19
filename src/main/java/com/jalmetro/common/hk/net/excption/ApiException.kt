/*
 * Defines a sealed family of runtime exceptions, each with a numeric code and a message, so a
 * `when` over ApiException can handle every subtype without an else branch.
 */
package com.jalmetro.common.hk.net.excption

sealed class ApiException(open val code: Int, override val message: String) : RuntimeException(message) {
    data class NotLoginException(override val code: Int, override val message: String) :
        ApiException(code, message)

    data class NotBindPhoneException(override val code: Int, override val message: String) :
        ApiException(code, message)

    data class TokenException(override val code: Int, override val message: String) :
        ApiException(code, message)

    data class BusinessException(override val code: Int, override val message: String) :
        ApiException(code, message)

    /**
     * Unlike the four above, this and the next two subtypes declare code and message as var, so
     * they can be reassigned after construction.
     */
    data class NetworkException(override var code: Int, override var message: String) :
        ApiException(code, message)

    data class JsonFormatException(override var code: Int, override var message: String) :
        ApiException(code, message)

    data class UnknownException(override var code: Int, override var message: String) :
        ApiException(code, message)
}
