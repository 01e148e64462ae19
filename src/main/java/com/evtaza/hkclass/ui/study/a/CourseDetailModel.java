/*
 * Contract for fetching course detail: implementations take a CourseDetailReq and report through a
 * BaseSubscriber of CourseDetailEntity instead of returning a value.
 */
package com.evtaza.hkclass.ui.study.a;

import com.jalmetro.common.entry.CourseDetailEntity;
import com.jalmetro.common.hk.net.CourseDetailReq;
import com.jalmetro.common.hk.net.observer.BaseSubscriber;
import com.jalmetro.common.mvp.base.BaseModel;

public interface CourseDetailModel extends BaseModel {
    void requestCourseDetail(CourseDetailReq courseDetailReq, BaseSubscriber<CourseDetailEntity> baseSubscriber);
}
