/*
 * Reacts to edits in DiskSearchActivity's search box and acts only after the text has changed.
 * When the box is cleared, it restores the pre-search look: yellow_back121 is shown, the cancel
 * button reads 搜索 in #FFC602, and the tabs and pager are hidden. Any non-empty text shows the
 * clear button. A null Editable changes nothing.
 */
package com.ralvivex.main.mvp.activity

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ralvivex.main.R
import com.ralvivex.main.view.slidingTab.SlidingTabLayout

class DiskSearchTextWatcher(private val activity: DiskSearchActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        activity.apply {
            s?.let {
                if (s.isEmpty()) {
                    findViewById<RelativeLayout>(R.id.yellow_back121).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_cancel121).text = "搜索"
                    findViewById<TextView>(R.id.tv_cancel121).setTextColor(Color.parseColor("#FFC602"))
                    // INVISIBLE hides the tabs and pager but keeps their layout space, so the
                    // screen does not reflow.
                    findViewById<SlidingTabLayout>(R.id.tabLayout125).visibility = View.INVISIBLE
                    findViewById<ViewPager>(R.id.viewPager125).visibility = View.INVISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.rl_search_clear121).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
