/*
 * Rebuilds the activity's selectedLabels from the adapter's selected flags when clicked, adding
 * each flag's k as a string.
 */
package com.evtaza.hkclass.ui.user

import android.view.View

class SelectedLabelsClickListener(private val activity: CourseEvaluationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val selectedFlags = activity.adapter?.selectedFlags
        // Cleared first, so an empty selection leaves no labels.
        activity.selectedLabels.clear()
        if (selectedFlags?.size!! > 0)
            selectedFlags?.let {
                it.forEach { flags ->
                    activity.selectedLabels.add(flags.k.toString())
                }
            }
    }

}
