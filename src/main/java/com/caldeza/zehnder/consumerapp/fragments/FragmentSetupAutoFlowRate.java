/*
 * Shows two sliders for a trickle rate and a boost rate and keeps them in step with the
 * AIRFLOW_RATE_A (trickle) and AIRFLOW_RATE_B (boost) records of a shared Configuration. After
 * each resume, the first layout pass fills the sliders from the stored values, capped to the
 * slider's top. From then on, every slider change and every pause writes the rounded slider values
 * back. Each slider's listener keeps the rounded trickle at or below the rounded boost by pulling
 * back whichever slider moved. The populationComplete flag is cleared on attach and resume and set
 * only at the end of populateSetupControls, so slider positions are not stored before the stored
 * values have been shown.
 */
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

public class FragmentSetupAutoFlowRate extends Fragment {
    public static final String TAG = "FRAGMENT_SETUP_AUTOFLOW";
    public static final String LITRES_SEC = "litres/sec";
    /**
     * Slider bounds and unit applied only when the AIRFLOW_SENSOR record is true. Without a sensor
     * these bounds are not set on the sliders, and stored values are capped at 100 instead of 20.
     */
    public static final int LITRES_SEC_MIN = 5;
    public static final int LITRES_SEC_MAX = 20;

    private Configuration configuration;
    /**
     * While false, updateConfigFromSetupControls writes nothing. This stops slider positions from
     * overwriting the records before populateSetupControls has loaded them.
     */
    private boolean populationComplete;

    private CustomSlider trickleFlowRateControl;
    private CustomSlider boostFlowRateControl;

    /**
     * The Configuration reference is handed straight to the new page, so record edits made here
     * land in the object the caller holds.
     */
    public static FragmentSetupAutoFlowRate newInstance(Configuration configuration) {
        FragmentSetupAutoFlowRate fragment = new FragmentSetupAutoFlowRate();

        fragment.configuration = configuration;

        return fragment;
    }

    public FragmentSetupAutoFlowRate() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_setup_auto_flow_rate_setup,
                container, false);

        trickleFlowRateControl = (CustomSlider)view.findViewById(R.id.auto_flow_rate_setup_trickle_slider);
        boostFlowRateControl = (CustomSlider)view.findViewById(R.id.auto_flow_rate_setup_boost_slider);

        trickleFlowRateControl.setCustomSliderChangeListener(new OnCustomSliderChangeInterface() {
            @Override
            public void onOpen() {}

            @Override
            public void onClose() {}

            @Override
            public void onValueChange() {
                // Both values are rounded before comparing. Trickle 12.4 against boost 12.6
                // compares as 12 and 13 and is left alone. Trickle 14 against boost 12 is set back
                // to 12.
                int trickleFlowRate = Math.round(trickleFlowRateControl.getValue());
                int boostFlowRate = Math.round(boostFlowRateControl.getValue());

                if(trickleFlowRate > boostFlowRate) {
                    trickleFlowRateControl.setValue(boostFlowRate);
                }

                // Writes both records even though only trickle moved; before population finishes
                // this stores nothing.
                updateConfigFromSetupControls(configuration);
            }
        });

        boostFlowRateControl.setCustomSliderChangeListener(new OnCustomSliderChangeInterface() {
            @Override
            public void onOpen() {}

            @Override
            public void onClose() {}

            @Override
            public void onValueChange() {
                int trickleFlowRate = Math.round(trickleFlowRateControl.getValue());
                int boostFlowRate = Math.round(boostFlowRateControl.getValue());

                // Mirror of the trickle rule: a boost dragged below trickle is raised back to the
                // trickle value, so the side being moved gives way.
                if(boostFlowRate < trickleFlowRate) {
                    boostFlowRateControl.setValue(trickleFlowRate);
                }

                updateConfigFromSetupControls(configuration);
            }
        });

        // The cast requires the AIRFLOW_SENSOR record to hold a Boolean; a null value would throw
        // when unboxed.
        boolean hasAirflowSensor = (Boolean)configuration.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_SENSOR).getValue();

        if(hasAirflowSensor) {
            trickleFlowRateControl.setMinValue(LITRES_SEC_MIN);
            trickleFlowRateControl.setMaxValue(LITRES_SEC_MAX);
            trickleFlowRateControl.setUnitOfMeasure(LITRES_SEC);

            boostFlowRateControl.setMinValue(LITRES_SEC_MIN);
            boostFlowRateControl.setMaxValue(LITRES_SEC_MAX);
            boostFlowRateControl.setUnitOfMeasure(LITRES_SEC);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "onResume");

        // Cleared on every resume so no write-back happens between resume and the layout pass that
        // refills the sliders.
        populationComplete = false;

        // Filling waits for the first layout pass. The listener then removes itself, so later
        // layouts do not reset the sliders to the stored values. If the view is already gone when
        // the pass runs, nothing is filled.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (getView() != null) {
                    getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    populateSetupControls(configuration);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Saved before super.onPause so the last slider positions reach the configuration as the
        // page is left. Does nothing if the sliders were never populated.
        updateConfigFromSetupControls(configuration);

        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        populationComplete = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void populateSetupControls(Configuration configuration) {
        ConfigurationRecord trickleFlowRate = configuration.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_A);
        ConfigurationRecord boostFlowRate = configuration.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_B);

        boolean hasAirflowSensor = (Boolean)configuration.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_SENSOR).getValue();

        int trickleFlowRateValue = (Integer)trickleFlowRate.getValue();
        int boostFlowRateValue = (Integer)boostFlowRate.getValue();

        if(hasAirflowSensor) {
            // Only the upper bound is enforced here: with a sensor a stored 35 is shown as 20,
            // without one 150 is shown as 100. Values below the minimum pass through unchanged.
            trickleFlowRateValue = trickleFlowRateValue > LITRES_SEC_MAX ? LITRES_SEC_MAX : trickleFlowRateValue;
            boostFlowRateValue = boostFlowRateValue > LITRES_SEC_MAX ? LITRES_SEC_MAX : boostFlowRateValue;
        } else {
            trickleFlowRateValue = trickleFlowRateValue > 100 ? 100 : trickleFlowRateValue;
            boostFlowRateValue = boostFlowRateValue > 100 ? 100 : boostFlowRateValue;
        }

        // Values are set without an ordering check, so stored values with trickle above boost are
        // shown as they are.
        trickleFlowRateControl.setValue(trickleFlowRateValue, true);
        boostFlowRateControl.setValue(boostFlowRateValue, true);

        populationComplete = true;
    }

    /**
     * Called from both slider listeners and from onPause; both records are written on each call.
     */
    private void updateConfigFromSetupControls(Configuration configuration) {
        if (populationComplete) {
            ConfigurationRecord trickleFlowRate = configuration.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_A);
            ConfigurationRecord boostFlowRate = configuration.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_B);

            trickleFlowRate.setValue(getTrickleFlowRateInput());
            boostFlowRate.setValue(getBoostFlowRateInput());
        }
    }

    private int getTrickleFlowRateInput() {
        // Math.round on the slider's float gives the nearest int with halves rounding up, so 7.5
        // is stored as 8 and 7.49 as 7.
        return Math.round(trickleFlowRateControl.getValue());
    }

    private int getBoostFlowRateInput() {
        return Math.round(boostFlowRateControl.getValue());
    }

    public interface OnFragmentInteractionListener {}
}
