/*
 * Shows a regular-class evaluation decoded from a JSON string given as the "data" argument.
 * newInstance stores the string, onCreate copies it into dataJson, and onViewCreated parses it. It
 * then fills four rating bars, four text views built from arrays, two more text views and an
 * optional image. Each key read is required, because JSONObject's get methods throw when a key is
 * missing, and nothing is filled when the string is null or empty.
 */
package com.evtaza.hkclass.ui.user.teacher.evalute2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.StringUtils
import com.evtaza.hkclass.R
import com.evtaza.hkclass.utils.ImageLoader
import org.json.JSONObject

class RegularClassFragment2 : Fragment() {

    /**
     * Raw JSON from the "data" argument; it is null when no arguments were set.
     */
    private var dataJson: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            dataJson = it.getString("data")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_regular_class_two, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataJson?.let { json ->
            if (json.isNotEmpty()){
                val jsonObject = JSONObject(json)
                // part1 is four comma-separated numbers, one per rating bar. For example,
                // "4,3.5,5,2" sets the ratings 4, 3.5, 5 and 2.
                val part1 = jsonObject.getString("part1").split(",")
                requireView().findViewById<RatingBar>(R.id.stars_0).rating = part1[0].toFloat()
                requireView().findViewById<RatingBar>(R.id.stars_1).rating = part1[1].toFloat()
                requireView().findViewById<RatingBar>(R.id.stars_2).rating = part1[2].toFloat()
                requireView().findViewById<RatingBar>(R.id.stars_3).rating = part1[3].toFloat()

                val part2 = jsonObject.getJSONObject("part2")
                // JSONArray.join wraps string elements in quotes, so the quotes are stripped
                // afterwards. For example, the array of calm and focused joins to two quoted words
                // separated by a comma, and becomes calm,focused once the quotes are removed.
                val stv0 = part2.getJSONArray("0").join(",").replace("\"","")
                val stv1 = part2.getJSONArray("1").join(",").replace("\"","")
                val stv2 = part2.getJSONArray("2").join(",").replace("\"","")
                val stv3 = part2.getJSONArray("3").join(",").replace("\"","")
                requireView().findViewById<TextView>(R.id.tv_part20).text =
                        getString(R.string.tv_part20, stv0)
                requireView().findViewById<TextView>(R.id.tv_part21).text =
                        getString(R.string.tv_part21, stv1)
                requireView().findViewById<TextView>(R.id.tv_part22).text =
                        getString(R.string.tv_part22, stv2)
                requireView().findViewById<TextView>(R.id.tv_part23).text =
                        getString(R.string.tv_part23, stv3)

                // In part3, the keys "0" and "2" hold text and the key "1" holds an image address.
                val part3 = jsonObject.getJSONObject("part3")
                requireView().findViewById<TextView>(R.id.tv_part30).text =
                        getString(R.string.tv_part30, part3.getString("0"))
                requireView().findViewById<TextView>(R.id.tv_part31).text =
                        getString(R.string.tv_part31, part3.getString("2"))

                val imageUrl = part3.getString("1")
                // The image is loaded and made tappable only when StringUtils.isEmpty(imageUrl) is false.
                // Otherwise the view keeps its layout default.
                if (!StringUtils.isEmpty(imageUrl)){
                    ImageLoader.loadImage(requireContext(), requireView().findViewById<AppCompatImageView>(R.id.iv_part32), imageUrl)
                    requireView().findViewById<AppCompatImageView>(R.id.iv_part32)
                        .setOnClickListener (OpenImageRouteListener(imageUrl))
                }

            }
        }
    }

    /**
     * Build the fragment through this method so the JSON travels in the arguments Bundle, which
     * onCreate reads back.
     */
    companion object {
        fun newInstance(data: String) = RegularClassFragment2().apply {
            arguments = Bundle().apply {
                putString("data", data)
            }
        }
    }
}
