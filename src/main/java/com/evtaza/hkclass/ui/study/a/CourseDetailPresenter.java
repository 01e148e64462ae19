package com.evtaza.hkclass.ui.study.a;

import com.jalmetro.common.mvp.base.MvpPresenter2;

public interface CourseDetailPresenter extends MvpPresenter2<CourseDetailView>{
    /**
     * Takes the course image URL and a message to display.
     */
    void showCourseInfo(String imgUrl, String msg);

}
