// Hand-written in place of the accessors that the kotlin-android-extensions compiler plugin
// generates for layout view_study_panel (the plugin cannot run in this build). Only the ids the
// code uses are here.
package kotlinx.android.synthetic.main.view_study_panel.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.evtaza.hkclass.R
import com.evtaza.hkclass.widget.AudioAnimationView
import com.evtaza.hkclass.widget.ListenOriginalSoundView
import com.evtaza.hkclass.widget.MyRecordSoundView
import com.jalmetro.common.widget.MyWaveLineView

val View.group_view: Group get() = findViewById(R.id.group_view)
val View.group_next: Group get() = findViewById(R.id.group_next)
val View.group_read: Group get() = findViewById(R.id.group_read)
val View.iv_pre: ImageView get() = findViewById(R.id.iv_pre)
val View.iv_next: ImageView get() = findViewById(R.id.iv_next)
val View.ivRecord: ImageView get() = findViewById(R.id.ivRecord)
val View.wlv: MyWaveLineView get() = findViewById(R.id.wlv)
val View.mIvListenOriginalSound: ListenOriginalSoundView get() = findViewById(R.id.mIvListenOriginalSound)
val View.ivMySound: MyRecordSoundView get() = findViewById(R.id.ivMySound)
val View.iv_horn: AudioAnimationView get() = findViewById(R.id.iv_horn)
val View.tv_horn: TextView get() = findViewById(R.id.tv_horn)
val View.cl_horn: View get() = findViewById(R.id.cl_horn)
val View.btnComplete: TextView get() = findViewById(R.id.btnComplete)
