/*
 * Shows one story page made of a picture, a text block sized from the screen, and a sound that
 * plays only while the page is visible. createPage packs the picture and sound addresses, the text
 * and a VideoFileController into the fragment's arguments, and it leaves out sound and content
 * when they are null or empty. onViewCreated reads these back with empty defaults, lays out and
 * styles the views, and loads the picture. Visibility hints start or clear the SoundPlayer, pause
 * and resume follow the fragment lifecycle, and the player is cleared when the view is destroyed.
 */
package com.ralvivex.main.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ralvivex.main.R
import com.ralvivex.main.base.BaseFragment
import com.ralvivex.main.controller.VideoFileController
import com.ralvivex.main.http.HttpControl
import com.ralvivex.main.utils.AvatarLoader
import com.jalmetro.common.layout.ScreenScale
import com.jalmetro.common.layout.ViewLayoutHelper
import com.jalmetro.common.sound.SoundPlayer

class StoryPageFragment : BaseFragment() {
    private var pic = ""
    private var sound = ""
    private var content = ""
    private var file = VideoFileController()
    private val player = SoundPlayer()

    companion object {
        fun createPage(
            pic: String,
            sound: String?,
            content: String?,
            file: VideoFileController
        ): StoryPageFragment {
            val fragment = StoryPageFragment()
            val args = Bundle()
            args.putParcelable("downloadFileController", file)
            args.putString("pic", pic)
            // Keys left out here read back as empty strings in onViewCreated.
            if (!sound.isNullOrEmpty()) {
                args.putString("sound", sound)
            }
            if (!content.isNullOrEmpty()) {
                args.putString("content", content)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without a parent, so the XML root's layout params are not
        // resolved against the container.
        return inflater.inflate(R.layout.shop_fragment_storypage, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pic = arguments?.getString("pic") ?: ""
        sound = arguments?.getString("sound") ?: ""
        content = arguments?.getString("content") ?: ""
        // A missing controller falls back to a fresh instance.
        file = arguments?.getParcelable("downloadFileController") ?: VideoFileController()
        val width = resources.displayMetrics.widthPixels
        val height = resources.displayMetrics.heightPixels
        // Scaling uses the shorter screen side; for example, a 1080×1920 screen yields 1080 in
        // both portrait and landscape.
        val scaleAnimation = if (width < height) {
            ScreenScale.create(width, 750)
        } else {
            ScreenScale.create(height, 750)
        }
        ViewLayoutHelper(requireView().findViewById<ImageView>(R.id.page123)).apply {
            setSize(0, 0)
            apply()
        }
        ViewLayoutHelper(requireView().findViewById<TextView>(R.id.content123)).apply {
            setScale(scaleAnimation)
            setSize(0, 0)
            setMargins(0, 50, 0, 198)
            setPadding(40, 0, 40, 0)
            apply()
        }
        // The text size and color pass through the same scale object used for the text view's
        // layout.
        scaleAnimation.applyTextStyle(requireView().findViewById(R.id.content123),44,null,Color.parseColor("#4D4D4D"))
        AvatarLoader.load(pic, requireView().findViewById(R.id.page123))
        requireView().findViewById<TextView>(R.id.content123).text = content

        // The base class's onViewCreated runs last, after the arguments and views are set up.
        super.onViewCreated(view, savedInstanceState)
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        this.isVisibleToUser = isVisibleToUser
        // Before the created flag is set, the hint is only recorded, and sound starts or stops
        // only once the page is created.
        if (created) {
            if (isVisibleToUser) {
                // The sound address is turned into a full URL by HttpControl.buildUrl before
                // loading.
                player.loadURL(requireContext(), HttpControl.buildUrl(sound), 0, PageSoundCallback())
            } else {
                // Leaving the page clears the player instead of pausing it, so becoming visible
                // again loads the sound afresh.
                player.clear()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player.clear()
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume follow the host lifecycle, separately from the visibility hint.
        player.pause()
    }

    override fun onResume() {
        super.onResume()
        player.resume()
    }
}
