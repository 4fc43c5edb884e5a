/*
 * Wraps the private "AppPref" SharedPreferences file with typed get and set overloads for String,
 * Int and Boolean. Each call reopens the file through openPref, uses it once and clears the cached
 * field, so no handle outlives a call.
 */
package com.caldeza.zehnder.consumer.utils

import android.content.Context
import android.content.SharedPreferences

object AppPref {

    /**
     * Null between calls and set only for the span of one get or set.
     */
    private var sharedPreferences: SharedPreferences? = null

    private fun openPref(context: Context) {
        // Android returns the same instance for a given name within a process, so reopening on
        // each call is cheap.
        sharedPreferences = context.getSharedPreferences("AppPref", Context.MODE_PRIVATE)
    }

    fun getValue(context: Context, key: String?, defaultValue: String?) : String? {
        openPref(context)
        // Returns defaultValue when the key is absent; a key stored under another type makes the
        // get throw ClassCastException.
        val value = sharedPreferences!!.getString(key, defaultValue)
        sharedPreferences = null
        return value
    }

    fun setValue(context: Context, key: String?, value: String?) {
        openPref(context)
        val editor = sharedPreferences!!.edit()
        editor.putString(key, value)
        // apply updates memory at once and writes to disk in the background, so a later get sees
        // the new value.
        editor.apply()
        sharedPreferences = null
    }

    fun getValue(context: Context, key: String?, defaultValue: Int) : Int {
        openPref(context)
        val value = sharedPreferences!!.getInt(key, defaultValue)
        sharedPreferences = null
        return value
    }

    fun setValue(context: Context, key: String?, value: Int) {
        openPref(context)
        val editor = sharedPreferences!!.edit()
        editor.putInt(key, value)
        editor.apply()
        sharedPreferences = null
    }

    fun getValue(context: Context, key: String?, defaultValue: Boolean) : Boolean {
        openPref(context)
        val value = sharedPreferences!!.getBoolean(key, defaultValue)
        sharedPreferences = null
        return value
    }

    fun setValue(context: Context, key: String?, value: Boolean) {
        openPref(context)
        val editor = sharedPreferences!!.edit()
        editor.putBoolean(key, value)
        editor.apply()
        sharedPreferences = null
    }

}
