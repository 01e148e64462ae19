/*
 * Shows a stage evaluation: a header built from the student name and a number, followed by text
 * and an optional image taken from a JSON string. newInstance puts the JSON, name and number into
 * the arguments, and onCreate reads them back into fields. onViewCreated then parses the JSON and
 * fills the views, doing nothing when the JSON is null or empty.
 */
package com.evtaza.hkclass.ui.user.teacher.evalute2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.StringUtils
import com.evtaza.hkclass.R
import com.evtaza.hkclass.utils.ImageLoader
import org.json.JSONObject

class StageFragment2 : Fragment() {
    private var listJson: String? = null
    private var studentName: String? = null
    /**
     * This field is nullable only by its declaration. onCreate sets it from Bundle.getInt, which
     * yields 0 when the key is absent, so without a stored number it is 0.
     */
    private var routineEndNum: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            listJson = it.getString("list")
            studentName = it.getString(ARG_STUDENT_NAME)
            routineEndNum = it.getInt(ARG_ROUTINE_END_NUM)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stage_comment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listJson?.let { json ->
            if (json.isNotEmpty()){
                val jsonObject = JSONObject(json)
                requireView().findViewById<TextView>(R.id.tv_stage_tips).text =
                        getString(R.string.tv_stage_tips, studentName, routineEndNum)
                requireView().findViewById<TextView>(R.id.tv_stage_part0).text = jsonObject.getString("part1")
                val part2 = jsonObject.getJSONObject("part2")
                requireView().findViewById<TextView>(R.id.tv_part2).text = part2.getString("text")
                // part2 must contain both "text" and "file"; an empty file string leaves the image
                // view untouched.
                val file = part2.getString("file")
                // The image is loaded and made tappable only when StringUtils.isEmpty(file) is false.
                if (!StringUtils.isEmpty(file)){
                    ImageLoader.loadImage(requireContext(), requireView().findViewById<AppCompatImageView>(R.id.iv_part21), file)
                    requireView().findViewById<AppCompatImageView>(R.id.iv_part21)
                        .setOnClickListener (OpenImageRouteListenerAlt(file))
                }

            }
        }
    }

    companion object {
        /**
         * Argument keys shared by newInstance and onCreate; changing one without the other loses
         * the value.
         */
        private const val ARG_STUDENT_NAME = "ARG_STUDENT_NAME"
        private const val ARG_ROUTINE_END_NUM = "ARG_ROUTINE_END_NUM"

        fun newInstance(list: String, studentName: String, routineEndNum: Int) = StageFragment2().apply {
            arguments = Bundle().apply {
                putString("list", list)
                putString(ARG_STUDENT_NAME, studentName)
                putInt(ARG_ROUTINE_END_NUM, routineEndNum)
            }
        }
    }
}
