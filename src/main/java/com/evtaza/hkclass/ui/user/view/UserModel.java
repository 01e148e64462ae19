/*
 * Contract for the user area's data calls. Each method takes a request object where one is needed
 * and delivers its typed result through the given BaseSubscriber rather than through a return
 * value, so every method returns void.
 */
package com.evtaza.hkclass.ui.user.view;

import com.evtaza.hkclass.entrity.AllOrderEntity;
import com.evtaza.hkclass.entrity.AppConfigEntity;
import com.evtaza.hkclass.entrity.LeaveRecordPage;
import com.evtaza.hkclass.entrity.PageReq;
import com.evtaza.hkclass.entrity.TeacherEvaluateEntity;
import com.evtaza.hkclass.entrity.TeacherHomepageEntity;
import com.jalmetro.common.hk.net.CancelLessonReq;
import com.jalmetro.common.hk.net.ContractReq;
import com.jalmetro.common.hk.net.StudentLeaveReq;
import com.jalmetro.common.hk.net.SubmitComplaintReq;
import com.jalmetro.common.hk.net.TeacherEvaluateReq;
import com.jalmetro.common.hk.net.TeacherHomepageReq;
import com.jalmetro.common.hk.net.observer.BaseSubscriber;
import com.jalmetro.common.mvp.base.BaseModel;

import java.util.List;

public interface UserModel extends BaseModel {

    /**
     * Results arrive as a List of AllOrderEntity, unlike loadLeaveRecords, which also takes a
     * PageReq.
     */
    void loadOrders(PageReq req, BaseSubscriber<List<AllOrderEntity>> subscriber);

    /**
     * This call and the contract, leave and complaint calls all deliver a plain String to their
     * subscriber.
     */
    void cancelLesson(CancelLessonReq req, BaseSubscriber<String> subscriber);

    void loadContractUrl(ContractReq req, BaseSubscriber<String> subscriber);

    void submitLeave(StudentLeaveReq req, BaseSubscriber<String> subscriber);

    void submitComplaint(SubmitComplaintReq req, BaseSubscriber<String> subscriber);

    void loadTeacherEvaluate(TeacherEvaluateReq req, BaseSubscriber<TeacherEvaluateEntity> subscriber);

    void loadTeacherHomepage(TeacherHomepageReq req, BaseSubscriber<TeacherHomepageEntity> subscriber);

    /**
     * The only method without a request object; the subscriber alone starts the call.
     */
    void loadAppConfig(BaseSubscriber<AppConfigEntity> subscriber);

    /**
     * Shares the PageReq type with loadOrders but yields a single LeaveRecordPage instead of a
     * list.
     */
    void loadLeaveRecords(PageReq req, BaseSubscriber<LeaveRecordPage> subscriber);

}
