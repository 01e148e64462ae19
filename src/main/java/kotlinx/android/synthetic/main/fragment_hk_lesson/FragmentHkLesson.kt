// Hand-written in place of the accessors that the kotlin-android-extensions plugin generates for
// layout fragment_hk_lesson (the plugin does not run in this Maven build).
package kotlinx.android.synthetic.main.fragment_hk_lesson

import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ralvivex.main.R

val Fragment.cl_hk_parent: ConstraintLayout get() = requireView().findViewById(R.id.cl_hk_parent)
val Fragment.rb_group: RadioGroup get() = requireView().findViewById(R.id.rb_group)
val Fragment.vp_container: ViewPager2 get() = requireView().findViewById(R.id.vp_container)
