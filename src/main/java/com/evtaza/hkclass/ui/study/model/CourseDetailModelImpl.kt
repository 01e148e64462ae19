/*
 * Model behind the course detail presenter: it sends the request on the API instance it creates,
 * and the caller's subscriber receives the result.
 */
package com.evtaza.hkclass.ui.study.model

import com.evtaza.hkclass.ui.study.a.CourseDetailModel
import com.jalmetro.common.entry.CourseDetailEntity
import com.jalmetro.common.hk.net.BaseStudyApi
import com.jalmetro.common.hk.net.CourseDetailReq
import com.jalmetro.common.hk.net.HKRetrofitManager
import com.jalmetro.common.hk.net.RxManager
import com.jalmetro.common.hk.net.SchedulerProvider
import com.jalmetro.common.hk.net.observer.BaseSubscriber
import com.jalmetro.common.hk.net.response.ResponseTransformer

/** Fetches a lesson's detail from the study API. */
class CourseDetailModelImpl : CourseDetailModel {
    /**
     * Created once for each model instance and reused for every request.
     */
    private val api = HKRetrofitManager.instance.create(BaseStudyApi::class.java)

    override fun requestCourseDetail(courseDetailReq: CourseDetailReq, baseSubscriber: BaseSubscriber<CourseDetailEntity>) {
        api.getCourseDetail(courseDetailReq)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(baseSubscriber)
    }

    override fun clearRequests() {
        // Acts on the shared RxManager instance, not on anything this model holds.
        RxManager.instance.clear()
    }
}
