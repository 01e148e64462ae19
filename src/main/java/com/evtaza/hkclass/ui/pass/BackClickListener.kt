/*
 * Handles a tap on the pass page's back control. It finishes the host activity at once, or it
 * shows a StudyExitDialog of the controller's type and finishes only when that dialog reports yes.
 */
package com.evtaza.hkclass.ui.pass

import android.view.View
import com.evtaza.hkclass.dialog.StudyExitDialog

internal class BackClickListener(private val fragment: PassFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // -1 表示无需确认，直接退出
        if (fragment.studyViewController.exitDialogType() == -1) {
            fragment.requireActivity().finish()
        } else {
            // On no, nothing happens and the page stays open.
            StudyExitDialog(
                fragment.studyViewController.exitDialogType(),
                {
                    if (it) {
                        fragment.requireActivity().finish()
                    }
                },
                {

                },
                {

                },
                {

                }
            ).show(fragment.requireFragmentManager(), "StudyExitDialog")
        }
    }
}
