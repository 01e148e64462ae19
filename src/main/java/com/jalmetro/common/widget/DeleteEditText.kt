/*
 * Edit text that shows a clear icon at its right end while it has focus and holds text, and
 * empties itself when that icon is tapped. The icon comes from the del style attribute, and
 * construction fails without it. Text changes and focus changes both recompute the right compound
 * drawable while keeping the left, top and bottom ones. The touch handler relies on that drawable
 * being set to know the icon is visible.
 */
package com.jalmetro.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.jalmetro.commonLibs.R

class DeleteEditText : AppCompatEditText, TextWatcher, View.OnFocusChangeListener {
    constructor(context: Context) : super(context) {
        init(context, null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }
    
    /**
     * Loaded once in init, and non-null after construction because init throws otherwise.
     */
    private var delDrawable:Drawable? = null
    /**
     * Mirrors the latest onFocusChange value so setDrawable can tell whether to show the icon.
     */
    private var hasFocus = false
    
    private fun init(context: Context,attrs: AttributeSet?){
        val array = context.obtainStyledAttributes(attrs, R.styleable.DeleteEditText)
        delDrawable = array.getDrawable(R.styleable.DeleteEditText_del)
        array.recycle()
        if (delDrawable == null){
            throw java.lang.RuntimeException("请检查是否有删除icon")
        }
        // The view registers itself as its own focus listener; a listener set later by other code
        // replaces it, and the icon then stops following focus.
        onFocusChangeListener = this
        addTextChangedListener(this)
    }
    
    /**
     * Example: a focused field holding abc shows the icon, and deleting all the text or losing
     * focus removes it. Bounds are set by hand because setCompoundDrawables, unlike the
     * WithIntrinsicBounds variant, draws with the drawable's current bounds.
     */
    private fun setDrawable() {
        if (length() < 1 || !hasFocus){
            setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0],compoundDrawables[1],null,compoundDrawables[3])
        }else{
            if (delDrawable != null) {
                delDrawable!!.setBounds(0, 0, delDrawable!!.intrinsicWidth, delDrawable!!.intrinsicHeight)
            }
            setCompoundDrawables(
                compoundDrawables[0], compoundDrawables[1],
                delDrawable, compoundDrawables[3]
            )
        }
    }
    
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    
    }
    
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    
    }
    
    override fun afterTextChanged(s: Editable?) {
        setDrawable()
    }
    
    /**
     * Gives the same result as setDrawable for the new focus state, using intrinsic bounds.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        this.hasFocus = hasFocus
        if (hasFocus && length() > 0){
            setCompoundDrawablesWithIntrinsicBounds(
                compoundDrawables[0],
                compoundDrawables[1],
                delDrawable,
                compoundDrawables[3]
            )
        }else{
            setCompoundDrawablesWithIntrinsicBounds(
                compoundDrawables[0],
                compoundDrawables[1],
                null,
                compoundDrawables[3]
            )
        }
    }
    
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        delDrawable?.let {
            // The text is cleared only on ACTION_UP, and only while the clear icon shows.
            when (event?.action) {
                MotionEvent.ACTION_UP -> {
                    val x = event.x.toInt()
                    val y = event.y.toInt()
                    // The hit area is the right padding strip plus 20 px to its left. Example:
                    // with width 600 and totalPaddingRight 60, x from 521 to 599 is accepted.
                    val left = x > width - totalPaddingRight - 20 && x < width
                    val h = delDrawable?.bounds?.height()
                    val v = (height - h!!) / 2
                    // Any y inside the view counts, so the strip responds over the view's full
                    // height.
                    val isScrollTop = y > 0 && y < height
                    // compoundDrawables[2] is non-null only while the icon shows, so taps on the
                    // strip without the icon are ignored.
                    if (left && isScrollTop && compoundDrawables[2] != null){
                        setText("")
                    }
                }
            }
        }
        // The event still reaches the default handler, so cursor placement and focus work as
        // usual.
        return super.onTouchEvent(event)
    }

}
