/*
 * Adds extension helpers for view visibility, short toasts, color lookup and hiding the soft
 * keyboard. Activity and Fragment variants route to shared private helpers. As the helpers sit
 * inside an object, callers must import them from Extensions or call them within its scope.
 */
package com.caldeza.zehnder.consumer.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object Extensions {

    fun View.visible() {
        this.visibility = View.VISIBLE
    }

    fun View.gone() {
        this.visibility = View.GONE
    }

    fun View.invisible() {
        this.visibility = View.INVISIBLE
    }


    private fun Context.showToastMsg(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun Activity.showToast(msg: String) {
        showToastMsg(msg)
    }

    fun Fragment.showToast(msg: String) {
        // Does nothing when the fragment is detached, since context is then null.
        context?.showToastMsg(msg)
    }

    fun Activity.color(colorId: Int): Int {
        return ContextCompat.getColor(this, colorId)
    }

    fun Fragment.color(colorId: Int): Int {
        // Throws NullPointerException when the fragment has no activity, unlike showToast, which
        // skips.
        return activity?.let {
            ContextCompat.getColor(it, colorId)
        }!!
    }

    fun Activity.hideKeyboard() {
        hideKeyboard(
            this,
            currentFocus ?: View(this)
        )
    }

    fun Fragment.hideKeyboard() {
        // Skips silently if the fragment has no view or no activity.
        view?.let { view -> activity?.let { hideKeyboard(it, view) } }
    }

    private fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 sets no restriction on when the keyboard may be hidden.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
