/*
 * A button whose typeface is loaded from the app's fonts asset folder. When inflated from XML, it
 * reads the fontFileName attribute of the CustomButton styleable and passes it to setCustomFont.
 * If that attribute is null or blank, setCustomFont falls back to the font file named by the
 * Helvetica_Regular string resource. Callers can also call setCustomFont later to swap the font at
 * runtime.
 */
package com.caldeza.zehnder.consumer.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log

import androidx.appcompat.widget.AppCompatButton

import com.caldeza.zehnder.consumer.R

class CustomButton : AppCompatButton {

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
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomButton)
        setCustomFont(typedArray.getString(R.styleable.CustomButton_fontFileName))
        // Recycled only after the font name has been read, because a recycled TypedArray must not
        // be read again.
        typedArray.recycle()
    }

    fun setCustomFont(fontName: String?) {
        var tf: Typeface?
        try {
            tf = if (!fontName.isNullOrBlank())    //make sure font name is not null or blank
                Typeface.createFromAsset(context.assets, "fonts/$fontName")
            else
                Typeface.createFromAsset(
                    context.assets,
                    "fonts/${context.getString(R.string.Helvetica_Regular)}"
                )
        } catch (e: Exception) {
            // A missing or unreadable asset is logged rather than thrown, so null is then handed
            // to setTypeface.
            Log.e(
                TAG,
                "Could not get typeface: " + e.message
            )
            tf = null
        }

        setTypeface(tf)
    }

    companion object {
        private const val TAG = "CustomButton"
    }
}
