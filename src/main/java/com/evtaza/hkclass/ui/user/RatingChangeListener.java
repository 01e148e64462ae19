/*
 * Handles a reported rating f for CourseEvaluationActivity. It truncates f to whole stars, snaps
 * the bar back to one star when f is below one, and clears the label adapter's selected teacher
 * flags. It then stores the new rating, so a changed star count always starts with no labels
 * chosen.
 */
package com.evtaza.hkclass.ui.user;

import com.evtaza.hkclass.entrity.TeacherFlagListEntity;
import com.evtaza.hkclass.ui.adapter.LabelSelectAdapter;

import java.util.List;

import per.wsj.library.AndRatingBar;

final class RatingChangeListener implements AndRatingBar.a_2 {
    final CourseEvaluationActivity activity;

    RatingChangeListener(CourseEvaluationActivity courseEvaluationActivity) {
        this.activity = courseEvaluationActivity;
    }

    @Override // per.wsj.library.AndRatingBar.a_2
    public final void a(AndRatingBar andRatingBar, float f, boolean z) {
        int currentRating = CourseEvaluationActivity.getCurrentRating(this.activity);
        // Only whole-star changes count: with 3 stored, a report of 3.5 truncates to 3 and does
        // nothing, while 4.2 becomes 4 and clears the labels.
        int i = (int) f;
        if (currentRating != i) {
            // A report under one star, such as 0.5, resets the bar to 1.0.
            if (f < 1 && andRatingBar != null) {
                andRatingBar.setRating(1.0f);
            }
            LabelSelectAdapter adapter = CourseEvaluationActivity.getLabelAdapter(this.activity);
            if (adapter != null) {
                List<TeacherFlagListEntity> selectedFlags = adapter.getSelectedFlags();
                if (selectedFlags != null) {
                    selectedFlags.clear();
                }
            }
            // The stored rating is the one the bar shows, at least one star.
            CourseEvaluationActivity.setCurrentRating(this.activity, Math.max(i, 1));
        }
    }
}
