/*
 * Declares the requests the user screens make, each taking plain values; the bound UserView comes
 * through MvpPresenter2.
 */
package com.evtaza.hkclass.ui.user.view;

import com.evtaza.hkclass.entrity.AllOrderEntity;
import com.jalmetro.common.mvp.base.MvpPresenter2;

/**
 * Requests of the user pages; each result goes back to the UserView.
 */
public interface UserPresenter extends MvpPresenter2<UserView> {

    /**
     * pageNum picks the page of orders to load; loadLeaveRecords takes a page number in the same
     * way.
     */
    void loadOrders(int pageNum);

    void loadContract(AllOrderEntity.OrderDetail.SubOrderDetail subOrder);

    void submitLeave(boolean studentAllDay, int leaveType, boolean urgentFlag, String fileUrl, String remark);

    void loadAppConfig();

    void loadLeaveRecords(int pageNum);

    void cancelLesson(int lessonId, String reason);

    void loadTeacherEvaluate(String bookLessonId, String teacherId);

    void loadTeacherHomepage(int teacherId);

    void submitComplaint(String detail, String type);

}
