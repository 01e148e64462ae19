// Hand-written in place of the accessors that the kotlin-android-extensions plugin generates for
// layout activity_recorded_video (the plugin does not run in this Maven build).
package kotlinx.android.synthetic.main.activity_recorded_video

import android.app.Activity
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.evtaza.hkclass.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

val Activity.videoPlayer: StandardGSYVideoPlayer get() = findViewById(R.id.videoPlayer)
val Activity.rgSelect: RadioGroup get() = findViewById(R.id.rgSelect)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
