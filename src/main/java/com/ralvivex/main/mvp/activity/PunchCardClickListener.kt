/*
 * Handles the change-book click on PunchCardActivity, but only while the activity allows clicks.
 * An expanded calendar is collapsed first. Then either a hint dialog is shown, whose OK button
 * goes to PunchHintPositiveListener, or the event is logged and the book is changed at once.
 */
package com.ralvivex.main.mvp.activity

import android.view.View
import com.ralvivex.main.R
import com.ralvivex.main.view.dialog.SmartDialog
import com.ralvivex.main.view.punch.punchSdk.CalendarLayout

internal class PunchCardClickListener(private val activity: PunchCardActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(PunchCardActivity.isClickEnabled(activity)){
            val calendarLayout = activity.findViewById<CalendarLayout>(R.id.calendarLayout)
            if(calendarLayout.isExpand){
                // shrink is called only when the calendar is expanded, so a collapsed calendar is
                // left alone.
                activity.findViewById<CalendarLayout>(R.id.calendarLayout).shrink(240)
            }
            // The dialog needs a live activity. If the activity is destroyed, or no hint is due,
            // the else branch changes the book directly.
            if(!activity.isDestroyed&&PunchCardActivity.shouldShowPunchHint(activity)){
                SmartDialog.with(activity,R.string.hint,R.string.punch_content)
                    .setPositive(R.string.ok, PunchHintPositiveListener(this))
                    .show()
            }else{
                activity.log("PunchCardActivity: 未完成看绘本换一本")
                PunchCardActivity.changeBook(activity)
            }
        }
    }
}
