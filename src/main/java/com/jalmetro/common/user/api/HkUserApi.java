package com.jalmetro.common.user.api;

import com.jalmetro.common.entry.CourseListPage;
import com.jalmetro.common.entry.User;
import com.jalmetro.common.hk.net.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

/** 学员信息api */
public interface HkUserApi {
    /**
     * 最近一节课；没有课时返回一节没有名字的课
     */
    @GET("/app/api/student/lesson/latest")
    Observable<BaseResponse<CourseListPage.CourseEntity>> getLatestLesson();

    /**
     * 学员信息
     */
    @GET("/app/api/student/info")
    Observable<BaseResponse<User>> getUserInfo();
}
