/*
 * Opens the route /hk/user/feedback with CourseEvaluationActivity as context. It hands over the
 * lesson name and the bookLessonId, boxed as an Integer. Both values are read from the activity at
 * click time, so they reflect its current state.
 */
package com.evtaza.hkclass.ui.user;

import android.view.View;

import com.jalmetro.common.route.RouteNavigator;

import kotlin.collections.J;

final class FeedbackClickListener implements View.OnClickListener {
    final CourseEvaluationActivity activity;

    FeedbackClickListener(CourseEvaluationActivity courseEvaluationActivity) {
        this.activity = courseEvaluationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // mask 8 leaves the fourth argument at its default value
        RouteNavigator.navigateTo$default(RouteNavigator.instance, "/hk/user/feedback",
                J.a(kotlin.k.a("lessonName", CourseEvaluationActivity.getLessonName(this.activity)),
                kotlin.k.a("bookLessonId", Integer.valueOf(CourseEvaluationActivity.getBookLessonId(this.activity)))), this.activity, 0, 8, null);
    }
}
