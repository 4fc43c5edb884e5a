/*
 * A setup screen where the user picks one of three overrun timer modes: disabled, smart, or a
 * fixed overrun time set on a seekbar. The choice is written into
 * HomeActivity.updatedConfiguration records and mirrored into AppPref. init wires switch listeners
 * that keep the modes exclusive and show or hide their rows, then calls setExistingValues to
 * restore the switches. The restore reads from the active configuration, the updated configuration
 * or AppPref, depending on the IS_EDIT and IS_FROM_HOME flags. Next and Back both save through
 * updateValues, which writes the pattern that isFixedOverrunEnabled later recognises, and
 * fixedOverrunTimeValue carries the seekbar value between restore, display and save.
 */
package com.caldeza.zehnder.consumer.fragment

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.caldeza.zehnder.consumer.R
import com.caldeza.zehnder.consumer.activity.HomeActivity
import com.caldeza.zehnder.consumer.databinding.FragmentProductSetupBoostOverrunTimersBinding
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName
import com.caldeza.zehnder.consumer.utils.AppConstants
import com.caldeza.zehnder.consumer.utils.AppPref
import com.caldeza.zehnder.consumer.utils.Extensions.visible

class ProductSetupBoostOverrunTimersFragment : BaseFragment(), View.OnClickListener {


    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView.
     */
    private var _binding: FragmentProductSetupBoostOverrunTimersBinding? = null
    /**
     * Throws a NullPointerException if read outside the view's lifetime, for example from a posted
     * runnable that runs after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * lateinit because it is created in init, and setExistingValues posts calls to it, so init
     * must assign it before the restore runs.
     */
    private lateinit var onFixedOverrunTimeSeekbarChangedListener: SeekBar.OnSeekBarChangeListener
    /**
     * Minutes chosen on the fixed-overrun seekbar. The seekbar listener, the restore paths and
     * updateValues all share it. It starts at 1, so the label reads 1 minute until a stored value
     * or user drag replaces it.
     */
    private var fixedOverrunTimeValue = 1

    companion object {

        @JvmStatic
        fun newInstance() =
            ProductSetupBoostOverrunTimersFragment()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated with attachToParent false, because the fragment manager attaches the returned
        // root itself.
        _binding = FragmentProductSetupBoostOverrunTimersBinding.inflate(
            inflater, container, false
        )
        // Hands the fresh binding to the BaseFragment hook before the root is returned.
        bindView(binding)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed; any later
        // access through binding throws.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as HomeActivity).hideHeaderText()
    }


    /**
     * Shows exactly one of the two panels: the help guide when the flag is true, otherwise the
     * timer options.
     */
    fun showHelpGuide(isVisibleHelpGuide: Boolean) {
        if (isVisibleHelpGuide) {
            binding.rlHelpGuide.visibility = View.VISIBLE
            binding.rlTimerOptions.visibility = View.GONE

        } else {
            binding.rlHelpGuide.visibility = View.GONE
            binding.rlTimerOptions.visibility = View.VISIBLE
        }

    }

    override fun init() {
        binding.seekbarFixedOverrunTime.setIsCircleDisplay(true)

        // Redraws the seekbar so the circle display set on the line above takes effect right away.
        binding.seekbarFixedOverrunTime.invalidate()

        // Checking "disabled" hides the smart row, the fixed row and the seekbar row, and unchecks
        // both other switches. Those programmatic unchecks fire their own listeners too.
        // Unchecking "disabled" brings back the two mode rows but leaves the seekbar row hidden
        // until fixed is checked again.
        binding.switchOverrunTimersDisabled.setOnCheckedChangeListener { compoundButton, check ->
            if (check) {
                binding.rlTimerSmart.visibility = View.GONE
                binding.rlFixedOverrun.visibility = View.GONE
                binding.rlFixedOverrunTimeSeekbar.visibility = View.GONE
                binding.switchFixedOverrun.isChecked = false
                binding.switchTimerSmart.isChecked = false
            } else {
                binding.rlTimerSmart.visibility = View.VISIBLE
                binding.rlFixedOverrun.visibility = View.VISIBLE
            }
        }

        // Smart and fixed are exclusive: checking smart unchecks fixed, which fires the fixed
        // listener's else branch. Unchecking smart changes nothing else.
        binding.switchTimerSmart.setOnCheckedChangeListener { compoundButton, check ->
            if (check) {
                binding.switchFixedOverrun.isChecked = false

                binding.rlFixedOverrunTimeSeekbar.visibility = View.GONE

            }
        }

        // Only this switch shows the seekbar row, and it unchecks smart so that at most one of the
        // two stays on.
        binding.switchFixedOverrun.setOnCheckedChangeListener { compoundButton, check ->
            if (check) {
                binding.rlFixedOverrunTimeSeekbar.visibility = View.VISIBLE
                binding.switchTimerSmart.isChecked = false
            } else {
                binding.rlFixedOverrunTimeSeekbar.visibility = View.GONE
            }
        }

        // Shows the default of 1 minute before any restore or drag updates the label.
        binding.tvFixedOverrunTimeValue.text = getString(R.string.minutes, "$fixedOverrunTimeValue")

        // Keeps the value label, the floating indicator and fixedOverrunTimeValue in step with the
        // seekbar. The restore code also calls it directly after layout to place the indicator.
        onFixedOverrunTimeSeekbarChangedListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                // Redraws the seekbar each step so its circle display follows the new progress.
                binding.seekbarFixedOverrunTime.invalidate()
                fixedOverrunTimeValue = progress
                binding.tvFixedOverrunTimeValue.text = getString(R.string.minutes, "$progress")
                binding.tvFixedOverrunTimeIndicator.text = "$fixedOverrunTimeValue"
                // Thumb bounds are relative to the seekbar, so the seekbar's own left offset is
                // added. Example: left 40 and thumb left 120 put the indicator at x = 160 in the
                // parent.
                val b: Rect = binding.seekbarFixedOverrunTime.thumb.bounds
                binding.tvFixedOverrunTimeIndicator.x =
                    (binding.seekbarFixedOverrunTime.left + b.left).toFloat()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }

        // assigning the above created listener to the seek bar
        binding.seekbarFixedOverrunTime.setOnSeekBarChangeListener(
            onFixedOverrunTimeSeekbarChangedListener
        )

        // Runs after all switch listeners are registered, so the programmatic isChecked changes
        // below fire them and row visibility follows the restored state.
        setExistingValues()


        Log.e("test", "FixedOverrun: ${binding.switchFixedOverrun.isChecked}")
    }

    /**
     * Both buttons route to onClick, which tells them apart by identity.
     */
    override fun setViewOnClickListener() {
        binding.btnBack.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)

    }

    /**
     * Restores the switches and seekbar from one of three sources. If IS_EDIT is false and
     * IS_FROM_HOME is true, it reads activeConfiguration; if IS_EDIT is false otherwise, it reads
     * updatedConfiguration; if IS_EDIT is true, it reads AppPref. Any exception, such as a failed
     * cast on a missing record, falls through to a restore from AppPref alone.
     */
    private fun setExistingValues(){
        try {
            // Despite its name, this local holds the OVERRUN_TIME_01 record; it supplies the
            // seekbar value on the updated-configuration path.
            val occupancyTime01 = HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_01
            )

            val timerSmartFunction = HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.TIMER_SMART_FUNCTION
            )

            // IS_EDIT is set true only by the Back button in onClick, so returning to this screen
            // restores from saved preferences rather than from a configuration.
            if (!AppPref.getValue(requireActivity(),AppConstants.IS_EDIT,false)) {

                if (AppPref.getValue(requireActivity(),AppConstants.IS_FROM_HOME,false)) {
                    // Shadows the outer record with the active configuration's, so this branch
                    // reads only activeConfiguration.
                    val timerSmartFunction = HomeActivity.activeConfiguration?.getConfigurationRecord(
                        ConfigurationRecordName.TIMER_SMART_FUNCTION
                    )
                    // A null record or a non-Boolean value makes this cast throw, which sends
                    // control to the catch block. Fixed mode is restored only when smart is off
                    // and the active records match the fixed pattern.
                    if (!(timerSmartFunction?.value as Boolean) && isFixedOverrunEnabledActive()){
                        binding.switchOverrunTimersDisabled.isChecked = AppPref.getValue(requireActivity(),AppConstants.OVERRUN_TIME_DISABLED,false)
                        binding.switchTimerSmart.isChecked = false
                        binding.switchFixedOverrun.isChecked = AppPref.getValue(requireActivity(),AppConstants.FIXED_OVERRUN_TIMER,false)
                        binding.seekbarFixedOverrunTime.visible()
                        // A missing OVERRUN_TIME_01 record makes this Int cast throw, which moves
                        // the restore to the catch block.
                        fixedOverrunTimeValue = HomeActivity.activeConfiguration?.getConfigurationRecord(
                            ConfigurationRecordName.OVERRUN_TIME_01
                        )?.value as Int
                        // If the new progress differs, setting it fires the listener, but the
                        // seekbar may not be laid out yet.
                        binding.seekbarFixedOverrunTime.progress = fixedOverrunTimeValue

                        // Posted so that it runs after the queued layout, when the thumb bounds
                        // and seekbar left are set. It also runs when the progress did not change
                        // and so fired no listener.
                        binding.seekbarFixedOverrunTime.post {
                            onFixedOverrunTimeSeekbarChangedListener.onProgressChanged(
                                binding.seekbarFixedOverrunTime, fixedOverrunTimeValue, false
                            )
                        }
                    }else{
                        // Smart mode takes its switch state from AppPref; a true record with a
                        // false preference leaves smart unchecked.
                        if (HomeActivity.activeConfiguration?.getConfigurationRecord(ConfigurationRecordName.TIMER_SMART_FUNCTION)?.value as Boolean){
                            binding.switchOverrunTimersDisabled.isChecked = AppPref.getValue(requireActivity(),AppConstants.OVERRUN_TIME_DISABLED,false)
                            binding.switchTimerSmart.isChecked = AppPref.getValue(requireActivity(),AppConstants.TIMER_SMART_FUNCTION,false)
                            binding.switchFixedOverrun.isChecked = false
                        }else{
                            binding.switchOverrunTimersDisabled.isChecked = AppPref.getValue(requireActivity(),AppConstants.OVERRUN_TIME_DISABLED,false)
                            binding.switchTimerSmart.isChecked = false
                            binding.switchFixedOverrun.isChecked = false
                        }

                    }
                } else{
                    // Same test as the home path, but against updatedConfiguration, which
                    // updateValues writes, so a fixed choice saved earlier in this flow is
                    // recognised.
                    if (!(timerSmartFunction?.value as Boolean) && isFixedOverrunEnabled()){
                        binding.switchOverrunTimersDisabled.isChecked = AppPref.getValue(requireActivity(),AppConstants.OVERRUN_TIME_DISABLED,false)
                        binding.switchTimerSmart.isChecked = false
                        binding.switchFixedOverrun.isChecked = AppPref.getValue(requireActivity(),AppConstants.FIXED_OVERRUN_TIMER,false)
                        binding.seekbarFixedOverrunTime.visible()
                        // Takes the minutes from the OVERRUN_TIME_01 record read at the top of
                        // this method.
                        fixedOverrunTimeValue = occupancyTime01?.value as Int
                        binding.seekbarFixedOverrunTime.progress = fixedOverrunTimeValue

                        binding.seekbarFixedOverrunTime.post {
                            onFixedOverrunTimeSeekbarChangedListener.onProgressChanged(
                                binding.seekbarFixedOverrunTime, fixedOverrunTimeValue, false
                            )
                        }
                    }else{
                        if (timerSmartFunction?.value as Boolean){
                            binding.switchOverrunTimersDisabled.isChecked = AppPref.getValue(requireActivity(),AppConstants.OVERRUN_TIME_DISABLED,false)
                            binding.switchTimerSmart.isChecked = AppPref.getValue(requireActivity(),AppConstants.TIMER_SMART_FUNCTION,false)
                            binding.switchFixedOverrun.isChecked = false
                        }else{
                            binding.switchOverrunTimersDisabled.isChecked = AppPref.getValue(requireActivity(),AppConstants.OVERRUN_TIME_DISABLED,false)
                            binding.switchTimerSmart.isChecked = false
                            binding.switchFixedOverrun.isChecked = false
                        }

                    }
                }
            }else {
                // Edit path: the decision rests only on the AppPref smart flag, while
                // isFixedOverrunEnabled still reads updatedConfiguration.
                if (!AppPref.getValue(requireActivity(), AppConstants.TIMER_SMART_FUNCTION, false) && isFixedOverrunEnabled()) {
                    binding.switchOverrunTimersDisabled.isChecked = AppPref.getValue(
                        requireActivity(),
                        AppConstants.OVERRUN_TIME_DISABLED,
                        false
                    )
                    binding.switchTimerSmart.isChecked = false
                    binding.switchFixedOverrun.isChecked = AppPref.getValue(
                        requireActivity(),
                        AppConstants.FIXED_OVERRUN_TIMER,
                        false
                    )
                    binding.seekbarFixedOverrunTime.visible()
                    // Defaults to 0 when no overrun minutes were ever saved.
                    fixedOverrunTimeValue = AppPref.getValue(requireActivity(), AppConstants.OVERRUN_TIME_01, 0)
                    binding.seekbarFixedOverrunTime.progress = fixedOverrunTimeValue

                    binding.seekbarFixedOverrunTime.post {
                        onFixedOverrunTimeSeekbarChangedListener.onProgressChanged(
                            binding.seekbarFixedOverrunTime,
                            fixedOverrunTimeValue,
                            false
                        )
                    }

                } else {
                    if (AppPref.getValue(requireActivity(), AppConstants.TIMER_SMART_FUNCTION, false)) {
                        binding.switchOverrunTimersDisabled.isChecked = AppPref.getValue(
                            requireActivity(),
                            AppConstants.OVERRUN_TIME_DISABLED,
                            false
                        )
                        binding.switchTimerSmart.isChecked =
                            AppPref.getValue(requireActivity(), AppConstants.TIMER_SMART_FUNCTION, false)
                        binding.switchFixedOverrun.isChecked = false
                    } else {
                        // The disabled switch follows its preference only when smart is off; if
                        // neither flag is set, all three switches end unchecked.
                        if (AppPref.getValue(
                                requireActivity(),
                                AppConstants.OVERRUN_TIME_DISABLED,
                                false
                            )
                        ) {
                            binding.switchOverrunTimersDisabled.isChecked = AppPref.getValue(
                                requireActivity(),
                                AppConstants.OVERRUN_TIME_DISABLED,
                                false
                            )
                            binding.switchTimerSmart.isChecked = false
                            binding.switchFixedOverrun.isChecked = false
                        } else {
                            binding.switchOverrunTimersDisabled.isChecked = false
                            binding.switchTimerSmart.isChecked = false
                            binding.switchFixedOverrun.isChecked = false
                        }
                    }
                }
            }
        }catch (e: Exception){
            // Fallback restore: it matches the edit path except in smart mode, where the disabled
            // switch is forced off instead of read from AppPref.
            if (!AppPref.getValue(requireActivity(), AppConstants.TIMER_SMART_FUNCTION, false) && isFixedOverrunEnabled()) {
                binding.switchOverrunTimersDisabled.isChecked = AppPref.getValue(
                    requireActivity(),
                    AppConstants.OVERRUN_TIME_DISABLED,
                    false
                )
                binding.switchTimerSmart.isChecked = false
                binding.switchFixedOverrun.isChecked = AppPref.getValue(
                    requireActivity(),
                    AppConstants.FIXED_OVERRUN_TIMER,
                    false
                )
                binding.seekbarFixedOverrunTime.visible()
                fixedOverrunTimeValue = AppPref.getValue(requireActivity(), AppConstants.OVERRUN_TIME_01, 0)
                binding.seekbarFixedOverrunTime.progress = fixedOverrunTimeValue

                binding.seekbarFixedOverrunTime.post {
                    onFixedOverrunTimeSeekbarChangedListener.onProgressChanged(
                        binding.seekbarFixedOverrunTime,
                        fixedOverrunTimeValue,
                        false
                    )
                }

            } else {
                if (AppPref.getValue(requireActivity(), AppConstants.TIMER_SMART_FUNCTION, false)) {
                    binding.switchOverrunTimersDisabled.isChecked = false
                    binding.switchTimerSmart.isChecked =
                        AppPref.getValue(requireActivity(), AppConstants.TIMER_SMART_FUNCTION, false)
                    binding.switchFixedOverrun.isChecked = false
                } else {
                    if (AppPref.getValue(
                            requireActivity(),
                            AppConstants.OVERRUN_TIME_DISABLED,
                            false
                        )
                    ) {
                        // Checking disabled here fires its listener, which hides the mode rows and
                        // seekbar.
                        binding.switchOverrunTimersDisabled.isChecked = true
                        binding.switchTimerSmart.isChecked = false
                        binding.switchFixedOverrun.isChecked = false
                    } else {
                        binding.switchOverrunTimersDisabled.isChecked = false
                        binding.switchTimerSmart.isChecked = false
                        binding.switchFixedOverrun.isChecked = false
                    }
                }
            }
            // The exception is printed after the fallback restore and then swallowed, so the
            // screen still opens.
            e.printStackTrace()
        }
    }

    /**
     * True only when updatedConfiguration has OCCUPANCY_TIME_01 to 03 all equal to Int 1, and
     * OVERRUN_TIME_01 to 04 all equal to the same Int. This is the pattern updateValues writes for
     * fixed mode. Example: occupancy 1,1,1 with overrun 7,7,7,7 gives true; overrun 7,7,7,8, or
     * the 5,10,15 occupancy defaults, gives false. A null configuration gives false because the
     * first value is not an Int.
     */
    private fun isFixedOverrunEnabled(): Boolean {
        val overrunTime1 = HomeActivity.updatedConfiguration?.getConfigurationRecord(
            ConfigurationRecordName.OCCUPANCY_TIME_01
        )?.value

        val overrunTime2 = HomeActivity.updatedConfiguration?.getConfigurationRecord(
            ConfigurationRecordName.OCCUPANCY_TIME_02
        )?.value

        val overrunTime3 = HomeActivity.updatedConfiguration?.getConfigurationRecord(
            ConfigurationRecordName.OCCUPANCY_TIME_03
        )?.value

        return if (
            overrunTime1 is Int &&
            overrunTime1 == 1 &&

            overrunTime2 is Int &&
            overrunTime2 == 1 &&

            overrunTime3 is Int &&
            overrunTime3 == 1 &&

            HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_01
            )?.value != null &&

            HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_01
            )?.value is Int &&

            HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_01
            )?.value ==

            HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_02
            )?.value &&

            HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_01
            )?.value ==

            HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_03
            )?.value &&

            HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_01
            )?.value ==

            HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_04
            )?.value
        ) {
            true
        } else false
    }

    /**
     * The same fixed-pattern test as isFixedOverrunEnabled, but against activeConfiguration; only
     * the from-home restore path calls it.
     */
    private fun isFixedOverrunEnabledActive(): Boolean {
        val overrunTime1 = HomeActivity.activeConfiguration?.getConfigurationRecord(
            ConfigurationRecordName.OCCUPANCY_TIME_01
        )?.value

        val overrunTime2 = HomeActivity.activeConfiguration?.getConfigurationRecord(
            ConfigurationRecordName.OCCUPANCY_TIME_02
        )?.value

        val overrunTime3 = HomeActivity.activeConfiguration?.getConfigurationRecord(
            ConfigurationRecordName.OCCUPANCY_TIME_03
        )?.value

        return if (
            overrunTime1 is Int &&
            overrunTime1 == 1 &&

            overrunTime2 is Int &&
            overrunTime2 == 1 &&

            overrunTime3 is Int &&
            overrunTime3 == 1 &&

            HomeActivity.activeConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_01
            )?.value != null &&

            HomeActivity.activeConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_01
            )?.value is Int &&

            HomeActivity.activeConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_01
            )?.value ==

            HomeActivity.activeConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_02
            )?.value &&

            HomeActivity.activeConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_01
            )?.value ==

            HomeActivity.activeConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_03
            )?.value &&

            HomeActivity.activeConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_01
            )?.value ==

            HomeActivity.activeConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_04
            )?.value
        ) {
            true
        } else false
    }

    /**
     * Both buttons save first. Next clears IS_EDIT and opens the humidity sensor step. Back sets
     * IS_EDIT and clears IS_FROM_HOME, so the next restore of this screen reads from AppPref.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.btnNext -> {
                updateValues()
                AppPref.setValue(requireActivity(),AppConstants.IS_EDIT,false)
                (activity as HomeActivity).addFragment(ProductSetupHumiditySensorFragment.newInstance())
            }

            binding.btnBack -> {
                updateValues()

                AppPref.setValue(requireActivity(),AppConstants.IS_EDIT,true)
                AppPref.setValue(requireActivity(),AppConstants.IS_FROM_HOME,false)
                requireActivity().onBackPressed()
            }

        }
    }

    /**
     * Saves the chosen mode by changing record values on updatedConfiguration in place and
     * mirroring them into AppPref. Missing records are skipped by the safe calls. The three blocks
     * run in order and later ones can overwrite earlier ones. Any exception is printed and
     * swallowed, so navigation in onClick still goes ahead.
     */
    private fun updateValues() {
        try {
            val occupancyTime01 = HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OCCUPANCY_TIME_01
            )

            val occupancyTime02 = HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OCCUPANCY_TIME_02
            )

            val occupancyTime03 = HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OCCUPANCY_TIME_03
            )

            val overrunTime01 = HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_01
            )

            val overrunTime02 = HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_02
            )

            val overrunTime03 = HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_03
            )

            val overrunTime04 = HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.OVERRUN_TIME_04
            )

            val timerSmartFunction = HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.TIMER_SMART_FUNCTION
            )


            // Disabled mode writes occupancy 5,10,15 and overrun 0,5,10,15, which never match the
            // fixed pattern. Unchecking the other switches here fires their listeners, so the next
            // two blocks see them as off.
            if (binding.switchOverrunTimersDisabled.isChecked) {
                binding.switchFixedOverrun.isChecked = false
                binding.switchTimerSmart.isChecked = false
                binding.switchOverrunTimersDisabled.isChecked = true
                AppPref.setValue(requireActivity(),AppConstants.OVERRUN_TIME_DISABLED,true)
                timerSmartFunction?.value = false
                occupancyTime01?.value = 5
                occupancyTime02?.value = 10
                occupancyTime03?.value = 15
                overrunTime01?.value = 0
                overrunTime02?.value = 5
                overrunTime03?.value = 10
                overrunTime04?.value = 15

                AppPref.setValue(requireActivity(),AppConstants.TIMER_SMART_FUNCTION,false)
                AppPref.setValue(requireActivity(),AppConstants.OCCUPANCY_TIME_01,5)
                AppPref.setValue(requireActivity(),AppConstants.OCCUPANCY_TIME_02,10)
                AppPref.setValue(requireActivity(),AppConstants.OCCUPANCY_TIME_03,15)

                AppPref.setValue(requireActivity(),AppConstants.OVERRUN_TIME_01,0)
                AppPref.setValue(requireActivity(),AppConstants.OVERRUN_TIME_02,5)
                AppPref.setValue(requireActivity(),AppConstants.OVERRUN_TIME_03,10)
                AppPref.setValue(requireActivity(),AppConstants.OVERRUN_TIME_04,15)
            } else {
                binding.switchOverrunTimersDisabled.isChecked = false
                AppPref.setValue(requireActivity(),AppConstants.OVERRUN_TIME_DISABLED,false)
            }

            // Smart mode writes the same defaults as disabled mode but sets the smart flag true
            // and the disabled flag false.
            if (binding.switchTimerSmart.isChecked) {
                timerSmartFunction?.value = true
                occupancyTime01?.value = 5
                occupancyTime02?.value = 10
                occupancyTime03?.value = 15
                overrunTime01?.value = 0
                overrunTime02?.value = 5
                overrunTime03?.value = 10
                overrunTime04?.value = 15

                AppPref.setValue(requireActivity(),AppConstants.TIMER_SMART_FUNCTION,true)
                AppPref.setValue(requireActivity(),AppConstants.OVERRUN_TIME_DISABLED,false)
                AppPref.setValue(requireActivity(),AppConstants.OCCUPANCY_TIME_01,5)
                AppPref.setValue(requireActivity(),AppConstants.OCCUPANCY_TIME_02,10)
                AppPref.setValue(requireActivity(),AppConstants.OCCUPANCY_TIME_03,15)

                AppPref.setValue(requireActivity(),AppConstants.OVERRUN_TIME_01,0)
                AppPref.setValue(requireActivity(),AppConstants.OVERRUN_TIME_02,5)
                AppPref.setValue(requireActivity(),AppConstants.OVERRUN_TIME_03,10)
                AppPref.setValue(requireActivity(),AppConstants.OVERRUN_TIME_04,15)
            } else {
                timerSmartFunction?.value = false
                AppPref.setValue(requireActivity(),AppConstants.TIMER_SMART_FUNCTION,false)
            }


            // Fixed mode writes occupancy 1,1,1 and the seekbar minutes into all four overrun
            // slots. Example: 7 minutes gives overrun 7,7,7,7, which isFixedOverrunEnabled later
            // reads back as fixed.
            if (binding.switchFixedOverrun.isChecked) {
                occupancyTime01?.value = 1
                occupancyTime02?.value = 1
                occupancyTime03?.value = 1
                overrunTime01?.value = fixedOverrunTimeValue
                overrunTime02?.value = fixedOverrunTimeValue
                overrunTime03?.value = fixedOverrunTimeValue
                overrunTime04?.value = fixedOverrunTimeValue

                AppPref.setValue(requireActivity(),AppConstants.FIXED_OVERRUN_TIMER,true)
                AppPref.setValue(requireActivity(),AppConstants.OVERRUN_TIME_DISABLED,false)
                AppPref.setValue(requireActivity(),AppConstants.OCCUPANCY_TIME_01,1)
                AppPref.setValue(requireActivity(),AppConstants.OCCUPANCY_TIME_02,1)
                AppPref.setValue(requireActivity(),AppConstants.OCCUPANCY_TIME_03,1)

                AppPref.setValue(requireActivity(),AppConstants.OVERRUN_TIME_01,fixedOverrunTimeValue)
                AppPref.setValue(requireActivity(),AppConstants.OVERRUN_TIME_02,fixedOverrunTimeValue)
                AppPref.setValue(requireActivity(),AppConstants.OVERRUN_TIME_03,fixedOverrunTimeValue)
                AppPref.setValue(requireActivity(),AppConstants.OVERRUN_TIME_04,fixedOverrunTimeValue)
            } else {
                // Only the flag is cleared here; the occupancy and overrun values stay as the
                // earlier blocks left them.
                AppPref.setValue(requireActivity(),AppConstants.FIXED_OVERRUN_TIMER,false)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
