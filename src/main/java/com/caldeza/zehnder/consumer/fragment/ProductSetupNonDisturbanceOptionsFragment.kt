/*
 * Shows and edits a delay value, a pair of restriction hours and a live switch on three seek bars,
 * inside HomeActivity. init builds the delay listener and setRangeSeekBar builds the two
 * restriction listeners and the shared slider. Only after that does setExistingValues load values,
 * because it posts calls into those lateinit listeners. Values come from
 * HomeActivity.activeConfiguration, HomeActivity.updatedConfiguration or AppPref, depending on the
 * IS_EDIT and IS_FROM_HOME flags, and are held in three fields that the listeners keep in step
 * with the bars. Next and Back both save the fields through updateValues before navigating.
 */
package com.caldeza.zehnder.consumer.fragment

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.core.content.ContextCompat

import com.caldeza.zehnder.consumer.R
import com.caldeza.zehnder.consumer.activity.HomeActivity
import com.caldeza.zehnder.consumer.databinding.FragmentProductSetupNonDisturbanceOptionsBinding
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName
import com.caldeza.zehnder.consumer.utils.AppConstants
import com.caldeza.zehnder.consumer.utils.AppPref
import com.caldeza.zehnder.consumer.utils.Utils

import kotlin.math.abs

/**
 * Implements View.OnClickListener itself, so the Back and Next buttons share one onClick, which
 * tells them apart by identity.
 */
class ProductSetupNonDisturbanceOptionsFragment : BaseFragment(), View.OnClickListener {
    /**
     * These three listeners are created in init and setRangeSeekBar rather than at construction,
     * since they read binding. They must exist before setExistingValues posts calls to them.
     */
    private lateinit var onBoostDelaySeekBarChangeListener: SeekBar.OnSeekBarChangeListener
    private lateinit var onBoostRestrictionASeekBarChangeListener: SeekBar.OnSeekBarChangeListener
    private lateinit var onBoostRestrictionBSeekBarChangeListener: SeekBar.OnSeekBarChangeListener
    /**
     * Set in onCreateView; the binding getter below throws if it is read before that.
     */
    private var _binding: FragmentProductSetupNonDisturbanceOptionsBinding? = null
    private val binding: FragmentProductSetupNonDisturbanceOptionsBinding get() = _binding!!
    /**
     * Any value below 1 is displayed as OFF. updateValues stores a negative value as 0, and 0 is
     * stored as 0 too.
     */
    private var boostDelayValue = -1
    /**
     * Start and end of the restriction range. -1 on both marks the off state, and updateValues
     * stores a pair that is negative on both sides as 0 and 0. They start at -2 and are
     * overwritten by setExistingValues.
     */
    private var boostRestrictionAValue = -2
    private var boostRestrictionBValue = -2

    /**
     * Takes no arguments; the fragment reads what it needs from HomeActivity's static
     * configurations and AppPref.
     */
    companion object {
        @JvmStatic
        fun newInstance(): ProductSetupNonDisturbanceOptionsFragment {
            return ProductSetupNonDisturbanceOptionsFragment()
        }
    }

    /**
     * Inflates without attaching, since the fragment manager adds the returned root to container
     * itself. bindView is handed the binding before the root is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProductSetupNonDisturbanceOptionsBinding.inflate(inflater, container, false)
        bindView(binding)
        return binding.root
    }

    /**
     * Casts the host to HomeActivity, so this fragment fails with ClassCastException in any other
     * activity.
     */
    override fun onResume() {
        super.onResume()
        (activity as HomeActivity).hideHeaderText()
    }

    /**
     * Swaps the help guide and the options panel so exactly one of them is visible. GONE rather
     * than INVISIBLE lets the visible one take the freed space.
     */
    fun showHelpGuide(isVisibleHelpGuide: Boolean) {
        if (isVisibleHelpGuide) {
            binding.rlHelpGuide.visibility = View.VISIBLE
            binding.rlNoDisturbanceOptions.visibility = View.GONE
        } else {
            binding.rlHelpGuide.visibility = View.GONE
            binding.rlNoDisturbanceOptions.visibility = View.VISIBLE
        }
    }

    /**
     * Styles the delay bar, builds its listener, then builds the restriction listeners in
     * setRangeSeekBar before attaching all three. setExistingValues runs last, so its posted
     * listener calls find every lateinit field set.
     */
    override fun init() {
        binding.seekbarBoostDelay.setOffValue(1)
        binding.seekbarBoostDelay.setOffColor(
            ContextCompat.getColor(
                requireContext(), R.color.second_order_color
            )
        )
        binding.seekbarBoostDelay.setBackGroundColor(
            ContextCompat.getColor(
                requireContext(), R.color.second_order_color
            )
        )
        binding.seekbarBoostDelay.setProgressColor(
            ContextCompat.getColor(
                requireContext(), R.color.second_order_color
            )
        )
        binding.seekbarBoostDelay.invalidate()
        onBoostDelaySeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
            // Runs on drags and also directly from setExistingValues with fromUser false. It
            // ignores fromUser, so both cases style the bar the same way.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.seekbarBoostDelay.invalidate()
                val thumbPosition = binding.seekbarBoostDelay.thumb.bounds
                // Moves the indicator label so it lines up with the thumb: the bar's left plus the
                // thumb bounds' left. For example, a bar at 40 px with the thumb at 120 px puts
                // the label at 160 px.
                binding.tvBoostDelayIndicator.x = (binding.seekbarBoostDelay.left + thumbPosition.left).toFloat()
                boostDelayValue = progress
                // Anything below 1, including 0, shows OFF on both labels and swaps in the off
                // thumb. For example, progress 0 gives OFF, while progress 15 gives the minutes
                // string filled with "15".
                if (boostDelayValue < 1) {
                    binding.tvBoostDelayValue.text = getString(R.string.OFF)
                    binding.tvBoostDelayIndicator.text = getString(R.string.OFF)
                    // SeekBar clamps this to its minimum, and any nested listener call still sees
                    // a value below 1, so it ends in this same branch.
                    binding.seekbarBoostDelay.progress = -2
                    binding.seekbarBoostDelay.setOffStrokeDisplay(true)
                    binding.seekbarBoostDelay.invalidate()
                    binding.seekbarBoostDelay.thumb = ContextCompat.getDrawable(
                        requireContext(), R.drawable.seekbar_thumb_off_state
                    )
                } else {
                    binding.seekbarBoostDelay.setOffStrokeDisplay(false)
                    binding.seekbarBoostDelay.invalidate()
                    binding.seekbarBoostDelay.thumb = ContextCompat.getDrawable(
                        requireContext(), R.drawable.seekbar_thumb_boost_delay
                    )
                    binding.tvBoostDelayValue.text = getString(R.string.minutes, boostDelayValue.toString())
                    binding.tvBoostDelayIndicator.text = boostDelayValue.toString()
                }
            }

            // Only progress changes matter here; touch start and stop need no handling.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        }
        // Must come before the next lines so the two restriction listener fields are initialised
        // before they are attached.
        setRangeSeekBar()
        binding.seekbarBoostDelay.setOnSeekBarChangeListener(onBoostDelaySeekBarChangeListener)
        binding.seekbarBoostRestrictionA.setOnSeekBarChangeListener(onBoostRestrictionASeekBarChangeListener)
        binding.seekbarBoostRestrictionB.setOnSeekBarChangeListener(onBoostRestrictionBSeekBarChangeListener)
        setExistingValues()
    }


    /**
     * Both buttons route to this fragment's onClick.
     */
    override fun setViewOnClickListener() {
        binding.btnBack.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
    }

    /**
     * Picks a source for the switch and the three values. Stored preferences are used when IS_EDIT
     * is true; otherwise activeConfiguration when IS_FROM_HOME is true, otherwise
     * updatedConfiguration. Any exception, including a null record value hitting an as Int or as
     * Boolean cast, drops to the catch block, which loads everything from AppPref.
     */
    private fun setExistingValues() {
        try {
            // Read up front for the updatedConfiguration branch. The == true comparison turns a
            // missing record into false rather than throwing.
            val isThermostatOn: Boolean =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.SWITCH_LIVE)?.value == true
            val boostDelayRecord =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.DELAY_ON_TIMER)
            val boostRestrictionARecord =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_START_HOUR)
            val boostRestrictionBRecord =
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_END_HOUR)
            // Back in onClick sets IS_EDIT to true, so returning here after Back restores the
            // values that updateValues just saved to AppPref.
            if (!AppPref.getValue(requireActivity(), AppConstants.IS_EDIT, false)) {
                if (AppPref.getValue(requireActivity(), AppConstants.IS_FROM_HOME, false)) {
                    binding.switchLive.isChecked =
                        HomeActivity.activeConfiguration?.getConfigurationRecord(ConfigurationRecordName.SWITCH_LIVE)?.value as Boolean
                    boostDelayValue =
                        HomeActivity.activeConfiguration?.getConfigurationRecord(ConfigurationRecordName.DELAY_ON_TIMER)?.value as Int
                    // A start and end pair of 0 and 0 means no restriction; if either is non-zero,
                    // both are kept. For example, start 0 and end 6 gives A 0 and B 6, while 0 and
                    // 0 become -1 and -1.
                    if ((HomeActivity.activeConfiguration?.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_START_HOUR)?.value as Int) != 0) {
                        boostRestrictionAValue =
                            HomeActivity.activeConfiguration?.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_START_HOUR)?.value as Int
                        boostRestrictionBValue =
                            HomeActivity.activeConfiguration?.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_END_HOUR)?.value as Int
                    } else if ((HomeActivity.activeConfiguration?.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_END_HOUR)?.value as Int) != 0) {
                        boostRestrictionAValue =
                            HomeActivity.activeConfiguration?.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_START_HOUR)?.value as Int
                        boostRestrictionBValue =
                            HomeActivity.activeConfiguration?.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_END_HOUR)?.value as Int
                    } else {
                        boostRestrictionAValue = -1
                        boostRestrictionBValue = -1
                    }
                } else {
                    binding.switchLive.isChecked = isThermostatOn
                    boostDelayValue = boostDelayRecord?.value as Int
                    // Same rule as the activeConfiguration branch, written as one condition.
                    if ((boostRestrictionARecord?.value as Int) != 0 || (boostRestrictionBRecord?.value as Int) != 0) {
                        boostRestrictionAValue = boostRestrictionARecord?.value as Int
                        boostRestrictionBValue = boostRestrictionBRecord?.value as Int
                    } else {
                        boostRestrictionAValue = -1
                        boostRestrictionBValue = -1
                    }
                }
            } else {
                binding.switchLive.isChecked = AppPref.getValue(requireActivity(), AppConstants.SWITCH_LIVE, false)
                boostDelayValue = AppPref.getValue(requireActivity(), AppConstants.BOOST_DELAY, 1)
                // Defaults 1 and 2 apply when nothing is stored, giving a 1 to 2 range. A stored 0
                // and 0 pair means off.
                if (AppPref.getValue(requireActivity(), AppConstants.BOOST_RESTRICTION_A, 1) != 0 || AppPref.getValue(
                        requireActivity(), AppConstants.BOOST_RESTRICTION_B, 2
                    ) != 0
                ) {
                    boostRestrictionAValue = AppPref.getValue(requireActivity(), AppConstants.BOOST_RESTRICTION_A, 1)
                    boostRestrictionBValue = AppPref.getValue(requireActivity(), AppConstants.BOOST_RESTRICTION_B, 2)
                } else {
                    boostRestrictionAValue = -1
                    boostRestrictionBValue = -1
                }
            }
            // Setting progress notifies the listener only when the value changes. So each listener
            // is also called directly with fromUser false, posted to run later on the UI thread,
            // to refresh thumbs, labels and indicator positions.
            binding.seekbarBoostDelay.progress = boostDelayValue
            binding.seekbarBoostDelay.post {
                onBoostDelaySeekBarChangeListener.onProgressChanged(
                    binding.seekbarBoostDelay, boostDelayValue, false
                )
            }
            // Both restriction bars and fields are set before either posted call runs, since each
            // restriction listener reads the other side's field to choose its track style and to
            // fill the range slider.
            binding.seekbarBoostRestrictionA.progress = boostRestrictionAValue
            binding.seekbarBoostRestrictionB.progress = boostRestrictionBValue
            binding.seekbarBoostRestrictionA.post {
                onBoostRestrictionASeekBarChangeListener.onProgressChanged(
                    binding.seekbarBoostRestrictionA, boostRestrictionAValue, false
                )
            }
            binding.seekbarBoostRestrictionB.post {
                onBoostRestrictionBSeekBarChangeListener.onProgressChanged(
                    binding.seekbarBoostRestrictionB, boostRestrictionBValue, false
                )
            }
            // These labels are set at once; the posted listener calls may later overwrite them
            // with OFF or a formatted value.
            binding.tvBoostDelayIndicator.text = boostDelayValue.toString()
            binding.tvBoostRestrictionIndicatorFirst.text =
                getString(R.string.range_value, boostRestrictionAValue.toString())
            binding.tvBoostRestrictionIndicatorSecond.text =
                getString(R.string.range_value, boostRestrictionBValue.toString())
        } catch (e: Exception) {
            // The fallback reads only AppPref, with the same defaults as the edit branch, and
            // repeats the same bar setup.
            binding.switchLive.isChecked = AppPref.getValue(requireActivity(), AppConstants.SWITCH_LIVE, false)
            boostDelayValue = AppPref.getValue(requireActivity(), AppConstants.BOOST_DELAY, 1)
            boostRestrictionAValue = AppPref.getValue(requireActivity(), AppConstants.BOOST_RESTRICTION_A, 1)
            boostRestrictionBValue = AppPref.getValue(requireActivity(), AppConstants.BOOST_RESTRICTION_B, 2)
            // A stored 0/0 pair is the off state, as in the edit branch above.
            if (boostRestrictionAValue == 0 && boostRestrictionBValue == 0) {
                boostRestrictionAValue = -1
                boostRestrictionBValue = -1
            }
            binding.seekbarBoostDelay.progress = boostDelayValue
            binding.seekbarBoostDelay.post {
                onBoostDelaySeekBarChangeListener.onProgressChanged(
                    binding.seekbarBoostDelay, boostDelayValue, false
                )
            }
            binding.seekbarBoostRestrictionA.progress = boostRestrictionAValue
            binding.seekbarBoostRestrictionB.progress = boostRestrictionBValue
            binding.seekbarBoostRestrictionA.post {
                onBoostRestrictionASeekBarChangeListener.onProgressChanged(
                    binding.seekbarBoostRestrictionA, boostRestrictionAValue, false
                )
            }
            binding.seekbarBoostRestrictionB.post {
                onBoostRestrictionBSeekBarChangeListener.onProgressChanged(
                    binding.seekbarBoostRestrictionB, boostRestrictionBValue, false
                )
            }
            binding.tvBoostDelayIndicator.text = boostDelayValue.toString()
            binding.tvBoostRestrictionIndicatorFirst.text =
                getString(R.string.range_value, boostRestrictionAValue.toString())
            binding.tvBoostRestrictionIndicatorSecond.text =
                getString(R.string.range_value, boostRestrictionBValue.toString())
            // The stack trace is printed after recovery; the exception is otherwise swallowed.
            e.printStackTrace()
        }
    }

    /**
     * Both paths save through updateValues first, so whichever screen comes next sees the current
     * values.
     */
    override fun onClick(view: View) {
        if (view == binding.btnNext) {
            updateValues()
            // Clearing IS_EDIT means the next visit loads from a configuration object rather than
            // AppPref.
            AppPref.setValue(requireActivity(), AppConstants.IS_EDIT, false)
            (activity as HomeActivity).addFragment(ProductSetupBoostOverrunTimersFragment.newInstance())
        } else if (view == binding.btnBack) {
            updateValues()
            // Setting IS_EDIT and clearing IS_FROM_HOME makes a return visit read the AppPref
            // values that updateValues just wrote.
            AppPref.setValue(requireActivity(), AppConstants.IS_EDIT, true)
            AppPref.setValue(requireActivity(), AppConstants.IS_FROM_HOME, false)
            requireActivity().onBackPressed()
        }
    }

    /**
     * Writes the switch and the three values into both updatedConfiguration and AppPref, turning
     * off states into 0. A null updatedConfiguration or missing record skips that write through
     * the safe calls, while AppPref is still written. An exception stops the remaining writes and
     * leaves earlier ones in place.
     */
    private fun updateValues() {
        try {
            HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.SWITCH_LIVE)?.value =
                binding.switchLive.isChecked
            // A negative delay is stored as 0; a delay of 0 passes through the else branch, so it
            // is stored as 0 as well.
            if (boostDelayValue < 0) {
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.DELAY_ON_TIMER)?.value =
                    0
                AppPref.setValue(requireActivity(), AppConstants.BOOST_DELAY, 0)
            } else {
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.DELAY_ON_TIMER)?.value =
                    boostDelayValue
                AppPref.setValue(requireActivity(), AppConstants.BOOST_DELAY, boostDelayValue)
            }
            // Only a pair that is negative on both sides counts as off and is stored as 0 and 0,
            // matching the 0 and 0 check in setExistingValues. For example, -1 and -1 become 0 and
            // 0, while 22 and 6 are stored as they are.
            if (boostRestrictionAValue < 0 && boostRestrictionBValue < 0) {
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_START_HOUR)?.value =
                    0
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_END_HOUR)?.value =
                    0
                AppPref.setValue(requireActivity(), AppConstants.BOOST_RESTRICTION_A, 0)
                AppPref.setValue(requireActivity(), AppConstants.BOOST_RESTRICTION_B, 0)
            } else {
                HomeActivity.updatedConfiguration?.getConfigurationRecord(
                    ConfigurationRecordName.DO_NOT_DISTURB_START_HOUR
                )?.value = boostRestrictionAValue
                HomeActivity.updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_END_HOUR)?.value =
                    boostRestrictionBValue
                AppPref.setValue(requireActivity(), AppConstants.BOOST_RESTRICTION_A, boostRestrictionAValue)
                AppPref.setValue(requireActivity(), AppConstants.BOOST_RESTRICTION_B, boostRestrictionBValue)
            }
            AppPref.setValue(requireActivity(), AppConstants.SWITCH_LIVE, binding.switchLive.isChecked)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Returns a BitmapDrawable's own bitmap object directly. Any other drawable is rendered into a
     * new ARGB_8888 bitmap of its intrinsic size, or into a 1 by 1 bitmap when that width or
     * height is zero or negative.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmapDrawable = drawable
            if (bitmapDrawable.bitmap != null) {
                return bitmapDrawable.bitmap
            }
        }
        val bitmap: Bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(
                drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
        }
        val canvas = Canvas(bitmap)
        // setBounds changes the passed drawable's bounds, and they stay changed after this
        // returns.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }


    /**
     * Builds the listeners for both restriction bars, styles the background bar and wires the
     * shared slider. Each listener reads its bar into its field and restyles the background and
     * range slider by whether A is above B. It then moves its indicator and shows either the off
     * state or the range, nudging the bars apart when their values meet.
     */
    private fun setRangeSeekBar() {
        // The range slider's own thumbs get radius 0; the slider only displays the values passed
        // to setValues in the listeners.
        binding.rangeSlider.setThumbRadius(0)
        onBoostRestrictionASeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Reads the bar rather than the progress argument, so a nested call after the bar
                // is moved sees its current value.
                boostRestrictionAValue = binding.seekbarBoostRestrictionA.progress
                // When A is above B, for example A 22 and B 6, the background stroke is 10, the
                // track is 8 and the active track gets the background colour. Otherwise the stroke
                // is 5, the track is 10 and the active track gets the second-order colour.
                if (boostRestrictionAValue > boostRestrictionBValue) {
                    if (Utils.isSmallDevice(requireContext())) {
                        binding.seekbarBackgroundProgress.setStrokeHeight(10)
                        binding.seekbarBackgroundProgress.invalidate()
                        binding.rangeSlider.trackHeight = 8
                    } else {
                        binding.seekbarBackgroundProgress.setStrokeHeight(10)
                        binding.seekbarBackgroundProgress.invalidate()
                        binding.rangeSlider.trackHeight = 8
                    }
                    val colorStateList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(), R.color.background_color
                        )
                    )
                    binding.rangeSlider.setTrackActiveTintList(colorStateList)
                } else {
                    binding.seekbarBackgroundProgress.setStrokeHeight(5)
                    binding.seekbarBackgroundProgress.invalidate()
                    binding.rangeSlider.trackHeight = 10
                    val colorStateList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(), R.color.second_order_color
                        )
                    )
                    binding.rangeSlider.setTrackActiveTintList(colorStateList)
                }
                binding.rangeSlider.setValues(boostRestrictionAValue.toFloat(), boostRestrictionBValue.toFloat())
                val thumbPosition: Rect = binding.seekbarBoostRestrictionA.thumb.bounds
                binding.tvBoostRestrictionIndicatorFirst.x = (binding.seekbarBoostRestrictionA.left + thumbPosition.left).toFloat()
                // A below zero switches the whole pair off: OFF text, the off thumb on A, a
                // transparent thumb on B and both bars at -1. Moving B to -1 can run B's listener,
                // which sees B below zero and takes its own off branch too.
                if (boostRestrictionAValue < 0) {
                    binding.llBoostRestrictionValue.visibility = View.GONE
                    binding.tvBoostRestrictionValueOff.visibility = View.VISIBLE
                    binding.tvBoostRestrictionValueOff.text = getString(R.string.OFF)
                    binding.tvBoostRestrictionIndicatorFirst.text = getString(R.string.OFF)
                    binding.tvBoostRestrictionIndicatorSecond.visibility = View.GONE
                    binding.tvBoostRestrictionIndicatorFirst.visibility = View.VISIBLE
                    binding.seekbarBoostRestrictionA.thumb = ContextCompat.getDrawable(
                        requireContext(), R.drawable.seekbar_thumb_off_state
                    )
                    binding.seekbarBoostRestrictionB.thumbTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(), R.color.transparent
                        )
                    )
                    binding.seekbarBoostRestrictionB.progress = -1
                    binding.seekbarBoostRestrictionA.progress = -1
                    binding.seekbarBackgroundProgress.setOffStrokeDisplay(true)
                    binding.seekbarBackgroundProgress.invalidate()
                } else {
                    binding.seekbarBoostRestrictionA.thumb = ContextCompat.getDrawable(
                        requireContext(), R.drawable.seekbar_thumb_boost_restriction_left
                    )
                    binding.seekbarBoostRestrictionB.thumb = ContextCompat.getDrawable(
                        requireContext(), R.drawable.seekbar_thumb_boost_restriction_right
                    )
                    binding.seekbarBackgroundProgress.setOffStrokeDisplay(false)
                    binding.seekbarBackgroundProgress.invalidate()
                    // Leaving off from A's side brings B up to 0 so both thumbs show values. For
                    // example, A 5 with B -1 sets B to 0.
                    if (boostRestrictionAValue >= 0 && boostRestrictionBValue < 0) binding.seekbarBoostRestrictionB.progress = 0
                    // Equal values are pushed apart by moving A: A 5 and B 5 moves A to 4, while A
                    // 0 and B 0 moves A to 1.
                    if (boostRestrictionAValue == boostRestrictionBValue) {
                        if (boostRestrictionBValue == 0) binding.seekbarBoostRestrictionA.progress = 1
                        else binding.seekbarBoostRestrictionA.progress = boostRestrictionBValue - 1
                    }
                    binding.tvBoostRestrictionIndicatorFirst.visibility = View.VISIBLE
                    binding.tvBoostRestrictionIndicatorSecond.visibility = View.VISIBLE
                    binding.llBoostRestrictionValue.visibility = View.VISIBLE
                    binding.tvBoostRestrictionValueOff.visibility = View.GONE
                    // Clearing the tint undoes the transparent tint set in the off branch.
                    binding.seekbarBoostRestrictionB.thumbTintList = null
                    binding.tvBoostRestrictionValueA.text = getString(
                        R.string.range_value, boostRestrictionAValue.toString()
                    )
                    binding.tvBoostRestrictionIndicatorFirst.text = getString(
                        R.string.range_value, boostRestrictionAValue.toString()
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        }
        onBoostRestrictionBSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Mirrors A's listener with the roles swapped; B below zero also switches the pair
                // off.
                boostRestrictionBValue = binding.seekbarBoostRestrictionB.progress
                if (boostRestrictionAValue > boostRestrictionBValue) {
                    if (Utils.isSmallDevice(requireContext())) {
                        binding.seekbarBackgroundProgress.setStrokeHeight(10)
                        binding.seekbarBackgroundProgress.invalidate()
                        binding.rangeSlider.trackHeight = 8
                    } else {
                        binding.seekbarBackgroundProgress.setStrokeHeight(10)
                        binding.seekbarBackgroundProgress.invalidate()
                        binding.rangeSlider.trackHeight = 8
                    }
                    val colorStateList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(), R.color.background_color
                        )
                    )
                    binding.rangeSlider.setTrackActiveTintList(colorStateList)
                } else {
                    binding.seekbarBackgroundProgress.setStrokeHeight(5)
                    binding.seekbarBackgroundProgress.invalidate()
                    binding.rangeSlider.trackHeight = 10
                    val colorStateList = ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.second_order_color)
                    )
                    binding.rangeSlider.setTrackActiveTintList(colorStateList)
                }
                binding.rangeSlider.setValues(boostRestrictionAValue.toFloat(), boostRestrictionBValue.toFloat())
                val thumbPosition = binding.seekbarBoostRestrictionB.thumb.bounds
                binding.tvBoostRestrictionIndicatorSecond.x = (binding.seekbarBoostRestrictionB.left + thumbPosition.left).toFloat()
                if (boostRestrictionBValue < 0) {
                    binding.llBoostRestrictionValue.visibility = View.GONE
                    binding.tvBoostRestrictionValueOff.visibility = View.VISIBLE
                    binding.tvBoostRestrictionValueOff.text = getString(R.string.OFF)
                    binding.tvBoostRestrictionIndicatorFirst.text = getString(R.string.OFF)
                    binding.tvBoostRestrictionIndicatorFirst.visibility = View.VISIBLE
                    binding.tvBoostRestrictionIndicatorSecond.visibility = View.GONE
                    binding.seekbarBoostRestrictionA.thumb = ContextCompat.getDrawable(
                        requireContext(), R.drawable.seekbar_thumb_off_state
                    )
                    binding.seekbarBoostRestrictionB.thumbTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(), R.color.transparent
                        )
                    )
                    binding.seekbarBoostRestrictionA.progress = -1
                    binding.seekbarBoostRestrictionB.progress = -1
                    binding.seekbarBackgroundProgress.setOffStrokeDisplay(true)
                    binding.seekbarBackgroundProgress.invalidate()
                } else {
                    binding.seekbarBoostRestrictionA.thumb = ContextCompat.getDrawable(
                        requireContext(), R.drawable.seekbar_thumb_boost_restriction_left
                    )
                    binding.seekbarBoostRestrictionB.thumb = ContextCompat.getDrawable(
                        requireContext(), R.drawable.seekbar_thumb_boost_restriction_right
                    )
                    binding.seekbarBackgroundProgress.setOffStrokeDisplay(false)
                    binding.seekbarBackgroundProgress.invalidate()
                    // B coming back from off pulls A up to 0.
                    if (boostRestrictionBValue >= 0 && boostRestrictionAValue < 0) binding.seekbarBoostRestrictionA.progress =
                        0
                    // Here B is the one moved: A 5 and B 5 moves B to 4, leaving A above B, and A
                    // 0 and B 0 moves B to 1.
                    if (boostRestrictionBValue == boostRestrictionAValue) {
                        if (boostRestrictionAValue == 0) binding.seekbarBoostRestrictionB.progress = 1
                        else binding.seekbarBoostRestrictionB.progress = boostRestrictionAValue - 1
                    }
                    binding.tvBoostRestrictionIndicatorFirst.visibility = View.VISIBLE
                    binding.tvBoostRestrictionIndicatorSecond.visibility = View.VISIBLE
                    binding.llBoostRestrictionValue.visibility = View.VISIBLE
                    binding.tvBoostRestrictionValueOff.visibility = View.GONE
                    binding.seekbarBoostRestrictionB.thumbTintList = null
                    binding.tvBoostRestrictionValueB.text = getString(R.string.range_value, boostRestrictionBValue.toString())
                    binding.tvBoostRestrictionIndicatorSecond.text = getString(R.string.range_value, boostRestrictionBValue.toString())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        }
        // The background bar gets the same styling calls as the delay bar in init.
        binding.seekbarBackgroundProgress.setOffValue(1)
        binding.seekbarBackgroundProgress.setOffColor(
            ContextCompat.getColor(
                requireContext(), R.color.second_order_color
            )
        )
        binding.seekbarBackgroundProgress.setBackGroundColor(
            ContextCompat.getColor(
                requireContext(), R.color.second_order_color
            )
        )
        binding.seekbarBackgroundProgress.setProgressColor(
            ContextCompat.getColor(
                requireContext(), R.color.second_order_color
            )
        )
        binding.seekbarBackgroundProgress.invalidate()
        binding.seekbarBoostRestrictionA.invalidate()
        // The shared slider drives whichever restriction seek bar is nearest to the first touch, until the touch ends.
        var focusedSeekBar: SeekBar? = null
        binding.seekbarSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Once a bar is chosen, every further change in this touch copies the slider's
                // progress to it.
                if (focusedSeekBar != null) focusedSeekBar?.progress = seekBar.progress
                else {
                    // The first change of a touch only picks the bar and does not move it. Ties go
                    // to B: with A 8, B 20 and a touch at 14, both distances are 6, so B is
                    // chosen.
                    val distanceToMin =
                        abs(binding.seekbarBoostRestrictionA.progress - progress)
                    val distanceToMax =
                        abs(binding.seekbarBoostRestrictionB.progress - progress)
                    focusedSeekBar = if (distanceToMin < distanceToMax) binding.seekbarBoostRestrictionA
                    else binding.seekbarBoostRestrictionB
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Ending the touch releases the chosen bar so the next touch picks again.
                focusedSeekBar = null
            }
        })
    }
}
