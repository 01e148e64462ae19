package com.jalmetro.common.provider

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/** A module's services that other modules reach through ARouter (the main module's at /ralvivex/server). */
interface IModuleSever : IProvider {
    /** Ends the session: the module clears what it keeps of the user. */
    fun logout()

    /** Sends the app's log to the backend. */
    fun uploadLog(context: Context)
}
