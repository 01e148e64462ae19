// Hand-written in place of the accessors that the kotlin-android-extensions plugin generates for
// layout activity_teacher_homepage (the plugin does not run in this Maven build).
package kotlinx.android.synthetic.main.activity_teacher_homepage

import android.app.Activity
import android.view.View
import com.evtaza.hkclass.R
import com.qmuiteam.qmui.widget.QMUITopBar
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

val Activity.topbar: QMUITopBar get() = findViewById(R.id.topbar)
val Activity.statusBar: View get() = findViewById(R.id.statusBar)
val Activity.qqvp: StandardGSYVideoPlayer get() = findViewById(R.id.qqvp)
