package com.ralvivex.main.provider

import com.ralvivex.main.http.ServerException
import com.ralvivex.main.mvp.bean.BaseResponse
import io.reactivex.functions.Function

/** Reads the token-sync reply: the new token, or a ServerException when the server refused. */
class TokenSyncFunction : Function<BaseResponse<String>, String> {
    override fun apply(response: BaseResponse<String>): String {
        if (response.code != 200) throw ServerException(response.code, response.msg)
        return response.data ?: ""
    }

    companion object {
        @JvmField
        val DEFAULT = TokenSyncFunction()
    }
}
