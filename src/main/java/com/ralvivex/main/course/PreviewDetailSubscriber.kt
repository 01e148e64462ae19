/*
 * Handles the course-detail response for a preview lesson. On success or failure it re-enables the
 * view it was given. On success it also copies the list entry's feedBackVersion onto the detail
 * before handing it to the popup. Nothing is touched once the fragment is detached.
 */
package com.ralvivex.main.course

import android.view.View
import com.jalmetro.common.entry.CourseDetailEntity
import com.jalmetro.common.entry.CourseListPage
import com.jalmetro.common.hk.net.observer.BaseSubscriber

/**
 * 预习课详情查询订阅者（处理课程加载）
 */
class PreviewDetailSubscriber(
    private val fragment: HkLessonPreviewFragment,
    private val view: View,
    private val listEntry: CourseListPage.CourseEntity,
    private val popup: CourseActionPopup
) : BaseSubscriber<CourseDetailEntity>() {
    override fun onError(error: Throwable) {
        super.onError(error)
        if (fragment.isAdded) {
            view.isEnabled = true
        }
    }

    override fun onNext(entity: CourseDetailEntity) {
        if (fragment.isAdded) {
            view.isEnabled = true
            entity.feedBackVersion = listEntry.feedBackVersion
            popup.bindData(entity)
        }
    }
}
