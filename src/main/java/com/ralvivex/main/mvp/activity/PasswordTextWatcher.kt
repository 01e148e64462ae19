/*
 * Copies the password text and its length into YoungSetPasswpordActivity after every edit, so the
 * activity always holds the latest input.
 */
package com.ralvivex.main.mvp.activity

import android.text.Editable
import android.text.TextWatcher

class PasswordTextWatcher(private val activity: YoungSetPasswpordActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Kotlin turns a null Editable into the text "null". In that case the stored password
        // would be "null" and the stored length 4.
        YoungSetPasswpordActivity.setPassword(activity, s.toString())
        YoungSetPasswpordActivity.setPasswordLength(activity, s.toString().length)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
