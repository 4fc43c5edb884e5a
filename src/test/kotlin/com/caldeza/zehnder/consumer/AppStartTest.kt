package com.caldeza.zehnder.consumer

import android.provider.Settings
import android.widget.Button
import com.caldeza.zehnder.consumer.activity.HomeActivity
import com.caldeza.zehnder.consumer.activity.NFCConfigActivity
import com.caldeza.zehnder.consumer.activity.SplashActivity
import com.caldeza.zehnder.consumer.fragment.HomeFragment
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.PRODUCT_ID
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.PRODUCT_SERIAL_NO
import com.caldeza.zehnder.consumer.stubs.Phone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private var phone: Phone? = null

    @After
    fun takeAway() {
        phone?.takeAway()
    }

    private fun phoneAtNfcScreen(nfcHardware: Boolean = true, nfcEnabled: Boolean = true): Phone {
        val phone = Phone(nfcHardware, nfcEnabled).also { this.phone = it }
        assertTrue(phone.launch() is SplashActivity)
        phone.advance(2000)
        assertTrue(phone.current is NFCConfigActivity)
        return phone
    }

    @Test
    fun theSplashAndTheTagLeadToHomeWithTheSerialNumber() {
        val phone = phoneAtNfcScreen()
        phone.bringIntoRange(fanTag(PRODUCT_SERIAL_NO to 123456)) { phone.current is HomeActivity }
        val home = phone.current as HomeActivity
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment)
        assertTrue(phone.texts().contains(home.getString(R.string.serial_number_value, "123456")))
    }

    @Test
    fun withoutNfcHardwareTheScreenSaysSoAndATapClosesIt() {
        val phone = phoneAtNfcScreen(nfcHardware = false)
        val screen = phone.current
        assertTrue(phone.texts().contains(screen.getString(R.string.device_not_support)))
        screen.findViewById<android.view.View>(R.id.tv_no_nfc).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withNfcOffTheStatusButtonOpensTheNfcSettings() {
        val phone = phoneAtNfcScreen(nfcEnabled = false)
        val button = phone.current.findViewById<Button>(R.id.btn_connection_status)
        assertEquals(phone.current.getString(R.string.nfc_settings), button.text.toString())
        button.performClick()
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(phone.app).nextStartedActivity.action)
    }

    @Test
    fun aProductIdUnder100IsNotCompatible() {
        val phone = phoneAtNfcScreen()
        val message = phone.current.getString(R.string.non_compatible_model)
        phone.bringIntoRange(fanTag(PRODUCT_ID to 99)) { phone.texts().contains(message) }
        phone.advance(1000)
        assertTrue(phone.current is NFCConfigActivity)
    }
}
