/*
 * Shows a read-only summary of the pending device configuration and, on save, checks it and hands
 * it to NFCConfigActivity for writing. Every value is read from HomeActivity's shared
 * updatedConfiguration. init formats the values for display, and validateConfiguration checks them
 * again before any write. The lock status of activeConfiguration decides whether a four-field PIN
 * dialog must be passed first. That dialog compares the typed digits with the PIN stored in
 * AppPref and, on a match, takes the same write path as an unlocked save; the nested key and text
 * listeners move focus between the PIN fields as digits are typed or deleted.
 */
package com.caldeza.zehnder.consumer.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.caldeza.zehnder.consumer.R
import com.caldeza.zehnder.consumer.activity.HomeActivity
import com.caldeza.zehnder.consumer.activity.NFCConfigActivity
import com.caldeza.zehnder.consumer.customviews.CustomButton
import com.caldeza.zehnder.consumer.customviews.CustomEditText
import com.caldeza.zehnder.consumer.databinding.FragmentProductSetupSummaryBinding
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName
import com.caldeza.zehnder.consumer.utils.AppConstants
import com.caldeza.zehnder.consumer.utils.AppPref
import com.caldeza.zehnder.consumer.utils.Extensions.visible
import com.caldeza.zehnder.consumer.utils.Utils

/**
 * Summary screen of the product setup flow; it keeps no configuration of its own and reads and
 * writes only through HomeActivity's shared configurations and NFCConfigActivity's static setters.
 */
class ProductSetupSummaryFragment : BaseFragment(), View.OnClickListener {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null at any other
     * time.
     */
    private var _binding: FragmentProductSetupSummaryBinding? = null
    /**
     * Non-null accessor for the binding; using it before onCreateView or after onDestroyView
     * throws, so init, the click handlers and the dialogs must only run while the view exists.
     */
    private val binding get() = _binding!!

    companion object {
        @JvmStatic
        fun newInstance() = ProductSetupSummaryFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentProductSetupSummaryBinding.inflate(inflater, container, false)
        // Hands the binding to BaseFragment before the root view is returned.
        super.bindView(binding)
        return binding.root
    }

    /**
     * Fills every summary row from updatedConfiguration. Each record's value is cast straight to
     * Int or Boolean. If the configuration or a record is missing, the safe call yields null and
     * the cast throws. The catch below then logs it, and rows after the failing one keep whatever
     * text the layout gave them.
     */
    override fun init() {
        try {
            /**
             * Serial Number
             */
            val productSerialNo =
                (HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.PRODUCT_SERIAL_NO)?.value as Int)
            // The serial number is shown as a plain decimal, e.g. 123456 becomes "123456".
            binding.tvSerialNumberValue.text = productSerialNo.toString()

            /**
             * Trickle and Boost Rate
             */
            val airflowRateA =
                (HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_A)?.value as Int)
            val airflowRateB =
                (HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_B)?.value as Int)
            // The airflow sensor flag picks both the unit and the ceiling used for the trickle and
            // boost rows.
            val airflowSensor =
                (HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_SENSOR)?.value as Boolean)
            if (airflowSensor) {
                // With the sensor, rates are capped at 20 and shown through the ls format string;
                // e.g. a trickle value of 35 is shown as 20 while 12 stays 12. Only the display is
                // capped; the stored record keeps its value.
                val trickleRate = if (airflowRateA > 20) 20 else airflowRateA
                val boostRate = if (airflowRateB > 20) 20 else airflowRateB
                binding.tvTrickleRateValue.text = getString(R.string.ls, trickleRate)
                binding.tvBoostRateValue.text = getString(R.string.ls, boostRate)
            } else {
                // Without the sensor, rates are shown as percentages capped at 100; e.g. 140 is
                // shown as "100 %" and 45 as "45 %".
                val trickleRate = if (airflowRateA > 100) 100 else airflowRateA
                val boostRate = if (airflowRateB > 100) 100 else airflowRateB
                binding.tvTrickleRateValue.text = "$trickleRate %"
                binding.tvBoostRateValue.text = "$boostRate %"
            }

            /**
             * Switch Live
             */
            val switchLive =
                (HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.SWITCH_LIVE)?.value as Boolean)
            // Switch live is a plain Boolean mapped to the enabled or disabled string.
            if (switchLive)
                binding.tvSwitchLiveValue.text = getString(R.string.enabled)
            else
                binding.tvSwitchLiveValue.text = getString(R.string.disabled)

            /**
             * Delay on Timer
             */
            val delayTimer =
                (HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.DELAY_ON_TIMER)?.value as Int)
            val doNotDisturbStartHour =
                (HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_START_HOUR)?.value as Int)
            val doNotDisturbEndHour =
                (HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_END_HOUR)?.value as Int)
            // Any delay below 1 reads Off, so 0 or a negative value shows Off, while 5 is shown
            // through the minutes format as five minutes.
            binding.tvDelayOnTimerValue.text = if (delayTimer < 1) getString(R.string.Off)
            else getString(R.string.minutes, delayTimer)

            /**
             * Do not disturb start & End hour
             */
            if (doNotDisturbStartHour == doNotDisturbEndHour) {
                // Equal start and end hours mean there is no do-not-disturb window, so both rows
                // read Off; e.g. 22 and 22 gives Off twice, while 22 and 6 shows each hour through
                // the same hour format.
                binding.tvDoNotDisturbStartHourValue.text = getString(R.string.Off)
                binding.tvDoNotDisturbEndHourValue.text = getString(R.string.Off)
            } else {
                binding.tvDoNotDisturbStartHourValue.text =
                    getString(R.string.do_not_disturb_start_end_hour_value, doNotDisturbStartHour)
                binding.tvDoNotDisturbEndHourValue.text =
                    getString(R.string.do_not_disturb_start_end_hour_value, doNotDisturbEndHour)
            }

            /**
             * Humid Smart
             */
            val humidSmart =
                (HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.HUMIDITY_SMART_FUNCTION)?.value as Boolean)
            // Humid smart, PIN protection and timer smart below all map true to On and false to
            // Off.
            if (humidSmart)
                binding.tvHumidSmartValue.text = getString(R.string.on)
            else
                binding.tvHumidSmartValue.text = getString(R.string.Off)

            /**
             * PIN Protection
             */
            val lockStatus =
                (HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.LOCK_STATUS)?.value as Boolean)
            // Reads the lock from updatedConfiguration, so this row shows the setting about to be
            // written, not the activeConfiguration value that onClick uses to decide on the PIN
            // prompt.
            if (lockStatus)
                binding.tvPinProtectionValue.text = getString(R.string.on)
            else
                binding.tvPinProtectionValue.text = getString(R.string.Off)

            /**
             * Timer Smart Function
             */
            val timerSmart =
                (HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.TIMER_SMART_FUNCTION)?.value as Boolean)
            if (timerSmart)
                binding.tvTimerFunctionValue.text = getString(R.string.on)
            else
                binding.tvTimerFunctionValue.text = getString(R.string.Off)

            /**
             * Fixed Overrun Time
             */
            val overrunTime =
                (HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_01)?.value as Int)
            // Only OVERRUN_TIME_01 is shown, as minutes when above 0 and Off for 0 or less; e.g.
            // 15 reads fifteen minutes.
            if (overrunTime > 0)
                binding.tvFixedOverrunTimeValue.text = getString(R.string.minutes, overrunTime)
            else
                binding.tvFixedOverrunTimeValue.text = getString(R.string.Off)

        } catch (e: Exception) {
            // A failure while filling rows is only logged; the screen stays open with the rows
            // filled so far.
            e.printStackTrace()
        }
    }

    /**
     * Both buttons share this fragment's onClick, which tells them apart by comparing the clicked
     * view with the bound buttons.
     */
    override fun setViewOnClickListener() {
        binding.btnBack.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // itself may live on.
        _binding = null
    }

    /**
     * when compares the clicked view with each bound button by equality; a view that matches
     * neither is ignored.
     */
    override fun onClick(view: View) {
        when (view) {
            binding.btnSave -> {
                // validateConfiguration shows its own error dialog and returns false, so an
                // invalid configuration stops here with nothing written.
                if (validateConfiguration()) {
                    // The PIN prompt depends on activeConfiguration's lock, not
                    // updatedConfiguration's; e.g. if the active one is unlocked and the update
                    // turns the lock on, saving goes straight to writing with no PIN asked.
                    val lockStatus =
                        (HomeActivity.activeConfiguration?.getConfigurationRecord(ConfigurationRecordName.LOCK_STATUS)?.value as Boolean)
                    if (lockStatus)
                        showAuthenticationDialog()
                    else {
                        // The mode and both configurations are set on NFCConfigActivity's static
                        // state before it is started, since moveActivity is given no bundle to
                        // carry them.
                        NFCConfigActivity.setMode(NFCConfigActivity.Mode.WRITE)
                        NFCConfigActivity.setWriteConfigurations(
                            HomeActivity.activeConfiguration,
                            HomeActivity.updatedConfiguration
                        )
                        moveActivity(
                            requireActivity(),
                            NFCConfigActivity::class.java,
                            goesBack = false,
                            finishCurrentActivity = false,
                            bundle = null
                        )
                    }
                }
            }
            binding.btnBack -> {
                // The home flag is cleared before navigating back, so anything reading
                // IS_FROM_HOME afterwards sees false.
                AppPref.setValue(requireActivity(), AppConstants.IS_FROM_HOME, false)
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Builds a non-cancellable dialog with four single-digit fields. Continue joins the fields
     * into a PIN and compares it with AppPref's OLD_PIN. On a match it starts the same write as an
     * unlocked save; a wrong PIN only reveals the error text and keeps the dialog open for another
     * try.
     */
    private fun showAuthenticationDialog() {
        val dialog = Dialog(requireContext(), R.style.DialogWidth)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_pin_authentication)
        // Not cancellable, so back or an outside tap cannot close it; only Cancel or a correct PIN
        // does.
        dialog.setCancelable(false)
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val tvErrorMsg = dialog.findViewById<TextView>(R.id.tv_pin_authentication_error)
        val btnCancel = dialog.findViewById<CustomButton>(R.id.btn_cancel)
        val btnContinue = dialog.findViewById<CustomButton>(R.id.btn_continue)
        val rlPinView = dialog.findViewById<RelativeLayout>(R.id.rlPinView)
        val etFirstNumberPin = dialog.findViewById<CustomEditText>(R.id.et_first_number_pin)
        val etSecondNumberPin = dialog.findViewById<CustomEditText>(R.id.et_second_number_pin)
        val etThirdNumberPin = dialog.findViewById<CustomEditText>(R.id.et_third_number_pin)
        val etFourthNumberPin = dialog.findViewById<CustomEditText>(R.id.et_fourth_number_pin)

        btnContinue.setOnClickListener {
            // Trimmed digits are joined in field order, e.g. "0", "4", "2", "7" gives "0427".
            val pinValue =
                etFirstNumberPin.text.toString().trim() + etSecondNumberPin.text.toString()
                    .trim() + etThirdNumberPin.text.toString()
                    .trim() + etFourthNumberPin.text.toString().trim()
            // The stored PIN is read as an Int, with 0 returned when none has been saved.
            val oldPin =
                AppPref.getValue(requireActivity(), AppConstants.OLD_PIN, 0)

            // Comparing as Int drops leading zeros, so "0427" becomes 427 and matches a stored
            // 427.
            if (pinValue.toInt() == oldPin) {
                NFCConfigActivity.setMode(NFCConfigActivity.Mode.WRITE)
                NFCConfigActivity.setWriteConfigurations(
                    HomeActivity.activeConfiguration,
                    HomeActivity.updatedConfiguration
                )
                moveActivity(
                    requireActivity(),
                    NFCConfigActivity::class.java,
                    goesBack = false,
                    finishCurrentActivity = false,
                    bundle = null
                )

                // The keyboard is hidden and the dialog closed only after the write screen has
                // been started.
                Utils.hideKeyboard(requireContext(), btnContinue)
                dialog.dismiss()
            } else {
                // Only shown here and never hidden again in this dialog, so after one wrong entry
                // the message stays up while the user retypes.
                tvErrorMsg.visible()
            }
        }

        // Each field gets a GenericTextWatcher from ProductSetupLockFlowSettingsFragment with all
        // four ids, the field itself and the field after it.
        etFirstNumberPin.addTextChangedListener(
            ProductSetupLockFlowSettingsFragment.GenericTextWatcher(
                requireContext(),
                rlPinView,
                etFirstNumberPin.id,
                etSecondNumberPin.id,
                etThirdNumberPin.id,
                etFourthNumberPin.id,
                etFirstNumberPin,
                etSecondNumberPin
            )
        )
        etSecondNumberPin.addTextChangedListener(
            ProductSetupLockFlowSettingsFragment.GenericTextWatcher(
                requireContext(),
                rlPinView,
                etFirstNumberPin.id,
                etSecondNumberPin.id,
                etThirdNumberPin.id,
                etFourthNumberPin.id,
                etSecondNumberPin,
                etThirdNumberPin
            )
        )
        etThirdNumberPin.addTextChangedListener(
            ProductSetupLockFlowSettingsFragment.GenericTextWatcher(
                requireContext(),
                rlPinView,
                etFirstNumberPin.id,
                etSecondNumberPin.id,
                etThirdNumberPin.id,
                etFourthNumberPin.id,
                etThirdNumberPin,
                etFourthNumberPin
            )
        )
        // The fourth field has no field after it, so null is passed as the next view.
        etFourthNumberPin.addTextChangedListener(
            ProductSetupLockFlowSettingsFragment.GenericTextWatcher(
                requireContext(),
                rlPinView,
                etFirstNumberPin.id,
                etSecondNumberPin.id,
                etThirdNumberPin.id,
                etFourthNumberPin.id,
                etFourthNumberPin,
                null
            )
        )

        // Key listeners get the first field's id, the field itself and the field before it; the
        // first field passes null as its previous view.
        etFirstNumberPin.setOnKeyListener(
            ProductSetupLockFlowSettingsFragment.GenericKeyEvent(
                etFirstNumberPin.id,
                etFirstNumberPin,
                null
            )
        )
        etSecondNumberPin.setOnKeyListener(
            ProductSetupLockFlowSettingsFragment.GenericKeyEvent(
                etFirstNumberPin.id,
                etSecondNumberPin,
                etFirstNumberPin
            )
        )
        etThirdNumberPin.setOnKeyListener(
            ProductSetupLockFlowSettingsFragment.GenericKeyEvent(
                etFirstNumberPin.id,
                etThirdNumberPin,
                etSecondNumberPin
            )
        )
        etFourthNumberPin.setOnKeyListener(
            ProductSetupLockFlowSettingsFragment.GenericKeyEvent(
                etFirstNumberPin.id,
                etFourthNumberPin,
                etThirdNumberPin
            )
        )
        // Focus and keyboard are requested 100 ms later, by which time dialog.show() at the end of
        // this method has put the fields on screen.
        etFirstNumberPin.postDelayed({
            etFirstNumberPin.requestFocus()
            Utils.showKeyboard(requireContext(), etFirstNumberPin)
        }, 100)
        // Cancel closes the dialog without writing anything and leaves updatedConfiguration as it
        // is.
        btnCancel.setOnClickListener {
            Utils.hideKeyboard(requireContext(), btnCancel)
            dialog.dismiss()
        }
        // These four watchers enable Continue at full opacity only when every field holds a
        // non-blank character; otherwise it is disabled and drawn at 0.3. They are added after the
        // focus-moving watchers, so both run on each edit. For example, three filled fields out of
        // four leave it disabled.
        etFirstNumberPin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (etFirstNumberPin.text.toString()
                        .trim() != "" && etSecondNumberPin.text.toString()
                        .trim() != "" && etThirdNumberPin.text.toString()
                        .trim() != "" && etFourthNumberPin.text.toString().trim() != ""
                ) {
                    btnContinue.alpha = 1F
                    btnContinue.isEnabled = true
                } else {
                    btnContinue.alpha = 0.3F
                    btnContinue.isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        etSecondNumberPin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (etFirstNumberPin.text.toString()
                        .trim() != "" && etSecondNumberPin.text.toString()
                        .trim() != "" && etThirdNumberPin.text.toString()
                        .trim() != "" && etFourthNumberPin.text.toString().trim() != ""
                ) {
                    btnContinue.alpha = 1F
                    btnContinue.isEnabled = true
                } else {
                    btnContinue.alpha = 0.3F
                    btnContinue.isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        etThirdNumberPin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (etFirstNumberPin.text.toString()
                        .trim() != "" && etSecondNumberPin.text.toString()
                        .trim() != "" && etThirdNumberPin.text.toString()
                        .trim() != "" && etFourthNumberPin.text.toString().trim() != ""
                ) {
                    btnContinue.alpha = 1F
                    btnContinue.isEnabled = true
                } else {
                    btnContinue.alpha = 0.3F
                    btnContinue.isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        etFourthNumberPin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (etFirstNumberPin.text.toString()
                        .trim() != "" && etSecondNumberPin.text.toString()
                        .trim() != "" && etThirdNumberPin.text.toString()
                        .trim() != "" && etFourthNumberPin.text.toString().trim() != ""
                ) {
                    btnContinue.alpha = 1F
                    btnContinue.isEnabled = true
                } else {
                    btnContinue.alpha = 0.3F
                    btnContinue.isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Shown last, once every listener is attached.
        dialog.show()
    }

    /**
     * Checks updatedConfiguration against each record's minValue and maxValue and against the
     * ordering rules below. It collects every failure rather than stopping at the first. If any
     * check fails, it shows all messages in one alert and returns false.
     */
    private fun validateConfiguration(): Boolean {
        // Messages are appended one per line, in the order the checks run.
        val errors: StringBuilder = StringBuilder()
        val trickleRate =
            HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_A)
        // Once this cast succeeds, Kotlin smart-casts trickleRate to non-null, which is why
        // minValue and maxValue below need no safe call.
        val trickleRateValue = trickleRate?.value as Int
        val boostRate =
            HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_B)
        val boostRateValue = boostRate?.value as Int
        var isValidConfiguration = true

        // Range checks are inclusive at both ends; e.g. with bounds 10 to 100, both 10 and 100
        // pass while 9 and 101 fail.
        if (trickleRateValue < trickleRate.minValue || trickleRateValue > trickleRate.maxValue) {
            errors.append("Trickle flow rate is not set.\n")
            isValidConfiguration = false
        }

        if (boostRateValue < boostRate.minValue || boostRateValue > boostRate.maxValue) {
            errors.append("Boost flow rate is not set.\n")
            isValidConfiguration = false
        }

        // Timer smart decides which overrun rules apply: all three occupancies and four overruns
        // when on, only the first overrun when off.
        val timerFunction = HomeActivity.updatedConfiguration?.getConfigurationRecord(
            ConfigurationRecordName.TIMER_SMART_FUNCTION
        )?.value as Boolean

        /**
         * Time smart function validation
         */
        if (timerFunction) {
            val occupancyTime1 =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_01)
            val occupancyTime2 =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_02)
            val occupancyTime3 =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_03)

            val overrunTime1 =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_01)
            val overrunTime2 =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_02)
            val overrunTime3 =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_03)
            val overrunTime4 =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_04)

            // Each cast here also smart-casts its record to non-null for the range checks that
            // follow.
            val occupancyTime1Value = occupancyTime1?.value as Int
            val occupancyTime2Value = occupancyTime2?.value as Int
            val occupancyTime3Value = occupancyTime3?.value as Int
            val overrunTime1Value = overrunTime1?.value as Int
            val overrunTime2Value = overrunTime2?.value as Int
            val overrunTime3Value = overrunTime3?.value as Int
            val overrunTime4Value = overrunTime4?.value as Int

            if (occupancyTime1Value < occupancyTime1.minValue || occupancyTime1Value > occupancyTime1.maxValue) {
                errors.append("Timer Smart Occupancy 1 is not set.\n")
                isValidConfiguration = false
            }

            if (occupancyTime2Value < occupancyTime2.minValue || occupancyTime2Value > occupancyTime2.maxValue) {
                errors.append("Timer Smart Occupancy 2 is not set.\n")
                isValidConfiguration = false
            }

            if (occupancyTime3Value < occupancyTime3.minValue || occupancyTime3Value > occupancyTime3.maxValue) {
                errors.append("Timer Smart Occupancy 3 is not set.\n")
                isValidConfiguration = false
            }


            if (overrunTime1Value < overrunTime1.minValue || overrunTime1Value > overrunTime1.maxValue) {
                errors.append("Timer Smart Overrun 1 is not set.\n")
                isValidConfiguration = false
            }

            if (overrunTime2Value < overrunTime2.minValue || overrunTime2Value > overrunTime2.maxValue) {
                errors.append("Timer Smart Overrun 2 is not set.\n")
                isValidConfiguration = false
            }

            if (overrunTime3Value < overrunTime3.minValue || overrunTime3Value > overrunTime3.maxValue) {
                errors.append("Timer Smart Overrun 3 is not set.\n")
                isValidConfiguration = false
            }

            if (overrunTime4Value < overrunTime4.minValue || overrunTime4Value > overrunTime4.maxValue) {
                errors.append("Timer Smart Overrun 4 is not set.\n")
                isValidConfiguration = false
            }

            // Occupancy times must strictly rise; e.g. 6, 6, 9 fails the first check and 6, 8, 7
            // fails the second.
            if (occupancyTime1Value >= occupancyTime2Value) {
                errors.append("Timer Smart Occupancy 1 should be less than Occupancy 2.\n")
                isValidConfiguration = false
            }

            if (occupancyTime2Value >= occupancyTime3Value) {
                errors.append("Timer Smart Occupancy 2 should be less than Occupancy 3.\n")
                isValidConfiguration = false
            }

            // Overrun 1 may equal Overrun 2 because this test is greater-than only, while Overruns
            // 2 to 4 must strictly rise; e.g. 10, 10, 20, 30 passes but 10, 20, 20, 30 fails.
            if (overrunTime1Value > overrunTime2Value) {
                errors.append("Timer Smart Overrun 2 should be greater than Overrun 1.\n")
                isValidConfiguration = false
            }

            if (overrunTime2Value >= overrunTime3Value) {
                errors.append("Timer Smart Overrun 3 should be greater than Overrun 2.\n")
                isValidConfiguration = false
            }

            if (overrunTime3Value >= overrunTime4Value) {
                errors.append("Timer Smart Overrun 4 should be greater than Overrun 3.\n")
                isValidConfiguration = false
            }
        } else {
            /**
             * Fixed Overrun time validation
             */
            val overrunTime1 =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_01)
            val overrunTime1Value = overrunTime1?.value as Int
            // With timer smart off only the first overrun is checked, the same single value init
            // shows as the fixed overrun.
            if (overrunTime1Value < overrunTime1.minValue || overrunTime1Value > overrunTime1.maxValue) {
                errors.append("Fixed Overrun is not set.\n")
                isValidConfiguration = false
            }
        }

        // The PIN is range-checked only when the update turns the lock on; with the lock off any
        // PIN value passes.
        val lockStatus = HomeActivity.updatedConfiguration?.getConfigurationRecord(
            ConfigurationRecordName.LOCK_STATUS
        )?.value as Boolean

        if (lockStatus) {
            val pinRecord =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.PIN)
            val pinValue = pinRecord?.value as Int

            if (pinValue < pinRecord.minValue || pinValue > pinRecord.maxValue) {
                errors.append("PIN is not set.\n")
                isValidConfiguration = false
            }
        }

        // One alert lists every collected message; it is cancellable and OK just closes it,
        // leaving the user on this screen.
        if (!isValidConfiguration) {
            val alert: AlertDialog.Builder = AlertDialog.Builder(activity)
            alert.setTitle("Configuration contains errors")
            alert.setMessage("$errors")
            alert.setCancelable(true)
            alert.setPositiveButton(
                "OK"
            ) { dialog, _ -> dialog.cancel() }

            val alertDialog: AlertDialog = alert.create()
            alertDialog.show()
        }

        // True only when no check appended an error.
        return isValidConfiguration
    }

    private fun clearBackStack(fragmentManager: FragmentManager) {
        if (fragmentManager.backStackEntryCount > 0) {
            val first: FragmentManager.BackStackEntry = fragmentManager.getBackStackEntryAt(0)
            fragmentManager.popBackStack(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Clears the previous PIN field and moves focus to it when delete is pressed on an empty field.
     */
    class GenericKeyEvent(
        private val editTextView1: Int,
        private val currentView: CustomEditText,
        private val previousView: CustomEditText?
    ) : View.OnKeyListener {
        /**
         * Handles delete on an empty field by clearing the previous field, moving focus to it and
         * consuming the key. On the first field, recognised by editTextView1, nothing happens and
         * the key passes through, which is why previousView may be null there.
         */
        override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // Only the key-down half of the press counts, so one delete press acts once rather
            // than on both down and up.
            if (event!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && currentView.id != editTextView1) {
                // A non-empty field is left for the normal delete to clear its own digit; e.g.
                // with 7 in the second field, the first delete removes the 7 and the next one
                // clears the first field and focuses it.
                if (currentView.text!!.isEmpty()) {
                    previousView!!.setText(null)
                    previousView.requestFocus()
                    return true
                }
            }
            return false
        }
    }

    /**
     * Moves focus to the next PIN field once a digit is entered and tints the current field.
     */
    class GenericTextWatcher(
        val context: Context,
        private val pinView: View,
        private val editTextView1: Int,
        private val editTextView2: Int,
        private val editTextView3: Int,
        private val editTextView4: Int,
        private val currentView: View,
        private val nextView: View?
    ) : TextWatcher {
        /**
         * When a field reaches exactly one character, focus moves to the next field (for the
         * fourth, the keyboard is hidden instead) and the field is tinted transparent. Any other
         * length tints it white. The branch is chosen by matching the field's id against the four
         * ids, so a view whose id matches none gets no change.
         */
        override fun afterTextChanged(editable: Editable) {
            val text = editable.toString()
            when (currentView.id) {
                editTextView1 -> if (text.length == 1) {
                    // nextView is dereferenced only in the first three branches; the fourth never
                    // touches it, so null is accepted there.
                    nextView!!.requestFocus()
                    currentView.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent))
                } else {
                    currentView.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
                }
                editTextView2 -> if (text.length == 1) {
                    nextView!!.requestFocus()
                    currentView.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent))
                } else {
                    currentView.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
                }
                editTextView3 -> if (text.length == 1) {
                    nextView!!.requestFocus()
                    currentView.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent))
                } else {
                    currentView.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
                }
                // The last field hides the keyboard instead of moving focus, ending the entry
                // sequence.
                editTextView4 -> if (text.length == 1) {
                    Utils.hideKeyboard(context, pinView)
                    currentView.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent))
                } else {
                    currentView.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }
}
