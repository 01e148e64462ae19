package com.evtaza.hkclass.ui.pass.callback

/** A pass screen that decides, maybe after asking, whether back may leave it: it tells [backListener]. */
interface BackPressHandler {
    fun onBackPressClicked(backListener: (Boolean) -> Unit)
}
