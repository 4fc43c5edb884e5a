package com.caldeza.zehnder.consumer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import com.caldeza.zehnder.consumer.activity.HomeActivity
import com.caldeza.zehnder.consumer.activity.NFCConfigActivity
import com.caldeza.zehnder.consumer.configuration.Configuration
import com.caldeza.zehnder.consumer.customviews.CustomSeekbar
import com.caldeza.zehnder.consumer.fragment.ProductSetupLockFlowSettingsFragment
import com.caldeza.zehnder.consumer.fragment.ProductSetupRequiredFlowRateFragment
import com.caldeza.zehnder.consumer.fragment.ProductSetupSummaryFragment
import com.caldeza.zehnder.consumer.impl.ZehnderNfcMessageBuilder
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.AIRFLOW_RATE_A
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.AIRFLOW_RATE_B
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.LOCK_STATUS
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.PIN
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.PRODUCT_SERIAL_NO
import com.caldeza.zehnder.consumer.stubs.FanTag
import com.caldeza.zehnder.consumer.stubs.Phone
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ProductSetupTest {
    private lateinit var phone: Phone
    private lateinit var tag: FanTag

    @After
    fun takeAway() {
        // This clears the static tag in range so it does not leak into the next test.
        phone.takeAway()
    }

    private fun check(id: Int) = phone.view<CompoundButton>(id).performClick()

    private fun slide(id: Int, progress: Int) {
        // Progress set in code reaches the listener with fromUser false. The 100 ms let the labels
        // update.
        phone.view<SeekBar>(id).progress = progress
        phone.advance(100)
    }

    private fun typePin(pin: String, root: (Int) -> TextView) {
        listOf(R.id.et_first_number_pin, R.id.et_second_number_pin, R.id.et_third_number_pin, R.id.et_fourth_number_pin)
            .forEachIndexed { i, id -> root(id).text = pin[i].toString().trim() }
        phone.advance(100)
    }

    /** From the home menu through every step to the summary, with the given edits on the first step. */
    private fun toSummary(vararg fan: Pair<ConfigurationRecordName, Any>, flowRates: () -> Unit = {}) {
        // The serial comes first so that a serial among the fan pairs overrides it.
        tag = fanTag(PRODUCT_SERIAL_NO to 123456, *fan)
        phone = Phone().startWith(tag)
        phone.tap(R.id.btn_product_setup)
        assertTrue(phone.shown() is ProductSetupRequiredFlowRateFragment)
        flowRates()
        // It takes five Next taps to get from the first step to the summary, and adding or
        // removing a step changes this count.
        phone.tap(R.id.btn_next)
        phone.tap(R.id.btn_next)
        phone.tap(R.id.btn_next)
        phone.tap(R.id.btn_next)
        phone.tap(R.id.btn_next)
        assertTrue(phone.shown() is ProductSetupSummaryFragment)
    }

    /**
     * This decodes what the tag holds now, after any write. The !! fails the test if the payload
     * no longer parses.
     */
    private fun fanNow(): Configuration = ZehnderNfcMessageBuilder(phone.app).buildConfiguration(tag.payload)!!

    private fun value(name: ConfigurationRecordName) = fanNow().getConfigurationRecord(name)!!.value

    /** Save has started the write screen: the tag comes into range and the transfer succeeds. */
    private fun writeToTag() {
        assertTrue(phone.current is NFCConfigActivity)
        val done = phone.current.getString(R.string.transfer_successful)
        phone.bringIntoRange(tag) { phone.texts().contains(done) }
        phone.tap(R.id.btn_connection_status)
        assertTrue(phone.current is HomeActivity)
    }

    @Test
    fun theWholeSetupIsWrittenToTheFan() {
        tag = fanTag(PRODUCT_SERIAL_NO to 123456)
        phone = Phone().startWith(tag)
        phone.tap(R.id.btn_product_setup)
        slide(R.id.seekbar_boost, 60)
        slide(R.id.seekbar_trickle, 30)
        phone.tap(R.id.btn_next)
        // Going forward and back checks that the first step keeps the trickle rate it was given.
        phone.tap(R.id.btn_back)
        assertEquals("30 %", phone.view<TextView>(R.id.tv_trickle_rate_value).text.toString())
        phone.tap(R.id.btn_next)
        check(R.id.switch_live)
        phone.tap(R.id.btn_next)
        check(R.id.switch_fixed_overrun)
        slide(R.id.seekbar_fixed_overrun_time, 20)
        phone.tap(R.id.btn_next)
        check(R.id.switch_humid_smart)
        phone.tap(R.id.btn_next)
        check(R.id.switch_pin_protection)
        typePin("1234") { phone.view(it) }
        phone.tap(R.id.btn_next)
        assertEquals("60 %", phone.view<TextView>(R.id.tv_boost_rate_value).text.toString())
        phone.tap(R.id.btn_save)
        writeToTag()

        val fan = fanNow()
        // Setting the fixed overrun to 20 must write both OVERRUN_TIME_01 and OVERRUN_TIME_04.
        // CURRENT_YEAR is the year minus 2000, so this follows the clock.
        val expected = mapOf(AIRFLOW_RATE_A to 30, AIRFLOW_RATE_B to 60, ConfigurationRecordName.SWITCH_LIVE to true,
            ConfigurationRecordName.OCCUPANCY_TIME_01 to 1, ConfigurationRecordName.OVERRUN_TIME_01 to 20,
            ConfigurationRecordName.OVERRUN_TIME_04 to 20, ConfigurationRecordName.TIMER_SMART_FUNCTION to false,
            ConfigurationRecordName.HUMIDITY_SMART_FUNCTION to true, LOCK_STATUS to true, PIN to 1234,
            PRODUCT_SERIAL_NO to 123456, ConfigurationRecordName.FORCE_COMMISSION to true,
            ConfigurationRecordName.CURRENT_YEAR to Calendar.getInstance()[Calendar.YEAR] - 2000)
        // The record's jsonName is the failure message, so a mismatch names its record.
        for ((name, value) in expected) assertEquals(name.jsonName, value, fan.getConfigurationRecord(name)!!.value)
        // After the write, the active configuration holds the saved values as well.
        assertEquals(30, HomeActivity.activeConfiguration!!.getConfigurationRecord(AIRFLOW_RATE_A)!!.value)
    }

    @Test
    fun valuesOutOfBoundsShowTheErrorsAndWriteNothing() {
        // A trickle rate of 2 is out of bounds, so Save must show the alert and stay on home.
        toSummary(flowRates = { slide(R.id.seekbar_trickle, 2) })
        // Each write replaces tag.file with a new array, so before keeps the old bytes to compare
        // with.
        val before = tag.file
        phone.tap(R.id.btn_save)
        val alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(alert.message.toString().contains("Trickle flow rate is not set."))
        assertTrue(phone.current is HomeActivity)
        assertArrayEquals(before, tag.file)
    }

    @Test
    fun aLockedFanWritesOnlyWithItsPin() {
        toSummary(LOCK_STATUS to true, PIN to 4321, flowRates = { slide(R.id.seekbar_trickle, 25) })
        val before = tag.file
        phone.tap(R.id.btn_save)
        val dialog = ShadowDialog.getLatestDialog()
        // A wrong PIN shows the error and keeps the dialog open, and nothing is written.
        typePin("1111") { dialog.findViewById(it) }
        dialog.findViewById<View>(R.id.btn_continue).performClick()
        phone.advance(100)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_pin_authentication_error).visibility)
        assertTrue(dialog.isShowing && phone.current is HomeActivity)
        assertArrayEquals(before, tag.file)

        typePin("4321") { dialog.findViewById(it) }
        dialog.findViewById<View>(R.id.btn_continue).performClick()
        phone.advance(100)
        writeToTag()
        assertEquals(25, value(AIRFLOW_RATE_A))
        assertEquals(4321, value(PIN))
        assertEquals(true, value(LOCK_STATUS))
    }

    @Test
    fun aTagWithAnotherSerialNumberIsNotWritten() {
        toSummary(flowRates = { slide(R.id.seekbar_trickle, 25) })
        phone.tap(R.id.btn_save)
        // Another tag, with serial 999, is held up after Save. The write screen must stay and
        // leave that tag's file untouched.
        tag = fanTag(PRODUCT_SERIAL_NO to 999)
        val before = tag.file
        // The wait returns at once, so the next second is what gives the app time to react.
        phone.bringIntoRange(tag) { true }
        phone.advance(1000)
        assertTrue(phone.current is NFCConfigActivity)
        assertArrayEquals(before, tag.file)
    }

    @Test
    fun stepsGoOnWithoutTheSensorAndCommissionedRecords() {
        phone = Phone().startWith(fanTag())
        for (name in listOf(ConfigurationRecordName.AIRFLOW_SENSOR, ConfigurationRecordName.LOCAL_COMMISSIONED)) {
            // Null values for these two records must not stop the steps.
            HomeActivity.updatedConfiguration!!.getConfigurationRecord(name)!!.value = null
        }
        phone.tap(R.id.btn_product_setup)
        assertTrue(phone.shown() is ProductSetupRequiredFlowRateFragment)
        repeat(4) { phone.tap(R.id.btn_next) }
        assertTrue(phone.shown() is ProductSetupLockFlowSettingsFragment)
    }

    @Test
    fun aPartlyTypedPinStaysOnTheLockStep() {
        phone = Phone().startWith(fanTag(LOCK_STATUS to true, PIN to 4321))
        phone.tap(R.id.btn_product_setup)
        repeat(4) { phone.tap(R.id.btn_next) }
        // "9***" has non-digits and "12  " leaves two boxes empty. Neither may move on or replace
        // the fan's PIN 4321.
        for (pin in listOf("9***", "12  ")) {
            typePin(pin) { phone.view(it) }
            phone.tap(R.id.btn_next)
            assertTrue(pin, phone.shown() is ProductSetupLockFlowSettingsFragment)
        }
        assertEquals(4321, HomeActivity.updatedConfiguration!!.getConfigurationRecord(PIN)!!.value)
    }

    @Test
    fun theOverrunStepFromHomeShowsTheFansOwnTime() {
        val overrun = listOf(ConfigurationRecordName.OVERRUN_TIME_01, ConfigurationRecordName.OVERRUN_TIME_02,
            ConfigurationRecordName.OVERRUN_TIME_03, ConfigurationRecordName.OVERRUN_TIME_04)
        val occupancy = listOf(ConfigurationRecordName.OCCUPANCY_TIME_01, ConfigurationRecordName.OCCUPANCY_TIME_02,
            ConfigurationRecordName.OCCUPANCY_TIME_03, ConfigurationRecordName.OCCUPANCY_TIME_04)
        phone = Phone().startWith(fanTag(*(overrun.map { it to 10 } + occupancy.map { it to 1 }).toTypedArray()))
        // The step must show the fan's 10, not the 30 put into the updated configuration.
        HomeActivity.updatedConfiguration!!.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_01)!!.value = 30
        phone.tap(R.id.btn_product_setup)
        phone.tap(R.id.btn_next)
        phone.tap(R.id.btn_next)
        assertEquals(10, phone.view<SeekBar>(R.id.seekbar_fixed_overrun_time).progress)
    }

    @Test
    fun movingTheRestrictionEndOnFromOffTurnsTheStartOnToo() {
        phone = Phone().startWith(fanTag())
        phone.tap(R.id.btn_product_setup)
        phone.tap(R.id.btn_next)
        // A progress of -1 is the off position of the restriction start.
        assertEquals(-1, phone.view<SeekBar>(R.id.seekbar_boost_restriction_A).progress)
        slide(R.id.seekbar_boost_restriction_B, 0)
        assertTrue(phone.view<SeekBar>(R.id.seekbar_boost_restriction_A).progress >= 0)
    }

    @Test
    fun aStepsSeekBarDrawsWithAnEmptyRangeAndItsTextsClear() {
        phone = Phone().startWith(fanTag())
        phone.tap(R.id.btn_product_setup)
        val bar = phone.view<CustomSeekbar>(R.id.seekbar_boost)
        // A max of 0 leaves an empty range, and drawing it must not throw.
        bar.max = 0
        bar.draw(Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)))
        val title = phone.view<TextView>(R.id.tv_title)
        title.text = null
        assertEquals("", title.text.toString())
    }

    @Test
    fun theEndIconTogglesTheHelpGuideOfAStep() {
        phone = Phone().startWith(fanTag())
        // The end icon is hidden on home and shown only on a setup step.
        assertEquals(View.GONE, phone.view<View>(R.id.img_end_icon).visibility)
        phone.tap(R.id.btn_product_setup)
        assertEquals(View.VISIBLE, phone.view<View>(R.id.img_end_icon).visibility)
        phone.tap(R.id.img_end_icon)
        assertEquals(View.VISIBLE, phone.view<View>(R.id.rl_help_guide).visibility)
        assertEquals(phone.current.getString(R.string.help_guide), phone.view<TextView>(R.id.header_title).text.toString())
        phone.tap(R.id.img_end_icon)
        assertEquals(View.GONE, phone.view<View>(R.id.rl_help_guide).visibility)
    }
}
