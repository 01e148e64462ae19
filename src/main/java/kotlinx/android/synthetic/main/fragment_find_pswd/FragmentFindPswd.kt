// Hand-written in place of the accessors that the kotlin-android-extensions compiler plugin
// generates for layout fragment_find_pswd (the plugin cannot run in this build). Only the ids the
// code uses are here.
package kotlinx.android.synthetic.main.fragment_find_pswd

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtaza.hkclass.R

val Fragment.tv_country: TextView get() = view!!.findViewById(R.id.tv_country)
