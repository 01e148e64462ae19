package com.ralvivex.main.im

import com.ralvivex.main.http.RetrofitManager
import com.ralvivex.main.http.RxTransformers
import com.ralvivex.main.mvp.bean.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The class groups' membership on the main server: joining and removing members. */
object GroupIm {
    interface Callback {
        fun onSuccess()
        fun onError(code: Int, message: String?)
    }

    class Member(val id: String, val name: String)

    private interface GroupApi {
        @GET("/app/api/main/group/members")
        fun members(@Query("groupId") groupId: String): Observable<BaseResponse<List<Member>>>

        @POST("/app/api/main/group/join")
        fun join(@Body body: Map<String, String>): Observable<BaseResponse<Any>>

        @POST("/app/api/main/group/members/remove")
        fun removeMembers(@Body body: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResponse<Any>>
    }

    private val api get() = RetrofitManager.getInstance().create(GroupApi::class.java)

    /** Joins a group that anyone may join; [message] goes to the group's owner with the request. */
    @JvmStatic
    fun checkJoinable(groupId: String, message: String, callback: Callback) =
        deliver(api.join(mapOf("groupId" to groupId, "message" to message)), callback)

    @JvmStatic
    fun removeMembers(groupId: String, memberIds: List<String>, callback: Callback) =
        deliver(api.removeMembers(mapOf("groupId" to groupId, "memberIds" to memberIds)), callback)

    /** The group's members, on the main thread. */
    @JvmStatic
    fun members(groupId: String, onMembers: (List<Member>) -> Unit, onError: (Throwable) -> Unit) {
        api.members(groupId).compose(RxTransformers.applySchedulers()).subscribe({ onMembers(it.data ?: emptyList()) }, onError)
    }

    private fun deliver(request: Observable<BaseResponse<Any>>, callback: Callback) {
        request.compose(RxTransformers.applySchedulers()).subscribe(
            { if (it.code == 200) callback.onSuccess() else callback.onError(it.code, it.msg) },
            { callback.onError(0, it.message) })
    }
}
