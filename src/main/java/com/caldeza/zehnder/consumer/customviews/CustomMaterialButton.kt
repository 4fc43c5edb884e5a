/*
 * A Material button whose typeface is loaded from the app's fonts asset folder. During inflation,
 * the private overload reads fontFileName from the CustomMaterialButton styleable and forwards it
 * to the public setCustomFont, which callers can also use at runtime. A null or blank name falls
 * back to the font named by the Helvetica_Regular string resource.
 */
package com.caldeza.zehnder.consumer.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log

import com.google.android.material.button.MaterialButton
import com.caldeza.zehnder.consumer.R

class CustomMaterialButton : MaterialButton {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setCustomFont(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setCustomFont(context, attrs)
    }

    private fun setCustomFont(ctx: Context, attrs: AttributeSet) {
        val ta = ctx.obtainStyledAttributes(attrs, R.styleable.CustomMaterialButton)
        setCustomFont(ta.getString(R.styleable.CustomMaterialButton_fontFileName))
        // Recycled only after the string is read, because the TypedArray may not be used after
        // recycle.
        ta.recycle()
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
            // Load failures are logged under TAG instead of being thrown, and null then reaches
            // setTypeface.
            Log.e(
                TAG,
                "Could not get typeface: " + e.message
            )
            tf = null
        }

        setTypeface(tf)
    }

    companion object {
        private const val TAG = "CustomMaterialButton"
    }
}
