/*
 * Retrofit service for the backend's config, auth, order, contract, teacher, complaint, leave,
 * lesson and profile endpoints. getAppConfig is the one GET; every other call is a POST whose
 * @Body is serialized by the Retrofit instance's converter. Each method returns an RxJava
 * Observable that sends its request only when subscribed and emits one BaseResponse wrapping the
 * typed payload. The Retrofit instance therefore needs an RxJava 2 call adapter.
 */
package com.evtaza.hkclass.ui.login.api;

import com.evtaza.hkclass.entrity.AllOrderEntity;
import com.evtaza.hkclass.entrity.AppConfigEntity;
import com.evtaza.hkclass.entrity.LeaveRecordPage;
import com.evtaza.hkclass.entrity.LoginResult;
import com.evtaza.hkclass.entrity.PageReq;
import com.evtaza.hkclass.entrity.StartResult;
import com.evtaza.hkclass.entrity.TeacherEvaluateEntity;
import com.evtaza.hkclass.entrity.TeacherHomepageEntity;
import com.jalmetro.common.entry.User;
import com.jalmetro.common.hk.net.CancelLessonReq;
import com.jalmetro.common.hk.net.ContractReq;
import com.jalmetro.common.hk.net.LoginReq;
import com.jalmetro.common.hk.net.StartReq;
import com.jalmetro.common.hk.net.StudentLeaveReq;
import com.jalmetro.common.hk.net.SubmitComplaintReq;
import com.jalmetro.common.hk.net.TeacherEvaluateReq;
import com.jalmetro.common.hk.net.TeacherHomepageReq;
import com.jalmetro.common.hk.net.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** 账户相关api */
public interface AccountApi {
    /**
     * 获取配置
     */
    @GET("/app/api/v1/config")
    Observable<BaseResponse<AppConfigEntity>> getAppConfig();

    /**
     * 请求忘记密码验证码
     */
    @POST("/app/auth/forgetcode")
    Observable<BaseResponse<String>> sendForgetCode(@Body LoginReq login);

    /**
     * 根据验证码验证
     */
    @POST("/app/auth/forgetCodeValidate")
    Observable<BaseResponse<String>> validateForgetCode(@Body LoginReq login);

    /**
     * 修改密码
     */
    @POST("/app/auth/forgetUpdatePwd")
    Observable<BaseResponse<String>> resetPassword(@Body LoginReq login);

    /**
     * 请求登录验证码
     */
    @POST("/app/auth/code")
    Observable<BaseResponse<String>> sendCode(@Body LoginReq login);

    /**
     * The only endpoint here that takes a StartReq; its payload is a StartResult rather than the
     * LoginResult of the two login calls.
     */
    @POST("/app/auth/start")
    Observable<BaseResponse<StartResult>> startAuth(@Body StartReq req);

    /**
     * Retrofit resolves a path without a leading slash against the base URL's path, while paths
     * with a slash start at the host root. The two differ only when the base URL has a path
     * segment.
     */
    @POST("app/auth/account/login")
    Observable<BaseResponse<LoginResult>> loginByAccount(@Body LoginReq login);

    /**
     * Uses the same LoginReq body and LoginResult payload as the account login, so both login
     * modes share one result type and differ only in endpoint.
     */
    @POST("/app/auth/phone/login")
    Observable<BaseResponse<LoginResult>> loginByPhone(@Body LoginReq login);

    /**
     * 订单列表获取
     */
    @POST("app/api/student/order/list")
    Observable<BaseResponse<List<AllOrderEntity>>> queryOrderList(@Body PageReq req);

    /**
     * 获取用户协议
     */
    @POST("/app/api/student/contractUrl")
    Observable<BaseResponse<String>> getContractUrl(@Body ContractReq req);

    /**
     * 老师个人信息首页
     */
    @POST("/app/api/teacher/index")
    Observable<BaseResponse<TeacherHomepageEntity>> queryTeacherHomepage(@Body TeacherHomepageReq req);

    /**
     * 老师的评论
     */
    @POST("/app/api/homework/lesson/teacher/comment/query")
        Observable<BaseResponse<TeacherEvaluateEntity>> queryTeacherEvaluate(@Body TeacherEvaluateReq req);

    /**
     * 投诉
     */
    @POST("/app/api/v1/complaint/post")
    Observable<BaseResponse<String>> submitComplaint(@Body SubmitComplaintReq req);

    /**
     * 请假
     */
    @POST("/app/api/student/leave/ask")
    Observable<BaseResponse<String>> askLeave(@Body StudentLeaveReq req);

    /**
     * 查询请假记录
     */
    @POST("/app/api/student/leave/list")
    Observable<BaseResponse<LeaveRecordPage>> queryLeaveRecords(@Body PageReq req);

    /**
     * 取消课程
     */
    @POST("/app/api/v2/filipino/cancel-lesson")
    Observable<BaseResponse<String>> cancelLesson(@Body CancelLessonReq req);

    /**
     * 修改个人信息
     */
    @POST("/app/api/student/modify")
    Observable<BaseResponse<User>> modifyUser(@Body User req);
}
