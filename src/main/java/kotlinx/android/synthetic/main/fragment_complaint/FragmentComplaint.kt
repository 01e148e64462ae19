// Hand-written in place of the accessors that the kotlin-android-extensions plugin generates for
// layout fragment_complaint (the plugin does not run in this Maven build).
package kotlinx.android.synthetic.main.fragment_complaint

import android.view.View
import androidx.fragment.app.Fragment
import com.evtaza.hkclass.R
import com.google.android.flexbox.FlexboxLayout
import com.jalmetro.common.widget.EditTextLimitLayout

val Fragment.btnServicePhone: View get() = requireView().findViewById(R.id.btnServicePhone)
val Fragment.btnSubmit: View get() = requireView().findViewById(R.id.btnSubmit)
val Fragment.flComplaintTypes: FlexboxLayout get() = requireView().findViewById(R.id.flComplaintTypes)
val Fragment.etComplaintContent: EditTextLimitLayout get() = requireView().findViewById(R.id.etComplaintContent)
