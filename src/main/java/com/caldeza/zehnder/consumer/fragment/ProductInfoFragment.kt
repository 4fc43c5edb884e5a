/*
 * Shows a read-only summary of the configuration in HomeActivity.activeConfiguration and lets the
 * user share it as plain text. init first turns a fixed list of record names into formatted
 * ProductInfoModel items, one per name and in the same order. It then copies item values into the
 * layout's text views by position, so the name list and the indices in init must change together.
 * Formatting applies each record's boolean labels, numeric offset and unit suffix, and a few rows
 * show Off when their values mean no setting. The export button shares the item list's text
 * through the system chooser, and the back button hands control to the activity.
 */
package com.caldeza.zehnder.consumer.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.caldeza.zehnder.consumer.R
import com.caldeza.zehnder.consumer.activity.HomeActivity
import com.caldeza.zehnder.consumer.configuration.Configuration
import com.caldeza.zehnder.consumer.databinding.FragmentProductInfoBinding
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName
import com.caldeza.zehnder.consumer.model.ConfigurationRecordType
import com.caldeza.zehnder.consumer.model.ProductInfoModel
import com.caldeza.zehnder.consumer.utils.AppConstants

/**
 * Implements View.OnClickListener so the export and back buttons share one handler, onClick, which
 * tells them apart by view.
 */
class ProductInfoFragment : BaseFragment(), View.OnClickListener {
    private var _binding: FragmentProductInfoBinding? = null
    /**
     * Non-null view of _binding that throws if read before onCreateView assigns it, so every use
     * below must run while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Starts empty and is replaced on each init call; onClick exports whatever it holds at that
     * moment, so an export before init sends an empty list's text.
     */
    private var productInfoItemList = ArrayList<ProductInfoModel>()

    companion object {
        @JvmStatic
        fun newInstance(): ProductInfoFragment {
            return ProductInfoFragment()
        }
    }

    /**
     * The order fixes the positions init reads. Entry 0 (LOCK_STATUS) fills the PIN protection
     * row, entry 14 (OVERRUN_TIME_01) the fixed overrun row, entries 17 and 18 the do-not-disturb
     * hours and entry 19 (SWITCH_LIVE) the switch-live row. Inserting or removing a name shifts
     * every later index.
     */
    private val productInfoRecordsToShow = listOf(ConfigurationRecordName.LOCK_STATUS,
        ConfigurationRecordName.PRODUCT_SERIAL_NO,
        ConfigurationRecordName.AIRFLOW_RATE_A,
        ConfigurationRecordName.AIRFLOW_RATE_B,
        ConfigurationRecordName.CURRENT_AIRFLOW,
        ConfigurationRecordName.CURRENT_RPM,
        ConfigurationRecordName.TOTAL_AIRFLOW_RATE_A_DAYS,
        ConfigurationRecordName.TOTAL_AIRFLOW_RATE_B_DAYS,
        ConfigurationRecordName.AVG_AMBIENT_HUMIDITY,
        ConfigurationRecordName.CURRENT_AMBIENT_HUMIDITY,
        ConfigurationRecordName.AVG_AMBIENT_TEMPERATURE,
        ConfigurationRecordName.CURRENT_AMBIENT_TEMPERATURE,
        ConfigurationRecordName.POWER_OFF_CYCLES,
        ConfigurationRecordName.TIMER_SMART_FUNCTION,
        ConfigurationRecordName.OVERRUN_TIME_01,
        ConfigurationRecordName.HUMIDITY_SMART_FUNCTION,
        ConfigurationRecordName.DELAY_ON_TIMER,
        ConfigurationRecordName.DO_NOT_DISTURB_START_HOUR,
        ConfigurationRecordName.DO_NOT_DISTURB_END_HOUR,
        ConfigurationRecordName.SWITCH_LIVE)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = FragmentProductInfoBinding.inflate(inflater , container , false)
        bindView(binding)
        return binding.root
    }

    /**
     * Every read below is by position: index n is the n-th entry of productInfoRecordsToShow.
     * Extraction adds one item per name, in order, so the positions line up.
     */
    override fun init() {
        // If extraction fails partway, the list is shorter. Reading a missing index then throws
        // IndexOutOfBoundsException, which the catch below handles like a missing value.
        productInfoItemList = extractProductInfoItems()
        // Visibility is set before any index is read. A short list therefore still gets the
        // airflow row right and fills rows in code order up to the first missing position. A null
        // activeConfiguration throws earlier, and then no row changes.
        try{
            // A missing AIRFLOW_SENSOR record counts as no sensor.
            val isAirflowSensor = HomeActivity.activeConfiguration!!.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_SENSOR)?.value == true
            if (isAirflowSensor) binding.rlCurrentAirflowRate.visibility = View.VISIBLE
            else binding.rlCurrentAirflowRate.visibility = View.GONE

            // toString on a null value gives the text null, so a record absent from the
            // configuration shows that text in its row.
            binding.tvPinProtectionValue.text = productInfoItemList[0].value.toString()
            binding.tvSerialNumberValue.text = productInfoItemList[1].value.toString()
            binding.tvTrickleRateValue.text = productInfoItemList[2].value.toString()
            binding.tvBoostRateValue.text = productInfoItemList[3].value.toString()
            binding.tvCurrentAirflowRateValue.text = productInfoItemList[4].value.toString()
            binding.tvCurrentMotorRpmValue.text = productInfoItemList[5].value.toString()
            binding.tvTotalTrickleRunTimeValue.text = productInfoItemList[6].value.toString()
            binding.tvTotalBoostRunTimeValue.text = productInfoItemList[7].value.toString()
            binding.tvAvgAmbientHumidityValue.text = productInfoItemList[8].value.toString()
            binding.tvCurrentAmbientHumidityValue.text = productInfoItemList[9].value.toString()
            binding.tvAvgAmbientTemperatureValue.text = productInfoItemList[10].value.toString()
            binding.tvCurrentAmbientTemperatureValue.text = productInfoItemList[11].value.toString()
            binding.tvPowerOffCyclesValue.text = productInfoItemList[12].value.toString()
            binding.tvTimerFunctionValue.text = productInfoItemList[13].value.toString()
            // Indices 14, 16, 17 and 18 are left out here because those rows get their Off
            // handling below.
            binding.tvHumidSmartValue.text = productInfoItemList[15].value.toString()
            binding.tvSwitchLiveValue.text = productInfoItemList[19].value.toString()
            // Shows Off only when the formatted text is exactly 0. Otherwise the text fills the
            // mins string resource, so a raw 15 with no offset or suffix becomes
            // getString(R.string.mins, "15").
            if (productInfoItemList[14].value.toString() != "0") {
                binding.tvFixedOverrunTimeValue.text =
                    getString(R.string.mins, productInfoItemList[14].value.toString())
            } else {
                binding.tvFixedOverrunTimeValue.text = getString(R.string.Off)
            }
            // Matches only the exact text 0 mins, that is a zero value whose suffix is " mins";
            // any other text, such as 5 mins, is shown unchanged.
            if(productInfoItemList[16].value.toString()=="0 mins"){
                binding.tvDelayOnTimerValue.text = getString(R.string.Off)
            }else{
                binding.tvDelayOnTimerValue.text = productInfoItemList[16].value.toString()
            }
            // Equal start and end hours mean no quiet window, so both rows show Off. Values 22 and
            // 22 give Off and Off, while 22 and 7 are shown as they are. Two null values also
            // compare equal, since both become the text null.
            if (productInfoItemList[17].value.toString() == productInfoItemList[18].value.toString()) {
                binding.tvDoNotDisturbStartHourValue.text = getString(R.string.Off)
                binding.tvDoNotDisturbEndHourValue.text = getString(R.string.Off)
            } else {
                binding.tvDoNotDisturbStartHourValue.text = productInfoItemList[17].value.toString()
                binding.tvDoNotDisturbEndHourValue.text = productInfoItemList[18].value.toString()
            }

        }catch (e: RuntimeException){
            e.printStackTrace()
        }
    }

    override fun setViewOnClickListener() {
        // Both buttons use this fragment as listener, so every click arrives in onClick.
        binding.btnExport.setOnClickListener(this@ProductInfoFragment)
        binding.btnBack.setOnClickListener(this@ProductInfoFragment)
    }

    /**
     * Builds one ProductInfoModel per entry of productInfoRecordsToShow, in the same order, from
     * HomeActivity.activeConfiguration. A found record is named by its displayName and gets a
     * formatted value; an absent one gets the name's jsonName and a null value. With no active
     * configuration the result is empty.
     */
    private fun extractProductInfoItems(): ArrayList<ProductInfoModel> {
        val activeConfiguration = HomeActivity.activeConfiguration
        val infoItems = ArrayList<ProductInfoModel>()

        if (activeConfiguration != null) {
            // A failing cast below throws ClassCastException, for example a UINT value that is not
            // an Int or a BOOLEAN value that is not a Boolean. The catch then returns only the
            // items built before it.
            try {
                // This is read before the loop. An absent AIRFLOW_SENSOR counts as no sensor.
                val isAirflowSensor =
                    activeConfiguration.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_SENSOR)?.value == true
                for (productInfoItem in productInfoRecordsToShow) {
                    if (productInfoItem == ConfigurationRecordName.FIXED_OVERRUN_TIMER) {
                        if (isFixedOverrunEnabled(activeConfiguration)) {
                            val overrunTimeRecord = activeConfiguration
                                .getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_02)
                            if (overrunTimeRecord != null) {
                                var recordValue = overrunTimeRecord.value
                                if (recordValue != null) {
                                    if (overrunTimeRecord.type == ConfigurationRecordType.UINT) {
                                        if (overrunTimeRecord.displayValueOffset != 0) {
                                            recordValue = (recordValue as Int + overrunTimeRecord.displayValueOffset)
                                        }
                                    }

                                    recordValue = recordValue.toString()
                                    if (overrunTimeRecord.valueSuffix != null) recordValue += overrunTimeRecord.valueSuffix
                                }
                                infoItems.add(ProductInfoModel("Fixed Overrun Timer", recordValue))
                            }
                        } else {
                            infoItems.add(ProductInfoModel("Fixed Overrun Timer", "Off"))
                        }
                        continue
                    }

                    // A record this configuration lacks still gets its item, with no value, so
                    // the items after it keep their positions.
                    val record = activeConfiguration.getConfigurationRecord(productInfoItem)
                    if (record == null) {
                        infoItems.add(ProductInfoModel(productInfoItem.jsonName, null))
                        continue
                    }
                    var recordValue: Any? = record.value
                    if (recordValue != null) {
                        // booleanDisplay holds two labels split by a slash, true first: with
                        // On/Off, true shows On and false shows Off. A display shorter than three
                        // characters, or one that splits into any part count but two, leaves the
                        // raw Boolean as the value.
                        if (record.type == ConfigurationRecordType.BOOLEAN) {
                            val display = record.booleanDisplay
                            if (display != null && display.length >= 3) {
                                val split = display.split("/").toTypedArray()
                                if (split.size == 2) {
                                    val bool = recordValue as Boolean
                                    recordValue = if (bool) split[0] else split[1]
                                }
                            }
                        } else {
                            if (record.type == ConfigurationRecordType.UINT) {
                                // A non-zero offset shifts the stored number before display, so
                                // stored 4 with offset 1 shows 5; a zero offset leaves the number
                                // as stored.
                                if (record.displayValueOffset != 0) {
                                    recordValue = (recordValue as Int + record.displayValueOffset)
                                }
                            }
                            // Every non-null value that is not BOOLEAN becomes text here, so only
                            // these values can take a suffix.
                            recordValue = recordValue.toString()
                            if (record.valueSuffix != null) {
                                // With an airflow sensor the two airflow rates take
                                // AppConstants.LITRES_PER_SECOND instead of the record's own
                                // suffix. This happens only when the record has a suffix, so a
                                // rate without one stays a bare number.
                                if (isAirflowSensor && (productInfoItem == ConfigurationRecordName.AIRFLOW_RATE_A || productInfoItem == ConfigurationRecordName.AIRFLOW_RATE_B))
                                    recordValue += AppConstants.LITRES_PER_SECOND
                                else recordValue += record.valueSuffix
                            }
                        }
                    }
                    // A null record value is added as null, with no formatting.
                    infoItems.add(ProductInfoModel(record.displayName, recordValue))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return infoItems
    }


    /**
     * Returns true only when all four occupancy times are the Int 1 and OVERRUN_TIME_01 is an Int
     * equal to overrun times 02, 03 and 04; any other combination returns false. Each record is
     * fetched with !!, so an absent one throws NullPointerException instead of giving false.
     */
    private fun isFixedOverrunEnabled(configuration: Configuration): Boolean {
        val occupancy1Value =
            configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_01)!!.value
        if (occupancy1Value is Int) {
            val min = 1
            if (min == occupancy1Value) {
                val occupancy2Value =
                    configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_02)!!.value
                if (occupancy2Value is Int) {
                    if (min == occupancy2Value) {
                        val occupancy3Value =
                            configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_03)!!.value
                        if (occupancy3Value is Int) {
                            if (min == occupancy3Value) {
                                val occupancy4Value =
                                    configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_04)!!.value
                                if (occupancy4Value is Int) {
                                    if (min == occupancy4Value) {
                                        if (configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_01)!!.value != null) {
                                            if (configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_01)!!.value is Int) {
                                                if (configuration.getConfigurationRecord(
                                                        ConfigurationRecordName.OVERRUN_TIME_01
                                                    )!!.value
                                                    ==
                                                    configuration.getConfigurationRecord(
                                                        ConfigurationRecordName.OVERRUN_TIME_02
                                                    )!!.value
                                                ) {
                                                    if (configuration.getConfigurationRecord(
                                                            ConfigurationRecordName.OVERRUN_TIME_01
                                                        )!!.value
                                                        ==
                                                        configuration.getConfigurationRecord(
                                                            ConfigurationRecordName.OVERRUN_TIME_03
                                                        )!!.value
                                                    ) {
                                                        if (configuration.getConfigurationRecord(
                                                                ConfigurationRecordName.OVERRUN_TIME_01
                                                            )!!.value
                                                            ==
                                                            configuration.getConfigurationRecord(
                                                                ConfigurationRecordName.OVERRUN_TIME_04
                                                            )!!.value
                                                        ) {
                                                            return true
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    override fun onClick(view: View) {
        // Compares the clicked view by reference with the binding's two buttons; any other view
        // does nothing.
        if (view == binding.btnExport) {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            // ArrayList.toString puts each item's own toString inside square brackets, separated
            // by commas, so the shared text depends on how ProductInfoModel prints itself.
            sendIntent.putExtra(Intent.EXTRA_TEXT, productInfoItemList.toString())
            sendIntent.type = "text/plain"

            // The chooser, titled with the app name, asks the user to pick the receiving app each
            // time.
            val shareIntent = Intent.createChooser(sendIntent, getString(R.string.app_name))
            startActivity(shareIntent)
        } else if (view == binding.btnBack) {
            // Hands back navigation to the host activity, the same as the system back action.
            requireActivity().onBackPressed()
        }
    }
}
