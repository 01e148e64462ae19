package com.evtaza.hkclass.ui.study.a;

import com.jalmetro.common.mvp.base.MvpPresenter2;

public interface CourseDetailPresenter extends MvpPresenter2<CourseDetailView>{
    /**
     * Loads the detail of lesson courseId in part; the view is told the result.
     */
    void showCourseInfo(String courseId, String part);

}
