package com.ralvivex.main.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/** A notice with a title and a message, a positive action, and a cancel that only closes it. */
class SmartDialog private constructor(context: Context, title: Int, message: Int) {
    private val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setNegativeButton(android.R.string.cancel, null)

    fun setPositive(text: Int, listener: DialogInterface.OnClickListener?): SmartDialog {
        builder.setPositiveButton(text, listener)
        return this
    }

    fun show(): AlertDialog = builder.show()

    companion object {
        @JvmStatic
        fun with(context: Context, title: Int, message: Int) = SmartDialog(context, title, message)
    }
}
