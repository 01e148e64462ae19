// Hand-written in place of the accessors that the kotlin-android-extensions compiler plugin
// generates for layout activity_course_ware_detail (the plugin cannot run in this build). Only the
// ids the code uses are here.
package kotlinx.android.synthetic.main.activity_course_ware_detail

import android.app.Activity
import com.evtaza.hkclass.R
import com.qmuiteam.qmui.widget.QMUITopBar

val Activity.topbar: QMUITopBar get() = findViewById(R.id.topbar)
