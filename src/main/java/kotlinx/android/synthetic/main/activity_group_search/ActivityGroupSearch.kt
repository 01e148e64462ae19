// Hand-written in place of the accessors that the kotlin-android-extensions plugin generates for
// layout activity_group_search (the plugin does not run in this Maven build).
package kotlinx.android.synthetic.main.activity_group_search

import android.app.Activity
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvivex.main.R
import com.ralvivex.main.view.MySmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader

val Activity.et_search121: EditText get() = findViewById(R.id.et_search121)
val Activity.tv_cancel121: TextView get() = findViewById(R.id.tv_cancel121)
val Activity.yellow_back121: RelativeLayout get() = findViewById(R.id.yellow_back121)
val Activity.rl_search_clear121: RelativeLayout get() = findViewById(R.id.rl_search_clear121)
val Activity.classicsHeader121: ClassicsHeader get() = findViewById(R.id.classicsHeader121)
val Activity.smartRefreshLayout130: MySmartRefreshLayout get() = findViewById(R.id.smartRefreshLayout130)
val Activity.recycler_search130: RecyclerView get() = findViewById(R.id.recycler_search130)
