/*
 * An edit text whose typeface is loaded from the app's fonts asset folder, taking the file name
 * from the fontFileName attribute of the CustomEditText styleable when inflated from XML. A null
 * or blank name falls back to the font named by the Helvetica_Bold string resource. Any failure to
 * load passes a null typeface.
 */
package com.caldeza.zehnder.consumer.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.caldeza.zehnder.consumer.R

class CustomEditText : AppCompatEditText {

    /**
     * Built in code, no attributes are read, so no custom font is applied until setCustomFont is
     * called.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        customAttr(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        customAttr(context, attrs)
    }

    private fun customAttr(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText)
        setCustomFont(typedArray.getString(R.styleable.CustomEditText_fontFileName))
        typedArray.recycle()
    }

    fun setCustomFont(fontName: String?) {
        var tf: Typeface?
        try {
            tf = if (!fontName.isNullOrBlank()) //make sure font name is not null or blank
                Typeface.createFromAsset(context.assets, "fonts/$fontName")
            else
                Typeface.createFromAsset(
                    context.assets,
                    "fonts/${context.getString(R.string.Helvetica_Bold)}"
                )
        } catch (e: Exception) {
            e.printStackTrace()
            tf = null
        }

        setTypeface(tf)
    }
}
