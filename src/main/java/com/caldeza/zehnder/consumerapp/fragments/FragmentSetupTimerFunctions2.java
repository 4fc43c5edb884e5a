package com.caldeza.zehnder.consumerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.caldeza.zehnder.consumerapp.R;
import com.caldeza.zehnder.consumerapp.configuration.Configuration;
import com.caldeza.zehnder.consumerapp.interfaces.OnCustomSliderChangeInterface;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecord;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecordName;
import com.caldeza.zehnder.consumerapp.views.CustomSlider;
import com.caldeza.zehnder.consumerapp.views.OptionItem;
import com.caldeza.zehnder.consumerapp.views.TimerSmartSlider;

/*    On this screen two functions are supported.  Only one may be enabled at a time.  The
 *    options are:
 *    ◦ Off
 *    ◦ Timer Smart
 *    ◦ Fixed Overrun Delay
 *
 *     If Timer Smart is off, the OCC times are 4 x 1 and the OFF times are 4x the (same) value,
 *     that indicates that this is a fixed overrun.  The actual value is in the OFF time settings.
 *
 *     Otherwise, if the Timer Smart record is set, this is a Timer Smart configuration.
 *     The actual values are in the occupancy and overrun fields.
 *
 *     If none of the above is true, then neither function is enabled.
 *
 *     Opening one of the options closes the others.
 *
 *     If the user configures the Fixed Overrun Delay, then set all of the occupancy times
 *     to 1. Set all of the overrun times to the particular value entered.
 *
 *     If the user configures Timer Smart, then take values from the appropriate controls.
 */

public class FragmentSetupTimerFunctions2 extends Fragment {

    public static final String TAG = "FRAGMENT_SETUP_TF2";

    /**
     * Selected when neither Timer Smart nor the fixed overrun applies; opening it resets the Timer
     * Smart slider so a later re-open starts from factory defaults.
     */
    private OptionItem timersDisabledControl;
    private CustomSlider fixedOverrunControl;
    private TimerSmartSlider timerSmartControl;
    /**
     * Stays false until populateSetupControls has run, so slider callbacks fired during layout
     * cannot overwrite the records with unpopulated control values.
     */
    private boolean populationComplete;

    private Configuration configuration;

    public FragmentSetupTimerFunctions2() { }

    /**
     * The configuration is handed over by reference and edited in place; it is not saved in the
     * arguments bundle, so a fragment recreated by the system has a null configuration.
     */
    public static FragmentSetupTimerFunctions2 newInstance(Configuration configuration) {
        FragmentSetupTimerFunctions2 fragment = new FragmentSetupTimerFunctions2();
        fragment.configuration = configuration;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page the system recreates has no configuration of its own; it shares the setup's.
        if (configuration == null && getParentFragment() instanceof FragmentProductSetup) {
            configuration = ((FragmentProductSetup) getParentFragment()).getConfiguration();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_product_setup_timer_functions_setup2, container, false);
        // A new view is not populated yet, also when this fragment comes back from the back stack
        populationComplete = false;

        timersDisabledControl  = fragmentView.findViewById(R.id.timer_functions_setup_timers_disabled);
        fixedOverrunControl = fragmentView.findViewById(R.id.timer_functions_setup_fixed_overrun);
        timerSmartControl = fragmentView.findViewById(R.id.timer_functions_setup_timer_smart);

        // All three listeners keep the options mutually exclusive: opening one closes the other
        // two, and every value change writes the full state back to the configuration.
        timersDisabledControl.setCustomSliderChangeListener(new OnCustomSliderChangeInterface() {
            @Override
            public void onOpen() {
                // close other sliders
                if (fixedOverrunControl.isOpen()) { fixedOverrunControl.close(); }
                if (timerSmartControl.isOpen()) { timerSmartControl.close(); }

                // set other sliders to defaults in case the user goes back and re-opens them
                timerSmartControl.resetToFactoryDefaults();
            }

            @Override
            public void onClose() { }

            @Override
            public void onValueChange() {
                updateConfigFromSetupControls(configuration);
            }
        });

        timerSmartControl.setCustomSliderChangeListener(new OnCustomSliderChangeInterface() {
            @Override
            public void onOpen() {
                // close other sliders
                if (timersDisabledControl.isOpen()) { timersDisabledControl.close(); }
                if (fixedOverrunControl.isOpen()) { fixedOverrunControl.close(); }
            }

            @Override
            public void onClose() { }

            @Override
            public void onValueChange() {
                updateConfigFromSetupControls(configuration);
            }
        });

        fixedOverrunControl.setCustomSliderChangeListener(new OnCustomSliderChangeInterface() {
            @Override
            public void onOpen() {
                // close other sliders
                if (timersDisabledControl.isOpen()) { timersDisabledControl.close(); }
                if (timerSmartControl.isOpen()) { timerSmartControl.close(); }
            }

            @Override
            public void onClose() { }

            @Override
            public void onValueChange() {
                updateConfigFromSetupControls(configuration);
            }
        });

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "onResume");

        // Ensure that the slider heights are wrap_content.
        fixedOverrunControl.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        timerSmartControl.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Refresh the view from the configuration once the next layout pass has completed.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The view can be torn down before the layout callback arrives, and then there is
                // nothing to populate.
                if (getView() != null) {
                    getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Log.i(TAG, "onGlobalLayout");

                    populateSetupControls(configuration);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Update configuration from the views before the view is destroyed.
        updateConfigFromSetupControls(configuration);
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public interface OnFragmentInteractionListener {
        void onProductSetupClosed();
    }

    /**
     * The OCCUPANCY_TIME_04 record is read but not shown on the Timer Smart slider, which has only
     * three occupancy settings. Record values are cast directly, so a null value here throws.
     */
    private void populateSetupControls(Configuration configuration) {

        ConfigurationRecord timeOCC1 = configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_01);
        ConfigurationRecord timeOCC2 = configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_02);
        ConfigurationRecord timeOCC3 = configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_03);
        configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_04);
        ConfigurationRecord timeOFF1 = configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_01);
        ConfigurationRecord timeOFF2 = configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_02);
        ConfigurationRecord timeOFF3 = configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_03);
        ConfigurationRecord timeOFF4 = configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_04);
        ConfigurationRecord timerSmart = configuration.getConfigurationRecord(ConfigurationRecordName.TIMER_SMART_FUNCTION);

        // always set the Timer Smart slider regardless of which function is enabled.
        timerSmartControl.setTs1Occupancy((int) timeOCC1.getValue());
        timerSmartControl.setTs2Occupancy((int) timeOCC2.getValue());
        timerSmartControl.setTs3Occupancy((int) timeOCC3.getValue());
        timerSmartControl.setTs1Overrun((int) timeOFF1.getValue());
        timerSmartControl.setTs2Overrun((int) timeOFF2.getValue());
        timerSmartControl.setTs3Overrun((int) timeOFF3.getValue());
        timerSmartControl.setTs4Overrun((int) timeOFF4.getValue());

        // The fixed overrun test runs first, but only when Timer Smart is off; if the Timer Smart
        // flag is set, Timer Smart wins even when the times would also match the fixed pattern.
        if ((boolean)timerSmart.getValue() == false && isFixedOverrunEnabled(configuration)) {
            // "Fixed Overrun Delay" is enabled
            timersDisabledControl.setEnabled(false);
            fixedOverrunControl.setEnabled(true);
            timerSmartControl.setEnabled(false);

            // Using the ts1Overrun time here, since ts2, ts3 & ts4 are the same.
            fixedOverrunControl.setValue((int) timeOFF1.getValue());

        } else if ((boolean)timerSmart.getValue()) {
            // Timer Smart is enabled
            timersDisabledControl.setEnabled(false);
            fixedOverrunControl.setEnabled(false);
            timerSmartControl.setEnabled(true);

        } else {
            // All disabled
            timersDisabledControl.setEnabled(true);
            fixedOverrunControl.setEnabled(false);
            timerSmartControl.setEnabled(false);
        }

        // This prevents the code from writing back to the configuration records
        // before the controls have been populated from them.
        populationComplete = true;
    }

    /**
     * True only when all four occupancy times equal Integer 1 and all four overrun times are equal
     * non-null Integers, e.g. OCC 1,1,1,1 and OFF 15,15,15,15. OCC 1,1,1,2 or OFF 15,15,15,20
     * gives false.
     */
    private boolean isFixedOverrunEnabled(Configuration configuration) {

        // Values may be null, so comparisons are done on the constant or after a null check.
        Integer integerValue = new Integer( 1);
        return (integerValue.equals(configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_01).getValue())
            && integerValue.equals(configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_02).getValue())
            && integerValue.equals(configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_03).getValue())
            && integerValue.equals(configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_04).getValue())
            && ( configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_01).getValue() != null
            && configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_01).getValue() instanceof Integer
            && configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_01).getValue().equals(
                configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_02).getValue())
            && configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_01).getValue().equals(
                    configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_03).getValue())
            && configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_01).getValue().equals(
                    configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_04).getValue())));
    }

    /**
     * The Timer Smart values are written first; the fixed overrun branch then overwrites the same
     * records, so with fixed overrun open the slider values do not survive in the configuration.
     * OCCUPANCY_TIME_04 is written only in the fixed overrun case. With neither option open the
     * Timer Smart values are kept but the flag is false.
     */
    private void updateConfigFromSetupControls(Configuration configuration) {

        if (!populationComplete) {
            return;
        }

        ConfigurationRecord timeOCC1 = configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_01);
        ConfigurationRecord timeOCC2 = configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_02);
        ConfigurationRecord timeOCC3 = configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_03);
        ConfigurationRecord timeOCC4 = configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_04);
        ConfigurationRecord timeOFF1 = configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_01);
        ConfigurationRecord timeOFF2 = configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_02);
        ConfigurationRecord timeOFF3 = configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_03);
        ConfigurationRecord timeOFF4 = configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_04);
        ConfigurationRecord timerSmart = configuration.getConfigurationRecord(ConfigurationRecordName.TIMER_SMART_FUNCTION);

        int[] newOcc = getTimerSmartOccupancyInput();
        int[] newOff = getTimerSmartOverrunInput();

        // Always write the timer smart data to the configuration records, regardless of
        // whether or not it is enabled.
        timeOCC1.setValue(newOcc[0]);
        timeOCC2.setValue(newOcc[1]);
        timeOCC3.setValue(newOcc[2]);
        timeOFF1.setValue(newOff[0]);
        timeOFF2.setValue(newOff[1]);
        timeOFF3.setValue(newOff[2]);
        timeOFF4.setValue(newOff[3]);

        if (getTimerSmartEnabledInput()) {
            timerSmart.setValue(true);
        } else {
            timerSmart.setValue(false);

            // Encodes the fixed overrun as the pattern isFixedOverrunEnabled recognises: every
            // occupancy time 1 and every overrun time the same value.
            if (getFixedOverrunEnabledInput()) {
                // Set the occupancy times to 1 and the "off" times to the "fixed overrun" value
                timeOCC1.setValue(1);
                timeOCC2.setValue(1);
                timeOCC3.setValue(1);
                timeOCC4.setValue(1);
                int valueF = getFixedOverrun();
                timeOFF1.setValue(valueF);
                timeOFF2.setValue(valueF);
                timeOFF3.setValue(valueF);
                timeOFF4.setValue(valueF);
            }
        }
    }

    /**
     * The open state of each slider is the only record of which option the user chose.
     */
    private boolean getTimerSmartEnabledInput() {
        return timerSmartControl.isOpen();
    }

    private boolean getFixedOverrunEnabledInput() {
        return fixedOverrunControl.isOpen();
    }

    private int getFixedOverrun() {
        // The slider value is rounded to the nearest whole number, e.g. 14.5 becomes 15 and 14.4
        // becomes 14.
        return Math.round(fixedOverrunControl.getValue());

    }

    private int[] getTimerSmartOccupancyInput() {
        int[] arrayData = new int[3];
        arrayData[0] = Math.round(timerSmartControl.getTs1Occupancy());
        arrayData[1] = Math.round(timerSmartControl.getTs2Occupancy());
        arrayData[2] = Math.round(timerSmartControl.getTs3Occupancy());
        return arrayData;
    }

    private int[] getTimerSmartOverrunInput() {
        int[] arrayData = new int[4];
        arrayData[0] = Math.round(timerSmartControl.getTs1Overrun());
        arrayData[1] = Math.round(timerSmartControl.getTs2Overrun());
        arrayData[2] = Math.round(timerSmartControl.getTs3Overrun());
        arrayData[3] = Math.round(timerSmartControl.getTs4Overrun());
        return arrayData;
    }
}
