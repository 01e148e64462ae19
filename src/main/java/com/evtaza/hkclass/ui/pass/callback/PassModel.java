/*
 * Data-source contract for the pass screens: each method starts a request described by a request
 * object and reports the outcome to the given subscriber instead of returning it.
 */
package com.evtaza.hkclass.ui.pass.callback;

import com.evtaza.hkclass.entrity.PassEntity;
import com.evtaza.hkclass.entrity.PassResultEntity;
import com.evtaza.hkclass.entrity.UnitTestReportEntity;
import com.jalmetro.common.entry.CourseDetailEntity;
import com.jalmetro.common.hk.net.CourseDetailReq;
import com.jalmetro.common.hk.net.PassDetailReq;
import com.jalmetro.common.hk.net.SubmitPassResultReq;
import com.jalmetro.common.hk.net.UnitTestReq;
import com.jalmetro.common.hk.net.observer.BaseSubscriber;
import com.jalmetro.common.mvp.base.BaseModel;

import java.util.List;

public interface PassModel extends BaseModel {

    /**
     * Pass detail and course detail use separate request types and deliver different entities.
     */
    void fetchPassDetail(PassDetailReq request, BaseSubscriber<PassEntity> observer);

    void fetchCourseDetail(CourseDetailReq request, BaseSubscriber<CourseDetailEntity> observer);

    void submitPassResult(SubmitPassResultReq request, BaseSubscriber<PassResultEntity> observer);

    /**
     * The unit-test list and report both take a UnitTestReq; the list comes back as plain strings.
     */
    void fetchUnitTestList(UnitTestReq request, BaseSubscriber<List<String>> observer);

    void fetchUnitTestReport(UnitTestReq request, BaseSubscriber<UnitTestReportEntity> observer);

}
