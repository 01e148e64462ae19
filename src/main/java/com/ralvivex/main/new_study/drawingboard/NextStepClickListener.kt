/*
 * Moves the study flow on when the drawing board's next button is tapped. It closes the tip dialog
 * and, if a later step exists, moves the step index forward and opens the screen for that step's
 * module. It then records the end of study.
 */
package com.ralvivex.main.new_study.drawingboard

import android.view.View
import com.ralvivex.main.app.Route
import com.ralvivex.main.utils.AppUtils

class NextStepClickListener constructor(private val activity: DrawingBoardActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.tipDialog?.dismiss()
        if (activity.getCurrentStep() < activity.getStudyInfo()!!.basicStep!!.size -1) {
            // The step is moved forward before the module lookup, so the lookup and the route
            // calls use the new step.
            activity.setCurrentStep(activity.getCurrentStep() + 1)
            val module = activity.getStudyInfo()!!.basicStep?.get(activity.getCurrentStep())?.module
            if (module != null) {
                // A module other than these three opens no screen, but the study end is still
                // recorded below.
                when(module) {
                    "read"->{
                        Route.ToSimplePlayerActivity(activity, activity.bookId, activity.getCurrentStep(), activity.getCourseId(), activity.getStudyInfo())
                    }
                    "bookExercises"->{//图片排序
                        Route.ToImageSortActivity(activity, activity.bookId, activity.getCurrentStep(), activity.getCourseId(), activity.getStudyInfo())
                    }
                    "wordPrepare"->{
                        Route.ToWordStudyActivity(activity, activity.bookId, activity.getCurrentStep(), activity.getCourseId(), activity.getStudyInfo())
                    }
                }
            }

        }
        AppUtils.recordStudyEnd()
    }
}
