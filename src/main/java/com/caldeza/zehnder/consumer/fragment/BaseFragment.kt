package com.caldeza.zehnder.consumer.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment : Fragment() {
    abstract fun init()
    abstract fun setViewOnClickListener()
    abstract fun onClick(view: View)

    /**
     * Subclasses must set their binding before calling this, because init and
     * setViewOnClickListener read it.
     */
    fun bindView(binding: ViewBinding) {
        init()
        setViewOnClickListener()
    }

    fun moveActivity(
        context: Context, c: Class<*>, goesBack: Boolean,
        finishCurrentActivity: Boolean, bundle: Bundle?
    ) {
        val intent = Intent(context, c)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        if (goesBack) {
            // Going back to a screen clears the task, so the target becomes its only activity.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
        if (finishCurrentActivity) {
            (context as Activity).finish()
        }
    }
}
