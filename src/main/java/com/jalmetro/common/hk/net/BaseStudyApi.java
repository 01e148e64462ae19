package com.jalmetro.common.hk.net;

import com.evtaza.hkclass.entrity.PassEntity;
import com.evtaza.hkclass.entrity.PassResultEntity;
import com.evtaza.hkclass.entrity.UnitTestReportEntity;
import com.jalmetro.common.entry.CourseDetailEntity;
import com.jalmetro.common.entry.CourseListPage;
import com.jalmetro.common.hk.net.response.BaseResponse;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** 课程相关api */
public interface BaseStudyApi {
    /**
     * 课程列表（分页）
     */
    @POST("/app/api/student/lesson/list")
    Observable<BaseResponse<CourseListPage>> getCourseList(@Body CourseListReq req);

    /**
     * 课程详情
     */
    @POST("/app/api/student/lesson/detail")
    Observable<BaseResponse<CourseDetailEntity>> getCourseDetail(@Body CourseDetailReq req);

    /**
     * 闯关详情（题目）
     */
    @POST("/app/api/student/pass/detail")
    Observable<BaseResponse<PassEntity>> getPassDetail(@Body PassDetailReq req);

    /**
     * 提交闯关结果
     */
    @POST("/app/api/student/pass/submit")
    Observable<BaseResponse<PassResultEntity>> submitPassResult(@Body SubmitPassResultReq req);

    /**
     * 单元测试错题
     */
    @POST("/app/api/student/unitTest/errors")
    Observable<BaseResponse<List<String>>> getUnitTestList(@Body UnitTestReq req);

    /**
     * 单元测试报告
     */
    @POST("/app/api/student/unitTest/report")
    Observable<BaseResponse<UnitTestReportEntity>> getUnitTestReport(@Body UnitTestReq req);
}
