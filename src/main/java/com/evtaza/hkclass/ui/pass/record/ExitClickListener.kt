/*
 * Click handler that opens the study exit dialog over the fragment. Of its four callbacks only the
 * first acts: it finishes the host activity when it receives true.
 */
package com.evtaza.hkclass.ui.pass.record

import android.view.View
import com.evtaza.hkclass.dialog.StudyExitDialog

internal class ExitClickListener(private val fragment: PassVideoRecordFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        StudyExitDialog(
            -555,
            {inClass -> if (inClass) fragment.requireActivity().finish() },
            {},
            {},
            {}
        ).show(fragment.requireFragmentManager(), "StudyExitDialog")
    }
}
