package com.ralvivex.main.mvp.activity

import android.view.View
import com.jalmetro.common.control.DebugControl

class DebugBackClickListener(private val activity: DebugActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}

/** Turns the debug master switch over and shows its new state. */
class DebugSwitchClickListener(private val activity: DebugActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DebugControl.setDebugOpen(!DebugControl.isDebugOpen())
        activity.refreshDebugSwitchText()
    }
}
