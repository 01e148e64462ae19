package com.jalmetro.common.hk.net;

import com.jalmetro.common.entry.CourseDetailEntity;
import com.jalmetro.common.entry.CourseListPage;
import com.jalmetro.common.hk.net.response.BaseResponse;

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
}
