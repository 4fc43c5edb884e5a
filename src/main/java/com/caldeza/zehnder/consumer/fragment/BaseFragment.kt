package com.caldeza.zehnder.consumer.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.caldeza.zehnder.consumer.activity.BaseActivity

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

    /**
     * Starts an activity through the host's BaseActivity.moveActivity; going back to a screen
     * clears the task, so the target becomes its only activity. The context must be that host.
     */
    fun moveActivity(
        context: Context, c: Class<*>, goesBack: Boolean,
        finishCurrentActivity: Boolean, bundle: Bundle?
    ) {
        (context as BaseActivity).moveActivity(context, c, finishCurrentActivity, goesBack, bundle)
    }
}
