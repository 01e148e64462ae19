/*
 * Lays out the course ask screen from view_course_ask and sizes its icon, back button, title,
 * start and answer buttons, works link and hint through one ScreenScale built from the screen
 * width. The setters return the view itself, so a caller can chain the title and the click
 * listeners after construction.
 */
package com.ralvivex.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvivex.main.R
import com.ralvivex.main.view.picker.util.ScreenUtils
import com.jalmetro.common.layout.ScreenScale
import com.jalmetro.common.layout.ViewLayoutHelper
import kotlinx.android.synthetic.main.view_course_ask.view.*

class AmusingAskSelectUIView : ConstraintLayout {
    // Built from the screen's pixel width and 750; every size, margin, padding and text size in
    // resize goes through it, so changing it changes all of them together.
    var scale = ScreenScale.create(ScreenUtils.widthPixels(context), 750)

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)  {
        init()
    }

    // Each constructor calls this. Inflating must come before resize, because resize looks the
    // children up inside the inflated layout.
    private fun init() {
        View.inflate(context, R.layout.view_course_ask, this)
        resize()
    }

    private fun resize() {
        ViewLayoutHelper(icon202).apply {
            setScale(scale)
            setSize(616, 450)
            setMargins(0, 196, 0, 0)
            apply()
        }
        ViewLayoutHelper(back202).apply {
            setScale(scale)
            setSize(80, 80)
            setMargins(0, 20, 0, 0)
            setPadding(20, 20, 20, 20)
            apply()
        }
        ViewLayoutHelper(title202).apply {
            setScale(scale)
            setSize(0, 0)
            setMargins(0, 69, 0, 0)
            apply()
        }
        // Text sizes are scaled separately from the view sizes set above, through the same scale.
        scale.scaleText(title202, 35)

        ViewLayoutHelper(findViewById<View>(R.id.start202)).apply {
            setScale(scale)
            setSize(490, 100)
            apply()
        }
        ViewLayoutHelper(findViewById<View>(R.id.answer202)).apply {
            setScale(scale)
            setSize(490, 100)
            apply()
        }

        ViewLayoutHelper(findViewById<View>(R.id.works202)).apply {
            setScale(scale)
            setSize(143, 37)
            apply()
        }
        ViewLayoutHelper(findViewById<View>(R.id.hit202)).apply {
            setScale(scale)
            setSize(0, 0)
            apply()
        }
        scale.scaleText(findViewById(R.id.hit202), 25)
    }

    fun setTitle(title: String):AmusingAskSelectUIView {
        title202.text=title
        return this
    }

    fun setWorksListListener(listener: OnClickListener): AmusingAskSelectUIView {
            findViewById<View>(R.id.works202).setOnClickListener(listener)
        return this
    }

    // Unlike the answer button, a null listener here leaves the start button visible and only
    // removes its handler.
    fun setStartButtonListener(listener: OnClickListener?): AmusingAskSelectUIView {
        findViewById<View>(R.id.start202).setOnClickListener(listener)
        return this
    }

    // A null listener hides the answer button and clears its click handler; a non-null listener
    // makes it visible again.
    fun setAnswerButtonListener(listener: OnClickListener?): AmusingAskSelectUIView {
        if (listener == null) {
            findViewById<View>(R.id.answer202).visibility = View.GONE
        } else {
            findViewById<View>(R.id.answer202).visibility = View.VISIBLE
        }
        findViewById<View>(R.id.answer202).setOnClickListener(listener)
        return this
    }

    fun setBackListener(listener: OnClickListener): AmusingAskSelectUIView {
        findViewById<View>(R.id.back202).setOnClickListener(listener)
        return this
    }
}
