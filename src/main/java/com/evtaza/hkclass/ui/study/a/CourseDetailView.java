package com.evtaza.hkclass.ui.study.a;

import com.jalmetro.common.mvp.base.MvpPresenter2;

public interface CourseDetailView extends MvpPresenter2<CourseDetailPresenter>{
    /**
     * Takes the course image URL and a message to display.
     */
    void showCourseInfo(String imgUrl, String msg);

}
