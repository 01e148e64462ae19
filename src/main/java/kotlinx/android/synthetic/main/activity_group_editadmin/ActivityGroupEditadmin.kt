// Hand-written in place of the accessors that the kotlin-android-extensions plugin generates for
// layout activity_group_editadmin (the plugin does not run in this Maven build).
package kotlinx.android.synthetic.main.activity_group_editadmin

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvivex.main.R

val Activity.list146: ConstraintLayout get() = findViewById(R.id.list146)
val Activity.title146: TextView get() = findViewById(R.id.title146)
val Activity.menu146: TextView get() = findViewById(R.id.menu146)
val Activity.back146: View get() = findViewById(R.id.back146)
