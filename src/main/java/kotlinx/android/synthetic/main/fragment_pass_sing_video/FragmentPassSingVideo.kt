// Hand-written in place of the accessors that the kotlin-android-extensions compiler plugin
// generates for layout fragment_pass_sing_video (the plugin cannot run in this build). Only the ids the code uses are
// here.
package kotlinx.android.synthetic.main.fragment_pass_sing_video

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.evtaza.hkclass.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

val Fragment.qqvp: StandardGSYVideoPlayer get() = view!!.findViewById(R.id.qqvp)
val Fragment.iv_close: ImageView get() = view!!.findViewById(R.id.iv_close)
