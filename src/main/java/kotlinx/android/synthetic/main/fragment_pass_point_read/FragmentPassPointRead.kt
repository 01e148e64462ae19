// Hand-written in place of the accessors that the kotlin-android-extensions compiler plugin
// generates for layout fragment_pass_point_read (the plugin cannot run in this build). Only the ids the code uses are
// here.
package kotlinx.android.synthetic.main.fragment_pass_point_read

import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.evtaza.hkclass.R

val Fragment.wv: WebView get() = view!!.findViewById(R.id.wv)
val Fragment.iv_submit: ImageView get() = view!!.findViewById(R.id.iv_submit)
