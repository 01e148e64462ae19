// Hand-written in place of the accessors that the kotlin-android-extensions plugin generates for
// layout activity_teacher_evaluate (the plugin does not run in this Maven build).
package kotlinx.android.synthetic.main.activity_teacher_evaluate

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evtaza.hkclass.R
import com.qmuiteam.qmui.widget.QMUITopBar

val Activity.statusBar: View get() = findViewById(R.id.statusBar)
val Activity.topbar: QMUITopBar get() = findViewById(R.id.topbar)
val Activity.ivAvatar: ImageView get() = findViewById(R.id.ivAvatar)
val Activity.tvTeacherName: TextView get() = findViewById(R.id.tvTeacherName)
