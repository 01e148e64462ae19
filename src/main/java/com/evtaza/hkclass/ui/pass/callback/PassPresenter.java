package com.evtaza.hkclass.ui.pass.callback;

import com.jalmetro.common.hk.net.SubmitPassResultReq;
import com.jalmetro.common.mvp.base.MvpPresenter2;

import java.util.Collection;

public interface PassPresenter extends MvpPresenter2<PassView> {

    void loadPass(String courseId, String passId);

    void loadCourseDetail(int studentId, String courseId);

    void loadUnitTest(String courseId, String unitId, String passId);

    /**
     * usingSecond is a string while unitTestTime is a long, so callers must format the elapsed
     * seconds themselves.
     */
    void submitPassResult(
            String courseId,
            String unitId,
            Collection<SubmitPassResultReq.PassResult> passResults,
            String usingSecond,
            long unitTestTime);

    void loadUnitTestReport(int studentId, String courseId);
}
