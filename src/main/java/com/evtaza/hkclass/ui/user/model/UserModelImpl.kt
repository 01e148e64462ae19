/*
 * Sends the user-area network requests through an AccountApi created by HKRetrofitManager. Every
 * request method builds the same chain: it calls the API, composes
 * SchedulerProvider.applySchedulers(), then ResponseTransformer.handleResult(), and subscribes the
 * caller's subscriber, whose type sets what handleResult must emit. Call initApi once before any
 * request method, because every request reads the lateinit userApi. clearRequests clears the
 * shared RxManager instance and does not touch userApi.
 */
package com.evtaza.hkclass.ui.user.model

import com.evtaza.hkclass.entrity.AllOrderEntity
import com.evtaza.hkclass.entrity.AppConfigEntity
import com.evtaza.hkclass.entrity.LeaveRecordPage
import com.evtaza.hkclass.entrity.PageReq
import com.evtaza.hkclass.entrity.TeacherEvaluateEntity
import com.evtaza.hkclass.entrity.TeacherHomepageEntity
import com.evtaza.hkclass.ui.login.api.AccountApi
import com.evtaza.hkclass.ui.user.view.UserModel
import com.jalmetro.common.hk.net.CancelLessonReq
import com.jalmetro.common.hk.net.ContractReq
import com.jalmetro.common.hk.net.HKRetrofitManager
import com.jalmetro.common.hk.net.RxManager
import com.jalmetro.common.hk.net.SchedulerProvider
import com.jalmetro.common.hk.net.StudentLeaveReq
import com.jalmetro.common.hk.net.SubmitComplaintReq
import com.jalmetro.common.hk.net.TeacherEvaluateReq
import com.jalmetro.common.hk.net.TeacherHomepageReq
import com.jalmetro.common.hk.net.observer.BaseSubscriber
import com.jalmetro.common.hk.net.response.ResponseTransformer

class UserModelImpl : UserModel {

    /**
     * Assigned only in initApi; reading it earlier throws UninitializedPropertyAccessException, so
     * every request method depends on initApi having run.
     */
    lateinit var userApi: AccountApi

    /**
     * UserPresenterImpl.createModel calls this right after construction, which makes the model
     * ready before the presenter issues its first request.
     */
    fun initApi() {
        this.userApi = HKRetrofitManager.instance.create(AccountApi::class.java)
    }

    /**
     * The subscriber receives the order list for one page, or an error if any step fails.
     */
    override fun loadOrders(req: PageReq, subscriber: BaseSubscriber<List<AllOrderEntity>>) {
        userApi.queryOrderList(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(subscriber)
    }

    /**
     * Unlike loadOrders, the subscriber gets the whole LeaveRecordPage, and LeaveRecordSubscriber
     * then takes only its records.
     */
    override fun loadLeaveRecords(req: PageReq, subscriber: BaseSubscriber<LeaveRecordPage>) {
        userApi.queryLeaveRecords(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(subscriber)
    }

    /**
     * The subscriber receives a String; StudentLeaveSubscriber forwards it to showLeaveSubmitted.
     */
    override fun submitLeave(req: StudentLeaveReq, subscriber: BaseSubscriber<String>) {
        userApi.askLeave(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(subscriber)
    }

    /**
     * The String the subscriber receives is passed on to the view as the contract result.
     */
    override fun loadContractUrl(req: ContractReq, subscriber: BaseSubscriber<String>) {
        userApi.getContractUrl(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(subscriber)
    }

    override fun cancelLesson(req: CancelLessonReq, subscriber: BaseSubscriber<String>) {
        userApi.cancelLesson(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(subscriber)
    }

    override fun submitComplaint(req: SubmitComplaintReq, subscriber: BaseSubscriber<String>) {
        userApi.submitComplaint(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(subscriber)
    }

    /**
     * Takes no request object; it is the only method here whose API call has no arguments.
     */
    override fun loadAppConfig(subscriber: BaseSubscriber<AppConfigEntity>) {
        userApi.getAppConfig()
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(subscriber)
    }

    override fun loadTeacherEvaluate(req: TeacherEvaluateReq, subscriber: BaseSubscriber<TeacherEvaluateEntity>) {
        userApi.queryTeacherEvaluate(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(subscriber)
    }

    override fun loadTeacherHomepage(req: TeacherHomepageReq, subscriber: BaseSubscriber<TeacherHomepageEntity>) {
        userApi.queryTeacherHomepage(req)
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(subscriber)
    }

    /**
     * Works on the object returned by RxManager.getInstance(), not on state held by this model.
     */
    override fun clearRequests() {
        RxManager.getInstance().clear()
    }
}
