/*
 * Dialog button handler that closes the dialog first, then asks the drawing board activity to
 * restart drawing.
 */
package com.ralvivex.main.new_study.drawingboard

import android.app.Dialog
import com.ralvivex.main.view.dialog.SmartDialog2

class DialogDismissClickListener(private val activity: DrawingBoardActivity) : SmartDialog2.OnClickListener {
    override fun onClick(dialog: Dialog) {
        dialog.dismiss()
        activity.restartDrawing()
    }

}
