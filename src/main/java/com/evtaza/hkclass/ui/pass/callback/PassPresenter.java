/*
 * Presenter contract for the pass screens, typed to PassView; every method is void and takes plain
 * identifiers such as lesson, course or unit-test ids, with a category, part or creation time.
 */
package com.evtaza.hkclass.ui.pass.callback;

import com.jalmetro.common.hk.net.SubmitPassResultReq;
import com.jalmetro.common.mvp.base.MvpPresenter2;

import java.util.Collection;

public interface PassPresenter extends MvpPresenter2<PassView> {

    void loadPassDetail(String bookLessonId, String category, String part);

    void loadCourseDetail(String courseId, String part);

    /**
     * The unit-test list and report are both keyed by an int id plus a creation-time string.
     */
    void loadUnitTestList(int unitTestId, String createTime);

    /**
     * usedTime is the time the pass took, as the pass screen measures it.
     */
    void submitPassResult(
            String bookLessonId,
            String category,
            Collection<SubmitPassResultReq.PassResult> resultList,
            String part,
            long usedTime);

    void loadUnitTestReport(int unitTestId, String createTime);
}
