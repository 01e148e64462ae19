// Hand-written in place of the accessors that the kotlin-android-extensions plugin generates for
// layout activity_banner (the plugin does not run in this Maven build).
package kotlinx.android.synthetic.main.activity_banner

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvivex.main.R

val Activity.ll_container: LinearLayout get() = findViewById(R.id.ll_container)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.fr_web_parent: FrameLayout get() = findViewById(R.id.fr_web_parent)
val Activity.ic_back: ImageView get() = findViewById(R.id.ic_back)
val Activity.refresh140: TextView get() = findViewById(R.id.refresh140)
val Activity.share: View get() = findViewById(R.id.share)
