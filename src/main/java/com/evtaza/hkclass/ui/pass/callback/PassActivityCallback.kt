package com.evtaza.hkclass.ui.pass.callback

import com.jalmetro.common.hk.net.SubmitPassResultReq

/**
 * Host-side callback for the pass screens: fragments ask it to submit their results (isGoBack:
 * true shows the completion screen, false leaves) and to go on to the next module.
 */
interface PassActivityCallback {

    fun submitPassResult(results: MutableMap<Int, SubmitPassResultReq.PassResult>, time: Long, isGoBack: Boolean = true)

    fun nextModule()
}
