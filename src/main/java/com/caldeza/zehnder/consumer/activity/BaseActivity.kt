/*
 * Gives every screen the same start-up order: init and then the listener setup run right after the
 * content view is set. It also provides a helper that starts another activity with optional
 * extras, task clearing and finishing of the caller.
 */
package com.caldeza.zehnder.consumer.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.caldeza.zehnder.consumer.utils.Utils

abstract class BaseActivity : AppCompatActivity() {
    abstract fun init()
    abstract fun setViewOnClickListener()
    abstract fun onClick(view: View)

    override fun setContentView(view: View) {
        super.setContentView(view)
        Utils.hideSystemUI(this@BaseActivity)
        init()
        setViewOnClickListener()
    }

    fun moveActivity(
        context: Context, c: Class<*>, finish: Boolean,
        clearStack: Boolean, bundle: Bundle?
    ) {
        val intent = Intent(context, c)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        if (clearStack) {
            // Assigning the flags replaces any earlier ones, and clearing the task leaves the
            // started activity as the only one, so Back from it leaves the app.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
        if (finish) {
            (context as Activity).finish()
        }
    }
}
