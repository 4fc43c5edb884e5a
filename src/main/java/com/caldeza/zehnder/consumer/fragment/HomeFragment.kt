/*
 * Shows the home screen's main menu. It prints the serial number from HomeActivity's shared
 * updatedConfiguration and turns each of three buttons into navigation to another fragment.
 * Navigation happens only after the menu's exit animation runs. onResume replays the entry
 * animation on every resume, so the menu comes back whenever this fragment becomes active again.
 */
package com.caldeza.zehnder.consumer.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.caldeza.zehnder.consumer.R
import com.caldeza.zehnder.consumer.activity.HomeActivity
import com.caldeza.zehnder.consumer.customviews.CustomAnimator
import com.caldeza.zehnder.consumer.interfaces.CustomAnimatorListener
import com.caldeza.zehnder.consumer.databinding.FragmentHomeBinding
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName
import com.caldeza.zehnder.consumer.utils.AppConstants
import com.caldeza.zehnder.consumer.utils.AppPref
import com.caldeza.zehnder.consumer.utils.Utils.convertDpToPixel
import kotlin.math.roundToInt

class HomeFragment : BaseFragment(), View.OnClickListener {

    private var _binding: FragmentHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the non-null
     * assertion throws.
     */
    private val binding get() = _binding!!

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        bindView(binding)
        return binding.root
    }

    override fun init() {
        // Requires updatedConfiguration to hold a PRODUCT_SERIAL_NO record whose value is an Int.
        // A missing configuration, a missing record or another value type makes the cast throw.
        binding.tvProductNumber.text =
            getString(
                R.string.serial_number_value,
                (HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.PRODUCT_SERIAL_NO)?.value as Int).toString()
            )
        Log.e("test", "activeConfiguration: ${HomeActivity.activeConfiguration?.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_A)?.value}")
        Log.e("test", "updatedConfiguration: ${HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_A)?.value}")
    }

    override fun setViewOnClickListener() {
        binding.btnProductSetup.setOnClickListener(this)
        binding.btnProductInfo.setOnClickListener(this)
        binding.btnTechnicalAssistance.setOnClickListener(this)
    }

    /**
     * The when matches the clicked view against the bound buttons by equality; any other view
     * falls through and nothing happens.
     */
    override fun onClick(view: View) {
        when (view) {
            binding.btnProductSetup -> {
                hideMainMenu {
                    // The flag is stored inside the animation callback, so it is set only when the
                    // setup flow is actually entered, just before the fragment is added.
                    AppPref.setValue(requireActivity(), AppConstants.IS_FROM_HOME, true)
                    // A commissioned unit goes to the non-disturbance options, otherwise (also
                    // when the LOCAL_COMMISSIONED record is absent) to the required flow rate step.
                    if (HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.LOCAL_COMMISSIONED)?.value == true) {
                        (activity as HomeActivity).addFragment(
                            ProductSetupNonDisturbanceOptionsFragment.newInstance()
                        )
                    } else {
                        (activity as HomeActivity).addFragment(
                            ProductSetupRequiredFlowRateFragment.newInstance()
                        )
                    }
                }
            }
            binding.btnProductInfo -> {
                hideMainMenu {
                    (activity as HomeActivity).addFragment(ProductInfoFragment.newInstance())
                }
            }
            binding.btnTechnicalAssistance -> {
                hideMainMenu {
                    (activity as HomeActivity).addFragment(TechnicalAssistanceFragment.newInstance())
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released; any later use of
        // binding throws until onCreateView runs again.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as HomeActivity).hideHeaderText()
        // Restores the panels that hideMainMenu moved away, so returning to this fragment shows
        // the full menu again.
        showMainMenu()
    }

    /**
     * The caller's listener goes only to the device image animation; the text fade and the three
     * panel slides get null listeners. Panels get the third arguments 0, 300 and 600 from
     * technical assistance up to product setup, the reverse order of showMainMenu.
     */
    private fun hideMainMenu(listener: CustomAnimatorListener? = null) {

        CustomAnimator.animateAlpha(binding.tvProductNumber, 0.0f, 0, 400, null, null)

        // The panels move right by the pixel value of 1000 dp while the device image goes the
        // opposite way (-1000 dp). Here the value is rounded, whereas showMainMenu truncates with
        // toInt.
        val margin = convertDpToPixel(1000.0f, requireContext()).roundToInt()

        CustomAnimator.animateMargin(
            binding.rlTechnicalAssistance,
            CustomAnimator.Margin.LEFT,
            margin,
            0,
            750,
            null,
            null
        )

        CustomAnimator.animateMargin(binding.rlProductInfo, CustomAnimator.Margin.LEFT, margin, 300, 750, null, null)

        CustomAnimator.animateMargin(binding.rlProductSetup, CustomAnimator.Margin.LEFT, margin, 600, 750, null, null)

        CustomAnimator.animateMargin(
            binding.rlDeviceImage,
            CustomAnimator.Margin.LEFT,
            convertDpToPixel(-1000.0f, requireContext()).toInt(),
            400,
            500,
            null,
            listener
        )
    }

    /**
     * Uses the eight-argument animateMargin form with both the off-screen margin and 0. The panels
     * get third-from-last arguments 200, 500 and 800 from product setup to technical assistance.
     */
    private fun showMainMenu() {

        CustomAnimator.animateMargin(
            binding.rlDeviceImage,
            CustomAnimator.Margin.LEFT,
            convertDpToPixel(-1000.0f, requireContext()).toInt(),
            0,
            0,
            500,
            null,
            null
        )

        val margin =
            convertDpToPixel(1000.0f, requireContext()).toInt()

        CustomAnimator.animateMargin(binding.rlProductSetup, CustomAnimator.Margin.LEFT, margin, 0, 200, 750, null, null)

        CustomAnimator.animateMargin(binding.rlProductInfo, CustomAnimator.Margin.LEFT, margin, 0, 500, 750, null, null)

        CustomAnimator.animateMargin(
            binding.rlTechnicalAssistance,
            CustomAnimator.Margin.LEFT,
            margin,
            0,
            800,
            750,
            null,
            null
        )

        // Fades the serial number text from 0 to 1, reversing the fade in hideMainMenu.
        CustomAnimator.animateAlpha(binding.tvProductNumber, 0.0f, 1.0f, 1400, 400, null, null)

    }
}
