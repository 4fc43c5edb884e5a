/*
 * Shows a settings screen whose toolbar is restyled in init with a back arrow, a settings title
 * and its own background colour. Its only click handler passes the arrow tap to the back action.
 */
package com.caldeza.zehnder.consumer.activity

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.caldeza.zehnder.consumer.R
import com.caldeza.zehnder.consumer.databinding.ActivitySettingsBinding

class SettingsActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivitySettingsBinding
    private lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun init() {
        context = this
        binding.toolbar.imgStartIcon.visibility = View.VISIBLE
        binding.toolbar.headerTitle.visibility = View.VISIBLE
        binding.toolbar.imgStartIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_back))
        binding.toolbar.headerTitle.text = getString(R.string.settings)
        binding.toolbar.rlToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.menu_bottom_bg))
    }

    override fun setViewOnClickListener() {
        binding.toolbar.imgStartIcon.setOnClickListener(this@SettingsActivity)
    }

    override fun onClick(view: View) {
        if (view == binding.toolbar.imgStartIcon) {
            // HomeActivity opens this screen without finishing itself, so going back returns to
            // the home screen still on the stack.
            onBackPressed()
        }
    }
}
