package com.caldeza.zehnder.consumer

import android.view.View
import com.caldeza.zehnder.consumer.activity.HomeActivity
import com.caldeza.zehnder.consumer.configuration.ConfigurationManager
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName
import com.caldeza.zehnder.consumer.stubs.FanTag
import com.caldeza.zehnder.consumer.stubs.Phone
import org.robolectric.RuntimeEnvironment

/** A stand-in fan tag holding the V3 schema defaults with the given values. */
fun fanTag(vararg values: Pair<ConfigurationRecordName, Any>): FanTag {
    val context = RuntimeEnvironment.getApplication()
    val configuration = ConfigurationManager(context).getConfigurationForSchema(ConfigurationManager.LATEST_CONFIGURATION_SCHEMA)
    // The !! makes a record name that the latest schema lacks fail here, instead of being silently
    // skipped.
    for ((name, value) in values) configuration.getConfigurationRecord(name)!!.value = value
    return FanTag.of(context, configuration)
}

/** Starts the app, lets the splash pass and reads the tag, as far as the home screen. */
fun Phone.startWith(tag: FanTag): Phone {
    launch()
    advance(2000)
    // Reading counts as done only once HomeActivity is on top. If that takes over five seconds,
    // bringIntoRange fails the test.
    bringIntoRange(tag) { current is HomeActivity }
    advance(2000)
    return this
}

/**
 * T is inferred at the call site, so a view of another class fails there with ClassCastException.
 */
fun <T : View> Phone.view(id: Int): T = current.findViewById(id)

/** Taps a view and lets the screen settle. */
fun Phone.tap(id: Int) {
    view<View>(id).performClick()
    advance(1500)
}

/** The fragment on the home screen. */
fun Phone.shown() = (current as HomeActivity).supportFragmentManager.findFragmentById(R.id.fragment_container)
