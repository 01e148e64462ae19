// Hand-written in place of the accessors that the kotlin-android-extensions plugin generates for
// layout view_course_ask (the plugin does not run in this Maven build).
package kotlinx.android.synthetic.main.view_course_ask.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvivex.main.R

val View.icon202: ImageView get() = findViewById(R.id.icon202)
val View.back202: ImageView get() = findViewById(R.id.back202)
val View.title202: TextView get() = findViewById(R.id.title202)
