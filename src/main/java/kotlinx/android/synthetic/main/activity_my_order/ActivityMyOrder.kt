// Hand-written in place of the accessors that the kotlin-android-extensions plugin generates for
// layout activity_my_order (the plugin does not run in this Maven build).
package kotlinx.android.synthetic.main.activity_my_order

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evtaza.hkclass.R
import com.qmuiteam.qmui.widget.QMUITopBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout

val Activity.statusBar: View get() = findViewById(R.id.statusBar)
val Activity.topbar: QMUITopBar get() = findViewById(R.id.topbar)
val Activity.srl_layout: SmartRefreshLayout get() = findViewById(R.id.srl_layout)
val Activity.rvMyOrder: RecyclerView get() = findViewById(R.id.rvMyOrder)
