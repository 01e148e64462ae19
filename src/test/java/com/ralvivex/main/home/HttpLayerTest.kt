/*
 * Parses JSON into the main module's BaseResponse with Gson and runs it through ResultTransformer.
 * A 200 emits its data, another code fails with a ServerException carrying that code, and a 200
 * without data fails instead of emitting.
 */
package com.ralvivex.main.home

import com.evtaza.hkclass.AppTest
import com.google.gson.Gson
import com.ralvivex.main.http.ResultTransformer
import com.ralvivex.main.http.ServerException
import com.ralvivex.main.mvp.bean.BaseResponse
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HttpLayerTest : AppTest() {
    /**
     * The TypeToken keeps the Int type argument, so Gson parses data as an Int and not as a
     * generic number.
     */
    private fun reply(json: String): Observable<BaseResponse<Int>> =
        Observable.just(Gson().fromJson<BaseResponse<Int>>(json, object : com.google.gson.reflect.TypeToken<BaseResponse<Int>>() {}.type))

    @Test
    fun mainServerRepliesBecomeTheirDataOrAnErrorNamingTheCode() {
        assertEquals(listOf(3), reply("""{"code":200,"msg":"","data":3}""").compose(ResultTransformer<Int>()).toList().blockingGet())
        // The re-login dialogs look for the server's code (403, 408, 409) in the error's message.
        val expired = reply("""{"code":409,"msg":"已在其他设备登录","data":null}""").compose(ResultTransformer<Int>()).blockingIterable()
        // first() rethrows the stream's error; runCatching turns it into a value so its code and
        // message can be checked.
        val error = runCatching { expired.first() }.exceptionOrNull() as ServerException
        assertEquals(409, error.code)
        assertTrue(error.message!!.contains("409"))
        // A success without data is no value either.
        assertTrue(runCatching { reply("""{"code":200,"msg":""}""").compose(ResultTransformer<Int>()).blockingFirst() }.isFailure)
    }
}
