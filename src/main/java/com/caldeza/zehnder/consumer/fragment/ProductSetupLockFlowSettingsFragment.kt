/*
 * A settings screen in the product setup flow where the user turns PIN protection on or off and
 * types a four-digit PIN into four one-character boxes. When the view is built, setExistingValues
 * fills the switch and boxes from the active configuration, the updated configuration or AppPref,
 * chosen by the IS_EDIT and IS_FROM_HOME flags. A valid stored PIN is shown only as "****", never
 * as digits. Text watchers move focus forward as each box fills, and key listeners move focus back
 * when delete is pressed. Back and Next both save through updateValues, set IS_EDIT and then leave
 * the screen.
 */
package com.caldeza.zehnder.consumer.fragment

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.caldeza.zehnder.consumer.R
import com.caldeza.zehnder.consumer.activity.HomeActivity
import com.caldeza.zehnder.consumer.customviews.CustomEditText
import com.caldeza.zehnder.consumer.databinding.FragmentProductSetupLockFlowSettingsBinding
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName
import com.caldeza.zehnder.consumer.utils.AppConstants
import com.caldeza.zehnder.consumer.utils.AppPref
import com.caldeza.zehnder.consumer.utils.Extensions.showToast
import com.caldeza.zehnder.consumer.utils.Utils
import kotlin.jvm.JvmStatic

class ProductSetupLockFlowSettingsFragment : BaseFragment(), View.OnClickListener {
    /**
     * Assigned on every getFullPin call and read only there, so it never holds a value that lasts
     * between calls.
     */
    lateinit private var pin: String
    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter's !! throws if the
     * views are used outside that window.
     */
    private var _binding: FragmentProductSetupLockFlowSettingsBinding? = null

    private val binding get() = _binding!!
    companion object {
        @JvmStatic
        fun newInstance(): ProductSetupLockFlowSettingsFragment {
            val fragment = ProductSetupLockFlowSettingsFragment()
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment returns the root and the framework
        // attaches it to the container.
        _binding = FragmentProductSetupLockFlowSettingsBinding.inflate(inflater, container, false)
        bindView(binding)
        return binding.root
    }

    override fun onResume() {
        // Runs on every resume so the header stays hidden after returning from a pushed fragment.
        // The casts require a live HomeActivity host.
        super.onResume()
        (activity as HomeActivity?)!!.hideHeaderText()
    }

    /**
     * Exactly one of the two panels is visible after the call: either the help guide or the lock
     * settings.
     */
    fun showHelpGuide(isVisibleHelpGuide: Boolean) {
        if (isVisibleHelpGuide) {
            binding.rlHelpGuide.visibility = View.VISIBLE
            binding.rlLockFlowSettings.visibility = View.GONE

        } else {
            binding.rlHelpGuide.visibility = View.GONE
            binding.rlLockFlowSettings.visibility = View.VISIBLE
        }
    }

    override fun init() {
        // Registered before setExistingValues so that restoring a checked state there also runs
        // this listener and reveals the PIN boxes. CompoundButton only calls it when the checked
        // state actually changes.
        binding.switchPinProtection.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.rlPinView.visibility= View.VISIBLE
                // Focus and keyboard are requested only when the first box is empty. A masked
                // "****" or a partly typed PIN leaves focus where it is.
                if(binding.layoutPinView.etFirstNumberPin.text.toString().isBlank())
                    setEditTextFocus()
            } else {
                binding.rlPinView.visibility = View.GONE
                // Turning protection off clears all four boxes. This makes getFullPin return "",
                // so getPinFromDisplay gives -2 rather than keeping the old PIN through the mask.
                // Each clear also fires that box's watcher, which resets its tint to white.
                Utils.hideKeyboard(requireContext(),binding.rlPinView)//pin view
                binding.layoutPinView.etFirstNumberPin.setText("")
                binding.layoutPinView.etSecondNumberPin.setText("")
                binding.layoutPinView.etThirdNumberPin.setText("")
                binding.layoutPinView.etFourthNumberPin.setText("")

            }
        }
        // Runs before the watchers and key listeners below are attached, so its setText calls do
        // not trigger any focus jumps.
        setExistingValues()

        // Each watcher gets the four box ids so it can tell which box it serves, plus its own box
        // and the next one. The fourth box has no next box because filling it hides the keyboard
        // instead.
        binding.layoutPinView.etFirstNumberPin.addTextChangedListener(
            GenericTextWatcher(
                requireContext(),binding.rlPinView,//pin view
                binding.layoutPinView.etFirstNumberPin.id, binding.layoutPinView.etSecondNumberPin.id, binding.layoutPinView.etThirdNumberPin.id,
                binding.layoutPinView.etFourthNumberPin.id,
                binding.layoutPinView.etFirstNumberPin, binding.layoutPinView.etSecondNumberPin
            )
        )
        binding.layoutPinView.etSecondNumberPin.addTextChangedListener(
            GenericTextWatcher(
                requireContext(),binding.rlPinView,//pin view
                binding.layoutPinView.etFirstNumberPin.id, binding.layoutPinView.etSecondNumberPin.id, binding.layoutPinView.etThirdNumberPin.id,
                binding.layoutPinView.etFourthNumberPin.id,
                binding.layoutPinView.etSecondNumberPin, binding.layoutPinView.etThirdNumberPin
            )
        )
        binding.layoutPinView.etThirdNumberPin.addTextChangedListener(
            GenericTextWatcher(
                requireContext(),binding.rlPinView,//pin view
                binding.layoutPinView.etFirstNumberPin.id, binding.layoutPinView.etSecondNumberPin.id, binding.layoutPinView.etThirdNumberPin.id,
                binding.layoutPinView.etFourthNumberPin.id,
                binding.layoutPinView.etThirdNumberPin, binding.layoutPinView.etFourthNumberPin
            )
        )
        binding.layoutPinView.etFourthNumberPin.addTextChangedListener(
            GenericTextWatcher(
                requireContext(),binding.rlPinView,//pin view
                binding.layoutPinView.etFirstNumberPin.id, binding.layoutPinView.etSecondNumberPin.id, binding.layoutPinView.etThirdNumberPin.id,
                binding.layoutPinView.etFourthNumberPin.id,
                binding.layoutPinView.etFourthNumberPin, null
            )
        )

        // Each key listener receives the first box's id as the point where backward movement
        // stops. For that reason the first box has no previous box.
        binding.layoutPinView.etFirstNumberPin.setOnKeyListener(
            GenericKeyEvent(
                binding.layoutPinView.etFirstNumberPin.id,
                binding.layoutPinView.etFirstNumberPin, null
            )
        )
        binding.layoutPinView.etSecondNumberPin.setOnKeyListener(
            GenericKeyEvent(
                binding.layoutPinView.etFirstNumberPin.id,
                binding.layoutPinView.etSecondNumberPin, binding.layoutPinView.etFirstNumberPin
            )
        )
        binding.layoutPinView.etThirdNumberPin.setOnKeyListener(
            GenericKeyEvent(
                binding.layoutPinView.etFirstNumberPin.id,
                binding.layoutPinView.etThirdNumberPin, binding.layoutPinView.etSecondNumberPin
            )
        )
        binding.layoutPinView.etFourthNumberPin.setOnKeyListener(
            GenericKeyEvent(
                binding.layoutPinView.etFirstNumberPin.id,
                binding.layoutPinView.etFourthNumberPin, binding.layoutPinView.etThirdNumberPin
            )
        )

    }

    /**
     * Both buttons are routed to this fragment's onClick.
     */
    override fun setViewOnClickListener() {
        binding.btnBack.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
    }

    /**
     * Fills the switch and the four boxes from one of three sources. When not editing and arriving
     * from home, it uses activeConfiguration. When not editing otherwise, it uses
     * updatedConfiguration. When editing after Back, it uses the AppPref copy that updateValues
     * wrote.
     */
    private fun setExistingValues() {
        try {
            val lockStatusRecord =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.LOCK_STATUS)
            val pinRecord =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.PIN)

            // The active configuration's lock status and PIN are stored under OLD_ keys on every
            // call. If a record or its value is missing, the non-null cast throws and the catch
            // branch below fills the view from AppPref instead.
            AppPref.setValue(
                requireActivity(),
                AppConstants.OLD_LOCK_STATUS_RECORD,
                HomeActivity.activeConfiguration?.getConfigurationRecord(ConfigurationRecordName.LOCK_STATUS)?.value as Boolean
            )
            AppPref.setValue(
                requireActivity(),
                AppConstants.OLD_PIN,
                HomeActivity.activeConfiguration?.getConfigurationRecord(ConfigurationRecordName.PIN)?.value as Int
            )

            // IS_EDIT is set to true by Back and to false by Next in onClick.
            if(!AppPref.getValue(requireActivity(),AppConstants.IS_EDIT,false)) {
                if (AppPref.getValue(requireActivity(),AppConstants.IS_FROM_HOME,false)) {
                    val pinValue = HomeActivity.activeConfiguration?.getConfigurationRecord(
                        ConfigurationRecordName.PIN
                    )?.value as Int
                    val lockStatus = HomeActivity.activeConfiguration?.getConfigurationRecord(
                        ConfigurationRecordName.LOCK_STATUS
                    )?.value as Boolean
                    // The mask is shown only when the lock is on and the PIN is in 1..9999. For
                    // example, lock on with PIN 0, or lock off with PIN 427, both give empty
                    // boxes.
                    if (lockStatus && pinValue > 0 && pinValue <= 9999) {
                        binding.layoutPinView.etFirstNumberPin.setText("*")
                        binding.layoutPinView.etSecondNumberPin.setText("*")
                        binding.layoutPinView.etThirdNumberPin.setText("*")
                        binding.layoutPinView.etFourthNumberPin.setText("*")
                    } else {
                        binding.layoutPinView.etFirstNumberPin.setText("")
                        binding.layoutPinView.etSecondNumberPin.setText("")
                        binding.layoutPinView.etThirdNumberPin.setText("")
                        binding.layoutPinView.etFourthNumberPin.setText("")
                    }
                    binding.switchPinProtection.isChecked =
                        HomeActivity.activeConfiguration?.getConfigurationRecord(
                            ConfigurationRecordName.LOCK_STATUS
                        )?.value as Boolean
                } else {
                    val pinValue = pinRecord?.value as Int
                    val lockStatus = lockStatusRecord?.value as Boolean
                    if (lockStatus && pinValue > 0 && pinValue <= 9999) {
                        binding.layoutPinView.etFirstNumberPin.setText("*")
                        binding.layoutPinView.etSecondNumberPin.setText("*")
                        binding.layoutPinView.etThirdNumberPin.setText("*")
                        binding.layoutPinView.etFourthNumberPin.setText("*")
                    } else {
                        binding.layoutPinView.etFirstNumberPin.setText("")
                        binding.layoutPinView.etSecondNumberPin.setText("")
                        binding.layoutPinView.etThirdNumberPin.setText("")
                        binding.layoutPinView.etFourthNumberPin.setText("")
                    }
                    binding.switchPinProtection.isChecked = lockStatusRecord?.value as Boolean
                }
            }else{
                // Reads the PIN and lock status that updateValues saved to AppPref. A stored -2 or
                // 0 fails the range test and leaves the boxes empty.
                if(AppPref.getValue(requireActivity(),AppConstants.PIN,0)>0 && AppPref.getValue(requireActivity(),AppConstants.PIN,0)<=9999 && AppPref.getValue(requireActivity(),AppConstants.LOCK_STATUS_RECORD,false)) {
                    binding.layoutPinView.etFirstNumberPin.setText("*")
                    binding.layoutPinView.etSecondNumberPin.setText("*")
                    binding.layoutPinView.etThirdNumberPin.setText("*")
                    binding.layoutPinView.etFourthNumberPin.setText("*")
                }else{
                    binding.layoutPinView.etFirstNumberPin.setText("")
                    binding.layoutPinView.etSecondNumberPin.setText("")
                    binding.layoutPinView.etThirdNumberPin.setText("")
                    binding.layoutPinView.etFourthNumberPin.setText("")
                }

                binding.switchPinProtection.isChecked = AppPref.getValue(requireActivity(),AppConstants.LOCK_STATUS_RECORD,false)
            }
        }
        catch (e:Exception)
        {

            // Here the PIN default is 1234 instead of the 0 used above. So when no PIN key is
            // stored but LOCK_STATUS_RECORD is true, the boxes still show the mask.
            if(AppPref.getValue(requireActivity(),AppConstants.PIN,1234)>0 && AppPref.getValue(requireActivity(),AppConstants.PIN,1234)<=9999 && AppPref.getValue(requireActivity(),AppConstants.LOCK_STATUS_RECORD,false)) {
                binding.layoutPinView.etFirstNumberPin.setText("*")
                binding.layoutPinView.etSecondNumberPin.setText("*")
                binding.layoutPinView.etThirdNumberPin.setText("*")
                binding.layoutPinView.etFourthNumberPin.setText("*")
            }else{
                binding.layoutPinView.etFirstNumberPin.setText("")
                binding.layoutPinView.etSecondNumberPin.setText("")
                binding.layoutPinView.etThirdNumberPin.setText("")
                binding.layoutPinView.etFourthNumberPin.setText("")
            }

            binding.switchPinProtection.isChecked = AppPref.getValue(requireActivity(),AppConstants.LOCK_STATUS_RECORD,false)
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * onClick method of this class
     */
    override fun onClick(view: View) {
        if (view == binding.btnNext) {
            // Next is blocked while protection is on and the boxes hold neither four digits nor
            // the masked existing PIN, which getPinFromDisplay gives as -2.
            if(binding.switchPinProtection.isChecked&&getPinFromDisplay(0)==-2){
                showToast(getString(R.string.err_pin_enter))
            }
            else{
                // Clears IS_EDIT so that the next time this screen is built it reads from the
                // configuration again, then pushes the summary screen.
                Utils.hideKeyboard(requireContext(), binding.btnNext)
                updateValues()
                AppPref.setValue(requireActivity(),AppConstants.IS_EDIT,false)
                (activity as HomeActivity?)!!.addFragment(ProductSetupSummaryFragment.newInstance())
            }

        } else if (view == binding.btnBack) {
            // Back saves the current entry without checking it, unlike Next. Setting IS_EDIT true
            // and IS_FROM_HOME false makes the next setExistingValues read the AppPref copy.
            Utils.hideKeyboard(requireContext(), binding.btnBack)
            updateValues()
            AppPref.setValue(requireActivity(),AppConstants.IS_EDIT,true)
            AppPref.setValue(requireActivity(),AppConstants.IS_FROM_HOME,false)
            requireActivity().onBackPressed()
        }
    }

    /**
     * Writes the switch state into the updated configuration record and into AppPref, then the
     * PIN. If pinRecord is null, the Int cast throws after the lock status is already saved, and
     * the exception is only printed.
     */
    private fun updateValues() {
        try {
            val lockStatusRecord =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.LOCK_STATUS)
            val pinRecord =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.PIN)
            lockStatusRecord?.value = binding.switchPinProtection.isChecked
            AppPref.setValue(requireActivity(),
                AppConstants.LOCK_STATUS_RECORD,
                binding.switchPinProtection.isChecked
            )

            // With protection on, the record's current value is passed as lastPin, so an untouched
            // "****" keeps the stored PIN and typed "0427" stores 427. A partial entry such as
            // "12" stores -2, since Back does not check it.
            if (binding.switchPinProtection.isChecked)
                pinRecord?.value = getPinFromDisplay(pinRecord?.value as Int)
            // With protection off the boxes were cleared, so "" gives -2 here. In that case
            // AppPref stores -2 while the record keeps its old value.
            AppPref.setValue(requireActivity(),AppConstants.PIN, getPinFromDisplay(pinRecord?.value as Int))
        }
        catch (e:Exception)
        {
            e.printStackTrace()
        }
    }

    private fun getPinFromDisplay(lastPin: Int): Int {
        // The four boxes concatenated give the PIN: "****" is the masked placeholder for an
        // existing PIN and keeps lastPin; four real digits parse as the PIN (e.g. "0427" gives
        // 427); anything else, such as "12" or "9***" from a partly filled entry, yields -2.
        return if (getFullPin() == "****") lastPin else if (getFullPin().matches(Regex("\\d{4}"))) getFullPin().toInt() else -2
    }

    /**
     * This method is to focus on the PIN Edit text.
     */
    private fun setEditTextFocus() {
        // Posting with zero delay runs the request after the current message. By then the
        // visibility change made by the switch listener has been processed.
        binding.layoutPinView.etFirstNumberPin.postDelayed(Runnable {
            binding.layoutPinView.etFirstNumberPin!!.requestFocus()
            Utils.showKeyboard(requireContext(), binding.layoutPinView.etFirstNumberPin!!)
        },
            0
        )
    }

    /**
     * Each box is trimmed and the four are concatenated, so empty boxes add nothing. For example,
     * "1", "", "3", "" gives "13", which is not four digits.
     */
    private fun getFullPin(): String {
        pin =
            binding.layoutPinView.etFirstNumberPin.text.toString().trim() + binding.layoutPinView.etSecondNumberPin.text.toString()
                .trim() +
                    binding.layoutPinView.etThirdNumberPin.text.toString()
                        .trim() + binding.layoutPinView.etFourthNumberPin.text.toString().trim()
        return pin
    }
    /**
     * All four branches behave the same way except the last. One character moves focus to the next
     * box and makes the underline transparent, while any other length (such as 0 after a delete)
     * tints it white. The fourth box hides the keyboard through pinView instead of moving focus.
     * nextView must be non-null for the first three boxes, or the !! throws.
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
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable) {
            val text = editable.toString()
            when (currentView.id) {
                editTextView1 -> if (text.length == 1) {
                    nextView!!.requestFocus()
                    currentView.setBackgroundTintList(ColorStateList.valueOf( ContextCompat.getColor(context,R.color.transparent)))
                }else
                    currentView.setBackgroundTintList(ColorStateList.valueOf( ContextCompat.getColor(context,R.color.white)))
                editTextView2 -> if (text.length == 1) {
                    nextView!!.requestFocus()
                    currentView.setBackgroundTintList(ColorStateList.valueOf( ContextCompat.getColor(context,R.color.transparent)))
                }else
                    currentView.setBackgroundTintList(ColorStateList.valueOf( ContextCompat.getColor(context,R.color.white)))
                editTextView3 -> if (text.length == 1) {
                    nextView!!.requestFocus()
                    currentView.setBackgroundTintList(ColorStateList.valueOf( ContextCompat.getColor(context,R.color.transparent)))
                }else
                    currentView.setBackgroundTintList(ColorStateList.valueOf( ContextCompat.getColor(context,R.color.white)))
                editTextView4 -> if (text.length == 1) {
                    Utils.hideKeyboard(context,pinView)
                    currentView.setBackgroundTintList(ColorStateList.valueOf( ContextCompat.getColor(context,R.color.transparent)))
                }else
                    currentView.setBackgroundTintList(ColorStateList.valueOf( ContextCompat.getColor(context,R.color.white)))
            }

        }

    }
    /**
     * Handles backward movement on delete, because an empty box produces no text change that a
     * watcher could react to.
     */
    class GenericKeyEvent(
        private val editTextView1: Int,
        private val currentView: CustomEditText,
        private val previousView: CustomEditText?
    ) : View.OnKeyListener {
        /**
         * For example, with boxes "1", "2", "" and focus in the third, pressing delete clears the
         * second box and focuses it. That clear fires the second box's watcher, which turns its
         * tint white. The event is consumed only in this case.
         */
        override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                if (currentView.id != editTextView1 && currentView.text!!.length == 0) {
                    previousView!!.text = null
                    previousView.requestFocus()
                    return true
                }
            }
            // Returning false lets the edit text apply the delete itself, as it does for a
            // non-empty box or for the first box.
            return false
        }
    }
}
