/*
 * Shows a single evaluation text, passed in through the fragment's arguments Bundle.
 */
package com.evtaza.hkclass.ui.user.teacher.evalute

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtaza.hkclass.R

/** The first-version evaluation of a trial lesson: the teacher's text as written. */
class ExperienceClassFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_experience_class, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the fragment was made without newInstance, the arguments are null and the text is set
        // to null, which shows as empty.
        view.findViewById<TextView>(R.id.tv_evaluation).text = arguments?.getString("evaluation")
    }

    companion object {
        fun newInstance(evaluation: String) = ExperienceClassFragment().apply {
            // Storing the text in arguments lets it survive the fragment being recreated.
            arguments = Bundle().apply { putString("evaluation", evaluation) }
        }
    }
}
