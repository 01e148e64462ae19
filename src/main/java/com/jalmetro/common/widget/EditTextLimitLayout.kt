/*
 * Frame layout that inflates an edit field together with a character counter and enforces a
 * maximum length by trimming excess input. init reads the style attributes into nullable fields,
 * and onFinishInflate applies them to the views, after which they drive the counter. onTextChanged
 * records where the latest edit began and how many characters it inserted. afterTextChanged then
 * either updates the counter and notifies the listener, or deletes the part of the insertion that
 * goes past the limit.
 */
package com.jalmetro.common.widget

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.jalmetro.common.utils.ContextTextWatcher
import com.jalmetro.commonLibs.R

/**
 * Registers itself as the inner edit's TextWatcher in onFinishInflate.
 */
class EditTextLimitLayout : FrameLayout, TextWatcher{

    private lateinit var mEdit: EditText
    private lateinit var mTvNum:TextView
    private var mTextColor: Int? = null
    private var mMaxTextLength: Int? = null
    private var hintText: String? = null
    private var hintTextColor: Int? = null
    private var editTextSize: Float? = null
    private var mNumTextColorNor: Int? = null
    private var mNumTextColorOut: Int? = null
    private var listener: OnAfterTextChanged? = null
    /**
     * Start offset and inserted length of the latest edit, copied from onTextChanged for use in
     * afterTextChanged.
     */
    private var start = 0
    private var count = 0

    constructor(context: Context):super(context)
    constructor(context: Context,attrs: AttributeSet?):super(context,attrs){
        init(context,attrs)
    }
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int):super(context,attrs,defStyleAttr){
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.EditTextLimitLayout)
        mTextColor = array.getColor(R.styleable.EditTextLimitLayout_editTextColor, Color.parseColor("#4C4C4C"))
        // The limit defaults to 300 characters when max_length is not set.
        mMaxTextLength = array.getInteger(R.styleable.EditTextLimitLayout_max_length, 300)
        hintText = array.getString(R.styleable.EditTextLimitLayout_hintText)
        hintTextColor = array.getColor(R.styleable.EditTextLimitLayout_hintTextColor, Color.parseColor("#999999"))
        // getDimension returns pixels, which is why onFinishInflate sets the size with
        // COMPLEX_UNIT_PX; the default is 15 px.
        editTextSize = array.getDimension(R.styleable.EditTextLimitLayout_editTextSize, 15f)
        mNumTextColorNor = array.getColor(R.styleable.EditTextLimitLayout_mNumTextColorNor, Color.parseColor("#4C4C4C"))
        mNumTextColorOut = array.getColor(R.styleable.EditTextLimitLayout_mNumTextColorOut, Color.parseColor("#4C4C4C"))
        array.recycle()
        // The inflated layout must provide views with the ids edit and tv_num, which
        // onFinishInflate looks up.
        inflate(context, R.layout.layout_edit, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mEdit = findViewById(R.id.edit)
        mEdit.setTextColor(mTextColor!!)
        mEdit.hint = hintText
        mEdit.setHintTextColor(hintTextColor!!)
        mEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextSize!!)
        mEdit.addTextChangedListener(this)
        // maxEms sets the width in ems, not a character count; the length limit itself is enforced
        // in afterTextChanged.
        mEdit.maxEms = mMaxTextLength!!
        mTvNum = findViewById(R.id.tv_num)
        // Example: an empty field with limit 300 shows 0 / 300.
        mTvNum.text = mEdit.length().toString() + " / " + mMaxTextLength
        mTvNum.setTextColor(mNumTextColorNor!!)
        // This second watcher is added after this layout's own, and TextView calls watchers in the
        // order they were added.
        mEdit.addTextChangedListener(ContextTextWatcher(context))
    }

    fun getEditTextContent():String{
        return mEdit.text.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        this.start = start
        this.count = count
    }

    override fun afterTextChanged(s: Editable?) {
        // Within the limit, the counter is refreshed and the listener is told whether any text
        // remains.
        if (s!!.length <= mMaxTextLength!!) {
            mTvNum.text = s.length.toString() + " / " + mMaxTextLength
            // The out-of-limit color appears only at exactly the limit, since longer text is
            // trimmed back to it.
            if (s.length == mMaxTextLength!!) {
                mTvNum.setTextColor(mNumTextColorOut!!)
            } else {
                mTvNum.setTextColor(mNumTextColorNor!!)
            }
            if (listener != null) {
                listener!!.onAfterTextChanged(s.isNotEmpty())
            }
        } else {
            // Example: with a limit of 300 and 298 characters, pasting 5 at position 100 gives
            // overflow=3. The code deletes 102 to 105, which keeps the first 2 pasted characters. The
            // delete then calls afterTextChanged again with length 300.
            val overflow = s.length - mMaxTextLength!!
            // This local start shadows the field; the deletion begins where the kept part of the
            // insertion ends.
            val start = start + (count - overflow)
            val end = start + overflow
            s.delete(start, end)
        }

    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    fun setOnAfterTextChangedListener(listener: OnAfterTextChanged){
        this.listener = listener
    }

    interface OnAfterTextChanged{
        fun onAfterTextChanged(hasText: Boolean)
    }
}
