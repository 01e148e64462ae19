package com.evtaza.hkclass.ui.pass

import android.view.View
import com.evtaza.hkclass.dialog.StudyExitDialog
import com.shuyu.gsyvideoplayer.GSYVideoManager

internal class PassSingExitClickListener(private val fragment: PassSingVideoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        GSYVideoManager.instance().pause()
        // On confirmed exit, a submitted result leaves through onBackExit, otherwise the activity
        // finishes; onVideoResume runs in both cases.
        StudyExitDialog(-10,
                { exit -> if (exit) { if (fragment.resultSubmitted) fragment.onBackExit() else fragment.requireActivity().finish() }; fragment.onVideoResume() },
                { fragment.onVideoPause() },
                { fragment.onVideoResume() }
        ) {}.show(fragment.requireFragmentManager(), "StudyExitDialog")
    }
}
