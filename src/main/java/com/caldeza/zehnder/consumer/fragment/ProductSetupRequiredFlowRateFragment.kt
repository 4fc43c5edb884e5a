/*
 * Lets the user pick the trickle and boost flow rates during product setup on two bars, keeps
 * trickle strictly below boost, and saves the pair. init sets the bars' ranges from the airflow
 * sensor record and attaches one listener per bar. It then calls setExistingValues, which loads
 * starting values from a configuration or from saved preferences, clamps them and replays each
 * listener. The listeners and setExistingValues share trickleRateValue and boostRateValue, and
 * each listener reads the other bar's value to keep the order. Both buttons call updateValues,
 * which writes the pair back to the updated configuration and preferences, before leaving the
 * screen.
 */
package com.caldeza.zehnder.consumer.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.caldeza.zehnder.consumer.R
import com.caldeza.zehnder.consumer.activity.HomeActivity
import com.caldeza.zehnder.consumer.databinding.FragmentProductSetupRequiredFlowRateBinding
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName
import com.caldeza.zehnder.consumer.utils.AppConstants
import com.caldeza.zehnder.consumer.utils.AppPref

/**
 * This screen that we can set/see the minimum and maximum flow rate of the product
 * */
class ProductSetupRequiredFlowRateFragment : BaseFragment(), View.OnClickListener {
    private var _binding: FragmentProductSetupRequiredFlowRateBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is nulled in
     * onDestroyView and the !! would throw after that.
     */
    private val binding get() = _binding!!


    /**
     * These hold the values last shown on the bars. updateValues writes them out, and the
     * listeners keep trickleRateValue strictly below boostRateValue.
     */
    private var trickleRateValue: Int = 5
    private var boostRateValue: Int = 5
    /**
     * When true, both bars run from 5 to 20 and values use the R.string.ls format. When false,
     * values are shown as a percentage.
     */
    private var airflowSensor: Boolean = false
    /**
     * These are kept as fields so setExistingValues can call them directly. They are assigned in
     * init before setExistingValues runs.
     */
    private lateinit var onTrickleSeekBarChangeListener: SeekBar.OnSeekBarChangeListener
    private lateinit var onBoostSeekBarChangeListener: SeekBar.OnSeekBarChangeListener

    companion object {

        /**
         * This method used to generate the instance of the class
         * @return instance of the class
         * */
        @JvmStatic
        fun newInstance(): ProductSetupRequiredFlowRateFragment {
            return ProductSetupRequiredFlowRateFragment()
        }
    }

    /**
     * This method assign the views to their respective variables and perform operation which will be required on create operation
     * */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProductSetupRequiredFlowRateBinding.inflate(inflater, container, false)
        bindView(binding)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (activity as HomeActivity).hideHeaderText()
    }

    /**
     * Exactly one of the help guide and the flow rate header is visible after each call.
     */
    fun showHelpGuide(isVisibleHelpGuide: Boolean) {
        if (isVisibleHelpGuide) {
            binding.rlHelpGuide.visibility = View.VISIBLE
            binding.rlFlowRateHeader.visibility = View.GONE
        } else {
            binding.rlHelpGuide.visibility = View.GONE
            binding.rlFlowRateHeader.visibility = View.VISIBLE
        }

    }

    /**
     * This method will be used to get the only the initialized values or views which will be used in the further operations
     * */
    override fun init() {
        binding.seekbarTrickle.setIsCircleDisplay(true)
        binding.seekbarTrickle.invalidate()

        binding.seekbarBoost.setIsCircleDisplay(true)
        binding.seekbarBoost.invalidate()

        // A missing configuration or record counts as no sensor.
        airflowSensor =
            HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_SENSOR)?.value == true


        if (airflowSensor) {
            binding.seekbarTrickle.min = 5
            binding.seekbarTrickle.max = 20
            binding.seekbarBoost.min = 5
            binding.seekbarBoost.max = 20
        }

        onTrickleSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int, fromUser: Boolean
            ) {
                // Setting progress in code also calls this method when the value changes. The
                // trickle-below-boost correction below therefore runs again with the corrected
                // value.
                binding.seekbarTrickle.invalidate()
                val thumb: Rect = binding.seekbarTrickle.thumb.bounds
                // Moves the indicator label by the thumb's left offset plus the bar's left edge,
                // so the label follows the thumb.
                binding.tvTrickleIndicator.x =
                    (binding.seekbarTrickle.left + thumb.left).toFloat()

                trickleRateValue = progress

                // Trickle may not reach boost. For example, with boost at 10, dragging trickle to
                // 12 sets the bar and value to 9.
                if(trickleRateValue >= boostRateValue) {
                    binding.seekbarTrickle.progress = boostRateValue-1
                    trickleRateValue = boostRateValue-1
                }

                if (airflowSensor) {
                    binding.tvTrickleRateValue.text = getString(R.string.ls,trickleRateValue.toString())
                } else {
                    binding.tvTrickleRateValue.text = "$trickleRateValue %"
                }

                binding.tvTrickleIndicator.text = trickleRateValue.toString()

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }
        binding.seekbarTrickle.setOnSeekBarChangeListener(onTrickleSeekBarChangeListener)

        onBoostSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int, fromUser: Boolean
            ) {
                binding.seekbarBoost.invalidate()
                val thumb: Rect = binding.seekbarBoost.thumb.bounds
                binding.tvBoostIndicator.x =
                    (binding.seekbarBoost.left + thumb.left).toFloat()

                boostRateValue = progress

                // Boost must stay above trickle. For example, with trickle at 9, dragging boost to
                // 8 sets the bar and value to 10.
                if(boostRateValue <= trickleRateValue) {
                    binding.seekbarBoost.progress = trickleRateValue+1
                    boostRateValue = trickleRateValue+1
                }

                if (airflowSensor) {
                    binding.tvBoostRateValue.text = getString(R.string.ls,boostRateValue.toString())
                } else {
                    binding.tvBoostRateValue.text = "$boostRateValue %"
                }

                binding.tvBoostIndicator.text = boostRateValue.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }
        binding.seekbarBoost.setOnSeekBarChangeListener(onBoostSeekBarChangeListener)

        setExistingValues()
    }

    /**
     * This method used to register the click listener if our view has */
    override fun setViewOnClickListener() {
        binding.btnBack.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
    }

    /**
     * The value source depends on two preference flags. In edit mode, values come from preferences
     * saved by updateValues. When coming from home, they come from the active configuration;
     * otherwise they come from the updated configuration.
     */
    private fun setExistingValues() {
        try {
            val existingValueA = HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.AIRFLOW_RATE_A
            )

            val existingValueB = HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.AIRFLOW_RATE_B
            )

            if(!AppPref.getValue(requireActivity(),AppConstants.IS_EDIT,false)){
                if (AppPref.getValue(
                        requireActivity(),
                        AppConstants.IS_FROM_HOME,
                        false
                    )
                ) {
                    // If the configuration or the record is missing, casting null to Int throws.
                    // The catch block then loads the values from preferences instead.
                    trickleRateValue = HomeActivity.activeConfiguration?.getConfigurationRecord(
                        ConfigurationRecordName.AIRFLOW_RATE_A
                    )?.value as Int
                    boostRateValue = HomeActivity.activeConfiguration?.getConfigurationRecord(
                        ConfigurationRecordName.AIRFLOW_RATE_B
                    )?.value as Int
                } else {
                    trickleRateValue = existingValueA?.value as Int
                    boostRateValue = existingValueB?.value as Int
                }
            }else{
                trickleRateValue =
                    AppPref.getValue(requireActivity(), AppConstants.TRICKLE_RATE, 4)
                boostRateValue = AppPref.getValue(requireActivity(), AppConstants.BOOST_RATE, 5)
            }


            // Without the sensor only the upper bound is clamped here; values below the bar's
            // minimum are left to the SeekBar.
            if (airflowSensor) {

                if (trickleRateValue > 20) {
                    trickleRateValue = 20
                }

                if (boostRateValue > 20) {
                    boostRateValue = 20
                }

                // Below the bars' minimum of 5, trickle starts at it and boost above it, as the
                // listeners keep trickle strictly below boost.
                if (trickleRateValue < 5) {
                    trickleRateValue = 5
                }

                // For example, a stored trickle of 3 becomes 5 and a boost of 4 or 5 becomes 6.
                if (boostRateValue <= 5) {
                    boostRateValue = trickleRateValue + 1
                }

            } else {
                if (trickleRateValue > 100) {
                    trickleRateValue = 100
                }

                if (boostRateValue > 100) {
                    boostRateValue = 100
                }
            }

            // Trickle is set first, while boostRateValue already holds the loaded boost. The
            // listener's check is therefore made against the final boost, not the default.
            binding.seekbarTrickle.progress = trickleRateValue

            // Posting replays the listener later on the UI thread. The indicator is then placed
            // from the thumb's bounds and the text is set even if the progress did not change,
            // when setting progress would not call the listener.
            binding.seekbarTrickle.post {
                onTrickleSeekBarChangeListener.onProgressChanged(
                    binding.seekbarTrickle,
                    binding.seekbarTrickle.progress, false
                )
            }

            binding.seekbarBoost.progress = boostRateValue
            binding.seekbarBoost.post {
                onBoostSeekBarChangeListener.onProgressChanged(
                    binding.seekbarBoost,
                    binding.seekbarBoost.progress, false
                )
            }
        }catch (e: Exception){
            // This fallback covers any failure while loading, such as a missing record. It reads
            // saved preferences with defaults of 4 and 5, then applies the same clamping and bar
            // updates as the main path.
            trickleRateValue = AppPref.getValue(requireActivity(), AppConstants.TRICKLE_RATE, 4)
            boostRateValue = AppPref.getValue(requireActivity(), AppConstants.BOOST_RATE, 5)

            if (airflowSensor) {

                if (trickleRateValue > 20) {
                    trickleRateValue = 20
                }

                if (boostRateValue > 20) {
                    boostRateValue = 20
                }

                // Below the bars' minimum of 5, trickle starts at it and boost above it, as the
                // listeners keep trickle strictly below boost.
                if (trickleRateValue < 5) {
                    trickleRateValue = 5
                }

                if (boostRateValue <= 5) {
                    boostRateValue = trickleRateValue + 1
                }

            } else {
                if (trickleRateValue > 100) {
                    trickleRateValue = 100
                }

                if (boostRateValue > 100) {
                    boostRateValue = 100
                }
            }

            binding.seekbarTrickle.progress = trickleRateValue
            binding.seekbarTrickle.post {
                onTrickleSeekBarChangeListener.onProgressChanged(
                    binding.seekbarTrickle,
                    binding.seekbarTrickle.progress, false
                )
            }

            binding.seekbarBoost.progress = boostRateValue
            binding.seekbarBoost.post {
                onBoostSeekBarChangeListener.onProgressChanged(
                    binding.seekbarBoost,
                    binding.seekbarBoost.progress, false
                )
            }

            // The trace is printed only after the fallback values are on the bars, so the screen
            // still shows usable values.
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the destroyed views be released while the fragment
        // instance stays alive.
        _binding = null
    }

    override fun onClick(view: View) {
        // Both buttons save the current pair and clear the edit flag. The next visit then loads
        // from a configuration rather than from preferences, unless the flag is set again.
        if (view == binding.btnNext) {
            updateValues()
            AppPref.setValue(requireActivity(),AppConstants.IS_EDIT,false)
            (activity as HomeActivity).addFragment(
                ProductSetupNonDisturbanceOptionsFragment.newInstance()
            )
        } else if (view == binding.btnBack) {
            updateValues()
            AppPref.setValue(requireActivity(),AppConstants.IS_EDIT,false)
            requireActivity().onBackPressed()
        }
    }

    /**
     * The values go to the updated configuration's records and to preferences. The preference copy
     * is what setExistingValues reads in edit mode or after a failure.
     */
    private fun updateValues() {
        try {
            val updatedValueA = HomeActivity.updatedConfiguration?.getConfigurationRecord(
                ConfigurationRecordName.AIRFLOW_RATE_A
            )

            val updatedValueB =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(
                    ConfigurationRecordName.AIRFLOW_RATE_B
                )

            // Missing records are skipped through the safe calls, but the preference writes below
            // still run.
            updatedValueA?.setValue(trickleRateValue)
            updatedValueB?.setValue(boostRateValue)

            AppPref.setValue(requireActivity(),AppConstants.TRICKLE_RATE,trickleRateValue)
            AppPref.setValue(requireActivity(),AppConstants.BOOST_RATE,boostRateValue)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
