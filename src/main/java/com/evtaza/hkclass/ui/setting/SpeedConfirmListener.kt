/*
 * Confirm action of the recognition speed dialog. It parses the typed text as a number, limits it
 * to the range 1.0 to 1.5, stores it as a string through Preference, and refreshes the list item's
 * detail text from SettingFragment.getRecognitionLevelOf.
 */
package com.evtaza.hkclass.ui.setting

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.jalmetro.common.utils.Preference

internal class SpeedConfirmListener(private val holder: RecognitionDegreeClickListener, private val builder: QMUIDialog.EditTextDialogBuilder) : QMUIDialogAction.ActionListener {

    override fun onClick(dialog: QMUIDialog, index: Int) {
        val edText = builder.editText
        val editable = edText.text
        // Nothing typed, or text that is no number (a lone "." or "-"), only closes the dialog.
        val inputSpeed = editable?.toString()?.toDoubleOrNull()
        if (inputSpeed != null) {
            // Out-of-range values are pulled to the nearest bound: 0.8 stores "1.0", 2 stores
            // "1.5", and 1.25 is kept as "1.25".
            val speed = when {
                inputSpeed < 1 -> 1.0
                inputSpeed > 1.5 -> 1.5
                else -> inputSpeed
            }
            Preference.getInstance().setSpeed(speed.toString())
            holder.listItem.setDetailText(SettingFragment.getRecognitionLevelOf(holder.fragment))
            dialog.dismiss()
        } else {
            dialog.dismiss()
        }
    }

}
