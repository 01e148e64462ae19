/*
 * Shows the end-of-module screen: a score or level, time spent, question count and a score icon,
 * plus buttons to leave or go on to the next module. newInstance packs the values into arguments,
 * onCreate reads them back, and bindView fills the views. The next button calls nextModule on the
 * host activity, which onAttach stores when it implements PassActivityCallback and onDetach
 * clears.
 */
package com.evtaza.hkclass.ui.pass

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtaza.hkclass.R
import com.evtaza.hkclass.ui.pass.callback.PassActivityCallback
import com.jalmetro.common.base.BaseFragment
import com.jalmetro.common.time.TimeFormat

class PassCompleteFragment : BaseFragment() {

    private var score = 0
    /**
     * An empty value means there is no following module; it is set from arguments in onCreate.
     */
    lateinit var nextTitle: String
    private var unitTest = false
    private var level = ""

    private var duration: Int = 0
    private var number: Int = 0

    var listener: PassActivityCallback? = null
        private set

    /**
     * True when a next module exists and its title differs from the one fixed title compared in
     * bindView; it controls both the next button and the next-module text.
     */
    private var isGateNext = false
    companion object {
        fun newInstance(
            score: Int
            , nextTitle: String,
            unitTest: Boolean,
            level: String,
            duration: Int,
            number: Int
        ): Fragment {
            return PassCompleteFragment().apply {
                arguments = Bundle().apply {
                    // The score is stored under the key pass_current_index and read back under the
                    // same key in onCreate.
                    this.putInt("pass_current_index", score)
                    this.putString("pass_title", nextTitle)
                    this.putBoolean("unit_test", unitTest)
                    this.putString("level", level)
                    this.putInt("duration", duration)
                    this.putInt("number", number)
                }
            }
        }
    }
    override fun bindView(view: View) {
        // A title equal to that fixed string is treated like having no next module, so the next
        // button is hidden.
        isGateNext = nextTitle.isNotEmpty() && nextTitle != "内容闯关"
        requireView().findViewById<ImageView>(R.id.ivNextPass).visibility = if (!isGateNext) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        // Unit tests show the level string instead of the numeric score, but the icon below is
        // still chosen from score.
        if (unitTest) {
            requireView().findViewById<TextView>(R.id.tv_score).text = level
        } else {
            requireView().findViewById<TextView>(R.id.tv_score).text = score.toString()
        }
        requireView().findViewById<TextView>(R.id.tvNextPass).text = if (isGateNext) {
            "下一个模块：$nextTitle"
        } else {
            "已完成所有模块"
        }
        requireView().findViewById<TextView>(R.id.tv_time).text = TimeFormat.formatDuration(duration)
        requireView().findViewById<TextView>(R.id.tv_num).text = number.toString()
        requireView().findViewById<ImageView>(R.id.iv_score).setImageResource(getScoreIcon(score))
    }

    override fun getLayoutId(): Int = R.layout.fragment_pass_complete

    override fun initData() {
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener (
            BackClickListener(
                this
            )
        )

        requireView().findViewById<ImageView>(R.id.ivNextPass).setOnClickListener (
            NextClickListener(
                this
            )
        )

    }

    internal class BackClickListener(private val fragment: PassCompleteFragment) : View.OnClickListener {

        override fun onClick(v: View) {
            fragment.requireActivity().finish()
        }

    }

    internal class NextClickListener(private val fragment: PassCompleteFragment) : View.OnClickListener {

        override fun onClick(v: View) {
            fragment.listener!!.nextModule()
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PassActivityCallback) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            score = it.getInt("pass_current_index", 0)
            nextTitle = it.getString("pass_title", "")
            unitTest = it.getBoolean("unit_test", false)
            level = it.getString("level", "")
            duration = it.getInt("duration", 0)
            number = it.getInt("number", 0)
        }

        // Each creation of this fragment sets the host window to full screen.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * For example, 92 gives the excellent icon and 75 gives great, while anything below 70 or
     * above 100 keeps the good icon.
     */
    private fun getScoreIcon(score: Int): Int {
        var id = R.drawable.icon_pass_good
        when (score) {
            in 95..100 -> id = R.drawable.icon_pass_perfect
            in 90..94 -> id = R.drawable.icon_pass_excellent
            in 80..89 -> id = R.drawable.icon_pass_awesome
            in 70..79 -> id = R.drawable.icon_pass_great
        }
        return id
    }
}
