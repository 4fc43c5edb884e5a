package com.caldeza.zehnder.consumer

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.caldeza.zehnder.consumer.fragment.HomeFragment
import com.caldeza.zehnder.consumer.fragment.TechnicalAssistanceFragment
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName.PRODUCT_SERIAL_NO
import com.caldeza.zehnder.consumer.stubs.Phone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TechnicalAssistanceTest {
    private lateinit var phone: Phone

    /**
     * Clears the static tag in range so that it does not carry over into the next test.
     */
    @After
    fun takeAway() {
        phone.takeAway()
    }

    @Test
    fun contactDetailsAndTheReferenceNumberAreSentAndCancelGoesHome() {
        phone = Phone().startWith(fanTag(PRODUCT_SERIAL_NO to 555))
        phone.tap(R.id.btn_technical_assistance)
        assertTrue(phone.shown() is TechnicalAssistanceFragment)

        phone.tap(R.id.btn_contact_details)
        assertEquals(View.VISIBLE, phone.view<View>(R.id.technical_assistance_contact_details).visibility)
        // Back closes the panel but stays on the same screen.
        phone.back()
        assertEquals(View.GONE, phone.view<View>(R.id.technical_assistance_contact_details).visibility)
        assertTrue(phone.shown() is TechnicalAssistanceFragment)

        phone.tap(R.id.btn_input_reference_number)
        val code = phone.view<EditText>(R.id.technical_assistance_input_reference_number)
        val submit = phone.view<View>(R.id.technical_assistance_input_reference_submit)
        // An eight-character code keeps Submit disabled, so clicking it starts no activity.
        code.setText("AB123456")
        assertFalse(submit.isEnabled)
        submit.performClick()
        assertNull(shadowOf(phone.app).nextStartedActivity)

        code.setText("AB1234567")
        assertTrue(submit.isEnabled)
        submit.performClick()
        // The started activity carries the intent that was sent in its EXTRA_INTENT.
        val sent = shadowOf(phone.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith("AB1234567"))
        assertTrue(text.contains("Serial number: 555"))
        assertEquals(View.VISIBLE, phone.view<View>(R.id.technical_assistance_send_diagnostics_done).visibility)

        phone.tap(R.id.background_obscure)
        phone.tap(R.id.btn_cancel)
        assertTrue(phone.shown() is HomeFragment)
    }
}
