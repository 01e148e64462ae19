package com.ralvivex.main.hk.api;

import com.jalmetro.common.hk.net.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

/** 分享有礼api */
public interface HkShareApi {
    /**
     * 分享页地址
     */
    @GET("/app/api/student/share/url")
    Observable<BaseResponse<String>> getShareUrl();
}
