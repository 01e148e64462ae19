/*
 * Sends the pass screens' requests to the study API. Each fetch or submit method calls one
 * BaseStudyApi endpoint and hands it to the shared into() chain, which applies the schedulers,
 * turns the BaseResponse into its data and subscribes the caller's subscriber. clearRequests()
 * works through the RxManager singleton.
 */
package com.evtaza.hkclass.ui.pass.model

import com.evtaza.hkclass.entrity.PassEntity
import com.evtaza.hkclass.entrity.PassResultEntity
import com.evtaza.hkclass.entrity.UnitTestReportEntity
import com.evtaza.hkclass.ui.pass.callback.PassModel
import com.jalmetro.common.entry.CourseDetailEntity
import com.jalmetro.common.hk.net.BaseStudyApi
import com.jalmetro.common.hk.net.CourseDetailReq
import com.jalmetro.common.hk.net.HKRetrofitManager
import com.jalmetro.common.hk.net.PassDetailReq
import com.jalmetro.common.hk.net.RxManager
import com.jalmetro.common.hk.net.SchedulerProvider
import com.jalmetro.common.hk.net.SubmitPassResultReq
import com.jalmetro.common.hk.net.UnitTestReq
import com.jalmetro.common.hk.net.observer.BaseSubscriber
import com.jalmetro.common.hk.net.response.BaseResponse
import com.jalmetro.common.hk.net.response.ResponseTransformer
import io.reactivex.Observable

/** The pass screens' requests to the study API. */
class PassModelImpl : PassModel {
    /**
     * Created once per model from the shared Retrofit manager, and every method below uses this
     * same proxy.
     */
    private val api = HKRetrofitManager.instance.create(BaseStudyApi::class.java)

    /**
     * Scheduling is composed before ResponseTransformer.handleResult(), so the subscriber receives
     * T rather than BaseResponse<T>. Subscribing starts the request, and its result or error goes
     * only to the given subscriber.
     */
    private fun <T> Observable<BaseResponse<T>>.into(subscriber: BaseSubscriber<T>) {
        compose(SchedulerProvider.applySchedulers()).compose(ResponseTransformer.handleResult()).subscribe(subscriber)
    }

    override fun fetchPassDetail(request: PassDetailReq, observer: BaseSubscriber<PassEntity>) = api.getPassDetail(request).into(observer)

    override fun fetchCourseDetail(request: CourseDetailReq, observer: BaseSubscriber<CourseDetailEntity>) = api.getCourseDetail(request).into(observer)

    override fun submitPassResult(request: SubmitPassResultReq, observer: BaseSubscriber<PassResultEntity>) = api.submitPassResult(request).into(observer)

    override fun fetchUnitTestList(request: UnitTestReq, observer: BaseSubscriber<List<String>>) = api.getUnitTestList(request).into(observer)

    override fun fetchUnitTestReport(request: UnitTestReq, observer: BaseSubscriber<UnitTestReportEntity>) = api.getUnitTestReport(request).into(observer)

    /**
     * The model keeps no subscriptions of its own, so clearing goes through the RxManager
     * instance.
     */
    override fun clearRequests() {
        RxManager.instance.clear()
    }
}
