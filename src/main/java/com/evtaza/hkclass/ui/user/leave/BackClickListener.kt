package com.evtaza.hkclass.ui.user.leave

import android.app.Activity
import android.view.View

/** The top bar's back button: closes the screen. */
class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
