// Hand-written in place of the accessors that the kotlin-android-extensions plugin generates for
// layout activity_group_report (the plugin does not run in this Maven build).
package kotlinx.android.synthetic.main.activity_group_report

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvivex.main.R

val Activity.rp1: CheckBox get() = findViewById(R.id.rp1)
val Activity.rp2: CheckBox get() = findViewById(R.id.rp2)
val Activity.rp3: CheckBox get() = findViewById(R.id.rp3)
val Activity.rp4: CheckBox get() = findViewById(R.id.rp4)
val Activity.rp5: CheckBox get() = findViewById(R.id.rp5)
val Activity.rp6: CheckBox get() = findViewById(R.id.rp6)
val Activity.manage: View get() = findViewById(R.id.manage)
val Activity.back: View get() = findViewById(R.id.back)
val Activity.btn_submit142: TextView get() = findViewById(R.id.btn_submit142)
val Activity.recyecler143: RecyclerView get() = findViewById(R.id.recyecler143)
val Activity.et_report_content142: EditText get() = findViewById(R.id.et_report_content142)
