package com.caldeza.zehnder.consumer

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.caldeza.zehnder.consumer.activity.HomeActivity
import com.caldeza.zehnder.consumer.activity.SettingsActivity
import com.caldeza.zehnder.consumer.configuration.ConfigurationManager
import com.caldeza.zehnder.consumer.configuration.ConfigurationSchema
import com.caldeza.zehnder.consumer.customviews.CustomAnimator
import com.caldeza.zehnder.consumer.fragment.HomeFragment
import com.caldeza.zehnder.consumer.fragment.ProductInfoFragment
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.AIRFLOW_RATE_A
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.AIRFLOW_SENSOR
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.DELAY_ON_TIMER
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.DO_NOT_DISTURB_END_HOUR
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.DO_NOT_DISTURB_START_HOUR
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.OVERRUN_TIME_01
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.PRODUCT_SERIAL_NO
import com.caldeza.zehnder.consumer.stubs.Phone
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    private lateinit var phone: Phone

    @After
    fun takeAway() {
        // FanTag.inRange is a companion field that outlives the test, so each test must clear it
        // or the next one starts with a tag in range.
        phone.takeAway()
    }

    private fun home(vararg values: Pair<ConfigurationRecordName, Any>): HomeActivity {
        // The new Phone is kept in the field so that takeAway can reach it after the test.
        phone = Phone().startWith(fanTag(*values))
        return phone.current as HomeActivity
    }

    private fun text(id: Int) = phone.current.findViewById<TextView>(id).text.toString()

    private fun productInfo(vararg values: Pair<ConfigurationRecordName, Any>): HomeActivity {
        val home = home(*values)
        phone.tap(R.id.btn_product_info)
        assertTrue(phone.shown() is ProductInfoFragment)
        return home
    }

    @Test
    fun theMenuSlidesOutToItsScreenAndBackIn() {
        val home = home(PRODUCT_SERIAL_NO to 424242)
        phone.tap(R.id.btn_product_info)
        assertTrue(phone.shown() is ProductInfoFragment)
        phone.back()
        // back() lets no time pass. The extra two seconds let the screen settle before the row
        // margin and the label alpha are checked.
        phone.advance(2000)
        assertTrue(phone.shown() is HomeFragment)
        val row = home.findViewById<View>(R.id.rl_product_setup).layoutParams as RelativeLayout.LayoutParams
        assertEquals(0, row.leftMargin)
        assertEquals(1f, home.findViewById<View>(R.id.tv_product_number).alpha)
        assertEquals(home.getString(R.string.serial_number_value, "424242"), text(R.id.tv_product_number))
        // This reads CustomAnimator's private static map by reflection. It checks that no view of
        // this activity is still held after the transitions, and renaming the field breaks the
        // test.
        val animated = CustomAnimator::class.java.getDeclaredField("animators").apply { isAccessible = true }.get(null) as Map<*, *>
        assertFalse(animated.keys.any { (it as View).context === home })
    }

    @Test
    fun productInformationShowsTheFanValues() {
        val home = productInfo(PRODUCT_SERIAL_NO to 777, AIRFLOW_RATE_A to 30, ConfigurationRecordName.LOCK_STATUS to true,
            OVERRUN_TIME_01 to 10, DELAY_ON_TIMER to 5, DO_NOT_DISTURB_START_HOUR to 22, DO_NOT_DISTURB_END_HOUR to 6,
            ConfigurationRecordName.CURRENT_AMBIENT_TEMPERATURE to 41)
        assertEquals("777", text(R.id.tv_serial_number_value))
        assertEquals("30 %", text(R.id.tv_trickle_rate_value))
        assertEquals("On", text(R.id.tv_pin_protection_value))
        assertEquals("21 °C", text(R.id.tv_current_ambient_temperature_value))
        assertEquals(home.getString(R.string.mins, "10"), text(R.id.tv_fixed_overrun_time_value))
        assertEquals("5 mins", text(R.id.tv_delay_on_timer_value))
        assertEquals("22", text(R.id.tv_do_not_disturb_start_hour_value))
        assertEquals("6", text(R.id.tv_do_not_disturb_end_hour_value))
        // Without the airflow sensor the current airflow row is hidden. The sensor test below
        // checks the opposite.
        assertEquals(View.GONE, home.findViewById<View>(R.id.rl_current_airflow_rate).visibility)

        phone.tap(R.id.btn_export)
        // Phone.follow starts only intents addressed to the app's package, so the chooser stays
        // queued for this check.
        val chooser = shadowOf(phone.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Serial number : 777"))

        phone.tap(R.id.btn_back)
        assertTrue(phone.shown() is HomeFragment)
    }

    @Test
    fun productInformationShowsOffForZeroTimesAndEqualHours() {
        // Both times at 0 and equal start and end hours, 3 and 3, must all read Off rather than a
        // number.
        val home = productInfo(OVERRUN_TIME_01 to 0, DELAY_ON_TIMER to 0, DO_NOT_DISTURB_START_HOUR to 3, DO_NOT_DISTURB_END_HOUR to 3)
        val off = home.getString(R.string.Off)
        for (id in listOf(R.id.tv_fixed_overrun_time_value, R.id.tv_delay_on_timer_value,
                R.id.tv_do_not_disturb_start_hour_value, R.id.tv_do_not_disturb_end_hour_value)) {
            assertEquals(off, text(id))
        }
    }

    @Test
    fun productInformationOfAnOlderFanKeepsEachValueInItsField() {
        val home = home()
        // After startup the active configuration is swapped for a version 2 one. Product info is
        // then built from the older record set, and each value must still land in its own row.
        HomeActivity.activeConfiguration = ConfigurationManager(home).getConfigurationForSchema(ConfigurationSchema.CONFIGURATION_VERSION_2).apply {
            getConfigurationRecord(PRODUCT_SERIAL_NO)!!.value = 555
            getConfigurationRecord(DELAY_ON_TIMER)!!.value = 5
            getConfigurationRecord(ConfigurationRecordName.SWITCH_LIVE)!!.value = true
        }
        phone.tap(R.id.btn_product_info)
        assertTrue(phone.shown() is ProductInfoFragment)
        assertEquals("555", text(R.id.tv_serial_number_value))
        assertEquals("5 mins", text(R.id.tv_delay_on_timer_value))
        assertEquals("On", text(R.id.tv_switch_live_value))
    }

    @Test
    fun withTheAirflowSensorRatesAreInLitresAndTheAirflowRowShows() {
        val home = productInfo(AIRFLOW_SENSOR to true, AIRFLOW_RATE_A to 12)
        assertEquals("12 l/s", text(R.id.tv_trickle_rate_value))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.rl_current_airflow_rate).visibility)
    }

    @Test
    fun theDrawerOpensTheSettingsWhoseBackArrowReturnsHome() {
        val home = home()
        phone.tap(R.id.img_start_icon)
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // This fires the menu item the way a tap would. The following second lets the drawer close
        // and SettingsActivity start.
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_setting, 0)
        phone.advance(1000)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        val settings = phone.current as SettingsActivity
        assertEquals(settings.getString(R.string.settings), text(R.id.header_title))
        phone.tap(R.id.img_start_icon)
        // The same HomeActivity instance must be on top again, so the settings screen finishes
        // instead of starting a new home.
        assertTrue(phone.current === home)
    }
}
