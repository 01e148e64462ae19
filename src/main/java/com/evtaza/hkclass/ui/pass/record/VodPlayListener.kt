/*
 * Player listener for the fragment: event 2006 clears the isRecording flag, and event 2013 hides
 * the loading layout. All other events and every network status report are ignored.
 */
package com.evtaza.hkclass.ui.pass.record

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtaza.hkclass.R
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer

internal class VodPlayListener(val fragment: PassVideoRecordFragment) : ITXVodPlayListener {
    override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
        when (event) {
            2006 -> {
                if (fragment.isRecording) {
                    fragment.isRecording = false
                }
            }
            2013 -> {
                fragment.requireView().findViewById<ConstraintLayout>(R.id.clLoading).visibility = View.GONE
            }
        }
    }

    override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {

    }
}
