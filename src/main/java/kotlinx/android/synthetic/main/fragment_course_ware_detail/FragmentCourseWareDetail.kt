// Hand-written in place of the accessors that the kotlin-android-extensions compiler plugin
// generates for layout fragment_course_ware_detail (the plugin cannot run in this build). Only the ids the code uses are
// here.
package kotlinx.android.synthetic.main.fragment_course_ware_detail

import android.view.View
import androidx.fragment.app.Fragment
import com.evtaza.hkclass.R
import com.qmuiteam.qmui.widget.QMUITopBar

val Fragment.topbar: QMUITopBar get() = view!!.findViewById(R.id.topbar)
val Fragment.statusBar: View get() = view!!.findViewById(R.id.statusBar)
