/*
 * Declares the main server's endpoints as a Retrofit interface, reached through AppApi.getService.
 * Each method returns an RxJava Observable, and the request is made only when it is subscribed.
 * Query values go into the URL and Body objects become the request body. uploadLog sends a
 * multipart request with one part per map entry plus a platform part. Most replies are wrapped in
 * BaseResponse; the banner, activity info, version check and log upload return their own beans.
 * The paths begin with a slash, so Retrofit resolves them against the base URL's host.
 */
package com.ralvivex.main.http;

import com.ralvivex.main.data.remote.api.BooksByConditionResponse;
import com.ralvivex.main.data.remote.api.HomePageResponse;
import com.ralvivex.main.mvp.bean.AppVersionBean;
import com.ralvivex.main.mvp.bean.BaseResponse;
import com.ralvivex.main.mvp.bean.BeanSavePbShare;
import com.ralvivex.main.mvp.bean.HomeBannerList;
import com.ralvivex.main.mvp.bean.NewsNoticeBean;
import com.ralvivex.main.mvp.bean.UpdateUser;
import com.ralvivex.main.mvp.bean.UserInfo;
import com.ralvivex.main.net.bean.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/** 主服务api */
public interface ApiService {
    /** 首页轮播图 */
    @GET("/app/api/main/banner")
    Observable<HomeBannerList> getHomeBanner();

    /** 会员信息 */
    @GET("/app/api/main/user/info")
    Observable<BaseResponse<UserInfo>> getUserInfo();

    /** 更新用户渠道 */
    @POST("/app/api/main/user/update")
    Observable<BaseResponse<Integer>> updateUser(@Body UpdateUser user);

    /** 活动消息数 */
    @GET("/app/api/main/activity/info")
    Observable<NewsNoticeBean> getActivityInfo(@Query("userId") String userId);

    /** 最新通知数 */
    @GET("/app/api/main/notice/newest")
    Observable<BaseResponse<Integer>> getNewestNoticeNum(@Query("userId") String userId);

    /** 版本检查 */
    @GET("/app/api/main/version")
    Observable<AppVersionBean> getAppVersion(@Query("platform") int platform, @Query("versionCode") int versionCode);

    /** 绘本首页：难度、栏目与书 */
    @GET("/app/api/main/book/home")
    Observable<BaseResponse<HomePageResponse.Result>> getHomePage(@Query("difficultyId") int difficultyId);

    /** 按条件分页查书 */
    @GET("/app/api/main/book/list")
    Observable<BaseResponse<BooksByConditionResponse.Result>> getBooksByCondition(
            @Query("difficultyId") int difficultyId, @Query("state") int state, @Query("sort") int sort,
            @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /** 记录一次分享 */
    @POST("/app/api/main/share/save")
    Observable<BaseResponse<Object>> pbShare(@Body BeanSavePbShare share);

    /** 上报广告页的分享 */
    @POST("/app/api/main/share/report")
    Observable<BaseResponse<Object>> reportShare(@Body BeanSavePbShare share);

    /** 调试配置 */
    @GET("/app/api/main/debug/config")
    Observable<BaseResponse<Object>> getDebugConfig();

    /** 上传日志文件 */
    @Multipart
    @POST("/app/api/main/log/upload")
    Observable<BaseBean> uploadLog(@PartMap Map<String, RequestBody> files, @Part("platform") RequestBody platform);

    /** 同步登录token：服务端换发新token，旧的失效 */
    @POST("/app/auth/token/refresh")
    Observable<BaseResponse<String>> refreshToken(@Query("token") String token, @Query("userId") Object userId);
    /** 外部服务（如客服地址），按名字 */
    @GET("/app/api/main/service")
    Observable<BaseResponse<com.google.gson.JsonObject>> requestService(@Query("name") String name);

    /** 搜索班级群 */
    @POST("/app/api/main/group/search")
    Observable<BaseResponse<java.util.List<com.apollo.qicaobear.fragment.PbClassGroupDto>>> searchGroup(@Body com.apollo.qicaobear.type.SearchRequest request);

    /**
     * Posts a ReportRequest about a group as the request body. The reply's data is typed only as
     * Object, so its content stays untyped for callers.
     */
    @POST("/app/api/main/group/report")
    Observable<BaseResponse<Object>> submitGroupReport(@Body com.apollo.qicaobear.type.ReportRequest request);
}
