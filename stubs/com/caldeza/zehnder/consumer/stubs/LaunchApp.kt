/*
 * The start command's host part (not a test; see the README): runs the app on the stand-in
 * phone as a user would, with the stand-in fan tag whose values are the V3 schema defaults and
 * any record overridden by a system property fan.<record>, e.g. -Dfan.productserialno=123456.
 * Prints the screen it reached with the texts shown, and saves it as target/screenshots/<screen>.png.
 */
package com.caldeza.zehnder.consumer.stubs

import com.caldeza.zehnder.consumer.activity.NFCConfigActivity
import com.caldeza.zehnder.consumer.configuration.ConfigurationManager
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LaunchApp {
    @Test
    fun run() {
        val phone = Phone()
        val fan = ConfigurationManager(phone.app).getConfigurationForSchema(ConfigurationManager.LATEST_CONFIGURATION_SCHEMA)
        for (name in System.getProperties().stringPropertyNames().filter { it.startsWith("fan.") }) {
            fan.getConfigurationRecord(ConfigurationRecordName.fromString(name.removePrefix("fan.")))!!
                .setValue(System.getProperty(name))
        }
        phone.launch()
        phone.advance(2000)
        phone.bringIntoRange(FanTag.of(phone.app, fan)) { phone.current !is NFCConfigActivity || phone.texts().size > 1 }
        phone.advance(2000)
        println("Screen: " + phone.current.javaClass.simpleName)
        phone.texts().forEach { println("  $it") }
        println("Picture: " + phone.screenshot(File("target/screenshots")))
        phone.takeAway()
    }
}
