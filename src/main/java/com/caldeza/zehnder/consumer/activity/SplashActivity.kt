/*
 * Shows the splash layout for two seconds, then opens the NFC configuration screen in read mode
 * and removes itself from the task. It has no clickable views, so its click hooks are empty.
 */
package com.caldeza.zehnder.consumer.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import com.caldeza.zehnder.consumer.databinding.ActivitySplashBinding

class SplashActivity : BaseActivity() {

    private lateinit var binding: ActivitySplashBinding
    private lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun init() {
        context = this
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // The mode is set before the start, so it is already in place when the new
                // activity is created.
                NFCConfigActivity.setMode(NFCConfigActivity.Mode.READ)
                moveActivity(context, NFCConfigActivity::class.java, true, true, null)
            }, 2000
        )

    }


    override fun onClick(view: View) {
    }

    override fun setViewOnClickListener() {

    }
}
