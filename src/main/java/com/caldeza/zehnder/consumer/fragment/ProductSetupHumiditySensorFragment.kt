/*
 * Shows a setup step with one humidity-smart switch. It seeds the switch from saved preferences,
 * the active configuration or the shared updated configuration, and writes the choice back to both
 * the updated configuration and preferences when the user leaves. The next screen depends on the
 * local commissioned record. Back switches on edit mode and clears the from-home flag before
 * popping the screen. The binding is only valid between onCreateView and onDestroyView.
 */
package com.caldeza.zehnder.consumer.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.caldeza.zehnder.consumer.activity.HomeActivity
import com.caldeza.zehnder.consumer.databinding.FragmentProductSetupHumiditySensorBinding
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName
import com.caldeza.zehnder.consumer.utils.AppConstants
import com.caldeza.zehnder.consumer.utils.AppPref

/**
 * A simple [Fragment] subclass.
 * Use the [ProductSetupHumiditySensorFragment.newInstance] factory method to
 * create an instance of this fragment.
 */

class ProductSetupHumiditySensorFragment : BaseFragment(), View.OnClickListener {

    /**
     * Cleared in onDestroyView, so reading binding outside the view's lifetime throws instead of
     * touching destroyed views.
     */
    private var _binding: FragmentProductSetupHumiditySensorBinding? = null
    private val binding get() = _binding!!


    companion object {

        @JvmStatic
        fun newInstance(): ProductSetupHumiditySensorFragment {
            return ProductSetupHumiditySensorFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentProductSetupHumiditySensorBinding.inflate(inflater, container, false)

        bindView(binding)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (activity as HomeActivity).hideHeaderText()
    }

    /**
     * Exactly one of the help guide and the sensor panel is visible after any call.
     */
    fun showHelpGuide(isVisibleHelpGuide: Boolean) {
        if (isVisibleHelpGuide) {
            binding.rlHelpGuide.visibility = View.VISIBLE
            binding.rlHumiditySensor.visibility = View.GONE
        } else {
            binding.rlHelpGuide.visibility = View.GONE
            binding.rlHumiditySensor.visibility = View.VISIBLE
        }
    }

    override fun init() {

        setExistingValue()
    }

    override fun setViewOnClickListener() {
        binding.btnBack.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
    }

    /**
     * Sources are tried in order: in edit mode the saved preference, else when coming from home
     * the active configuration, else the updated configuration. A missing record makes `null as
     * Boolean` throw, and the catch then falls back to the saved preference, defaulting to false.
     */
    private fun setExistingValue() {
        try {
            val humidSmartConfigurationRecord = HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.HUMIDITY_SMART_FUNCTION)

            if (AppPref.getValue(requireActivity(), AppConstants.IS_EDIT, false)) {
                binding.switchHumidSmart.isChecked = AppPref.getValue(requireActivity(), AppConstants.HUMID_SMART_FUNCTION, false)

            } else if (AppPref.getValue(requireActivity(), AppConstants.IS_FROM_HOME, false)) {
                binding.switchHumidSmart.isChecked = HomeActivity.activeConfiguration?.getConfigurationRecord(ConfigurationRecordName.HUMIDITY_SMART_FUNCTION)?.value as Boolean

            } else {
                binding.switchHumidSmart.isChecked = humidSmartConfigurationRecord?.value as Boolean
            }

        } catch (e: Exception) {

            binding.switchHumidSmart.isChecked = AppPref.getValue(requireActivity(), AppConstants.HUMID_SMART_FUNCTION, false)
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onClick(view: View) {
        if (view === binding.btnNext) {

            // The switch state is stored before navigating, so the following screen sees the
            // current choice.
            updateValues()
            AppPref.setValue(requireActivity(), AppConstants.IS_EDIT, false)

            // A missing commissioned record counts as not commissioned.
            if (HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.LOCAL_COMMISSIONED)?.value == true) {
                (activity as HomeActivity).addFragment(ProductSetupSummaryFragment.newInstance())
            } else {
                (activity as HomeActivity).addFragment(ProductSetupLockFlowSettingsFragment.newInstance())
            }
        } else if (view === binding.btnBack) {

            // The switch is saved before popping, so going back does not lose the choice.
            updateValues()
            // With edit on and from-home off, a later setExistingValue takes its first branch and
            // reads the preference just saved.
            AppPref.setValue(requireActivity(), AppConstants.IS_EDIT, true)
            AppPref.setValue(requireActivity(), AppConstants.IS_FROM_HOME, false)
            requireActivity().onBackPressed()
        }
    }

    /**
     * If the record is absent, the safe call skips the configuration write and only the preference
     * is stored. Failures are printed and swallowed, so the calling navigation still proceeds.
     */
    private fun updateValues() {
        try {
            HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.HUMIDITY_SMART_FUNCTION)?.value = binding.switchHumidSmart.isChecked
            AppPref.setValue(requireActivity(), AppConstants.HUMID_SMART_FUNCTION, binding.switchHumidSmart.isChecked)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
