package com.jalmetro.common.hk.net.response

/**
 *    @desc   : 基类
 */
data class BaseResponse<T>(
        var code: Int,
        var msg: String? = "",
        var data: T? = null
)
