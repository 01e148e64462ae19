package com.evtaza.hkclass.ui.study.a;

import com.jalmetro.common.entry.CourseDetailEntity;
import com.jalmetro.common.mvp.base.BaseView;

/**
 * The course detail screen as its presenter (CourseDetailPresenter) sees it.
 */
public interface CourseDetailView extends BaseView {
    default void showDetail(CourseDetailEntity result) {
    }

    /** The detail could not be had. */
    default void showEmptyState() {
    }

    default void dismissLoading() {
    }
}
