/*
 * Handles the course-detail response for a review lesson. On success or failure it re-enables the
 * view it was given, and on success it binds the detail to the popup unchanged. All of this
 * happens only while the fragment is attached.
 */
package com.ralvivex.main.course

import android.view.View
import com.jalmetro.common.entry.CourseDetailEntity
import com.jalmetro.common.hk.net.observer.BaseSubscriber

/**
 * 复习课详情查询订阅者（处理课程加载）
 */
class ReviewDetailSubscriber(
    private val fragment: HkLessonReviewFragment,
    private val view: View,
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
            popup.bindData(entity)
        }
    }
}
