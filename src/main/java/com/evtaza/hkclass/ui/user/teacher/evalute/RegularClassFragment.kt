/*
 * Shows three evaluation texts that newInstance stores in the arguments and onViewCreated reads
 * back under the same keys.
 */
package com.evtaza.hkclass.ui.user.teacher.evalute

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtaza.hkclass.R

/** The first-version evaluation of a regular lesson: what was studied, the teacher's advice and wishes. */
class RegularClassFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_regular_class, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Unlike the null-tolerant read in ExperienceClassFragment, requireArguments throws
        // IllegalStateException when no arguments were set.
        val args = requireArguments()
        // Each key here must match the one put in newInstance, or the field shows empty.
        view.findViewById<TextView>(R.id.tv_today_study).text = args.getString("todayStudy")
        view.findViewById<TextView>(R.id.tv_suggestion).text = args.getString("suggestion")
        view.findViewById<TextView>(R.id.tv_wishes).text = args.getString("wishes")
    }

    companion object {
        fun newInstance(todayStudy: String, suggestion: String, wishes: String) = RegularClassFragment().apply {
            // Arguments are kept when the fragment is recreated, so the three texts come back with
            // it.
            arguments = Bundle().apply {
                putString("todayStudy", todayStudy)
                putString("suggestion", suggestion)
                putString("wishes", wishes)
            }
        }
    }
}
