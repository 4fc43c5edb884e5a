package com.caldeza.zehnder.consumer.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.caldeza.zehnder.consumer.R

class CustomTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        customAttr(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        customAttr(context, attrs)
    }

    private fun customAttr(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView)
        // First attribute of the CustomTextView styleable holds the font file name
        val fontName = typedArray.getString(R.styleable.CustomTextView_fontFileName)

        setCustomFont(fontName)

        typedArray.recycle()
    }

    /**
     * @param fontName that you want to set to [CustomTextView]
     */
    fun setCustomFont(fontName: String?) {
        var tf: Typeface? = null
        try {
            // A null, empty or blank name falls back to the Helvetica_Regular string resource;
            // every name is looked up under the assets "fonts/" folder.
            tf = if (fontName.isNullOrBlank()) {
                Typeface.createFromAsset(context.assets, "fonts/${context.getString(R.string.Helvetica_Regular)}")
            } else {
                Typeface.createFromAsset(context.assets, "fonts/$fontName")
            }
        } catch (e: Exception) {
            // A missing or unreadable font is only logged, so tf stays null and the view keeps the
            // default typeface.
            Log.e(TAG, "Could not get typeface: " + e.message)
        }
        setTypeface(tf)
    }

    override fun setText(text: CharSequence?, type: BufferType) {
        // Newlines become <br/> before HTML parsing so line breaks survive it; toString() then
        // drops any styling spans, leaving plain text with entities and tags resolved. Null clears
        // the text, as on any text view.
        super.setText(text?.let { HtmlCompat.fromHtml(it.toString().replace("\n","<br/>"), HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }, type)
    }

    companion object {
        private const val TAG = "CustomTextView"
    }
}
