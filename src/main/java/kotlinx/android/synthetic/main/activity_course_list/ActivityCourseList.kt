// Hand-written in place of the accessors that the kotlin-android-extensions compiler plugin
// generates for layout activity_course_list (the plugin cannot run in this build). Only the ids the
// code uses are here.
package kotlinx.android.synthetic.main.activity_course_list

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evtaza.hkclass.R
import com.qmuiteam.qmui.widget.QMUITopBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout

val Activity.statusBar: View get() = findViewById(R.id.statusBar)
val Activity.topbar: QMUITopBar get() = findViewById(R.id.topbar)
val Activity.rvCourseList: RecyclerView get() = findViewById(R.id.rvCourseList)
val Activity.srl_layout: SmartRefreshLayout get() = findViewById(R.id.srl_layout)
