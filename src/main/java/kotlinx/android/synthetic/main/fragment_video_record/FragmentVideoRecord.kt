// Hand-written in place of the accessors that the kotlin-android-extensions compiler plugin
// generates for layout fragment_video_record (the plugin cannot run in this build). Only the ids the code uses are
// here.
package kotlinx.android.synthetic.main.fragment_video_record

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.evtaza.hkclass.R
import com.qmuiteam.qmui.widget.QMUITopBar
import com.tencent.rtmp.ui.TXCloudVideoView

val Fragment.qmui: ViewGroup get() = view!!.findViewById(R.id.qmui)
val Fragment.topbar: QMUITopBar get() = view!!.findViewById(R.id.topbar)
val Fragment.btnHorn: ImageView get() = view!!.findViewById(R.id.btnHorn)
val Fragment.btn_submit: View get() = view!!.findViewById(R.id.btn_submit)
val Fragment.txcVideoView: TXCloudVideoView get() = view!!.findViewById(R.id.txcVideoView)
val Fragment.video: TXCloudVideoView get() = view!!.findViewById(R.id.video)
