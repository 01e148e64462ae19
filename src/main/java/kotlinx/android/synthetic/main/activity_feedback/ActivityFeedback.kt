// Hand-written in place of the accessors that the kotlin-android-extensions plugin generates for
// layout activity_feedback (the plugin does not run in this Maven build).
package kotlinx.android.synthetic.main.activity_feedback

import android.app.Activity
import com.evtaza.hkclass.R
import com.qmuiteam.qmui.widget.QMUITopBar

val Activity.topbar: QMUITopBar get() = findViewById(R.id.topbar)
