/*
 * Starts a looping preview of the file at joinPath when that file exists. It shows the container,
 * binds a new player to the preview view with render mode 1 and starts playback; otherwise it
 * shows a long error toast.
 */
package com.evtaza.hkclass.ui.pass.record

import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.evtaza.hkclass.R
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.jalmetro.common.widget.CustomToast
import java.io.File

internal class VodPlayStarter(private val fragment: PassVideoRecordFragment) : Runnable {
    override fun run() {
        val joinFile = File(fragment.joinPath)
        if (joinFile.exists()) {
            fragment.requireView().findViewById<FrameLayout>(R.id.fl_container).visibility = View.VISIBLE
            // A new player is created on every run and stored on the fragment, replacing its
            // previous previewPlayer reference.
            fragment.previewPlayer = TXVodPlayer(fragment.getAppContext())
            fragment.previewPlayer?.setPlayerView(fragment.view?.findViewById<TXCloudVideoView>(R.id.txcv_preview))
            fragment.previewPlayer?.setRenderMode(1)
            fragment.previewPlayer?.startVodPlay(fragment.joinPath)
            // The listener is cleared after playback starts, so this player sends no play events
            // to any listener.
            fragment.previewPlayer?.setVodListener(null)
            fragment.previewPlayer?.setLoop(true)
        } else {
            CustomToast.getInstance().showText(fragment.getAppContext(), "未发现录制文件，合成失败", Toast.LENGTH_LONG)
        }
    }
}
