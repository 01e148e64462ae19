// Hand-written in place of the accessors that the kotlin-android-extensions compiler plugin
// generates for layout fragment_setting (the plugin cannot run in this build). Only the ids the
// code uses are here.
package kotlinx.android.synthetic.main.fragment_setting

import android.widget.Button
import androidx.fragment.app.Fragment
import com.evtaza.hkclass.R
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView

val Fragment.groupListView: QMUIGroupListView get() = view!!.findViewById(R.id.groupListView)
val Fragment.btnLogout: Button get() = view!!.findViewById(R.id.btnLogout)
