/*
 * Shows an experience-class evaluation parsed from a JSON string passed in the fragment arguments.
 * newInstance stores the string under "list", onCreate copies it into listJson, and onViewCreated
 * parses it and fills two text views. Nothing is filled when the string is null or empty.
 */
package com.evtaza.hkclass.ui.user.teacher.evalute2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtaza.hkclass.R
import org.json.JSONObject

class ExperienceClassFragment2 : Fragment() {

    /**
     * Raw JSON from the "list" argument; it stays null when no arguments were set.
     */
    private var listJson: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            listJson = it.getString("list")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_experience_class_two, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listJson?.let { json ->
            if (json.isNotEmpty()){
                val jsonObject = JSONObject(json)
                requireView().findViewById<TextView>(R.id.tv_part0).text = jsonObject.getString("part1")
                // part2 holds comma-separated values and the first two become the format
                // arguments. For example, "3,5" gives "3" and "5", and any further values are
                // ignored.
                val part2 = jsonObject.getString("part2").split(",")
                requireView().findViewById<TextView>(R.id.tv_part2).text =
                        getString(R.string.experience_part1, part2[0], part2[1])
            }
        }
    }

    companion object {
        fun newInstance(list: String) = ExperienceClassFragment2().apply {
            arguments = Bundle().apply {
                putString("list", list)
            }
        }
    }
}
