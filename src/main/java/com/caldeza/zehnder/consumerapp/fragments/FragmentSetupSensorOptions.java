/*
 * Shows two checkboxes that mirror the HUMIDITY_SMART_FUNCTION and SWITCH_LIVE boolean records of
 * a Configuration shared with the caller, and keeps those records in step with the boxes.
 * onCreateView inflates the layout, wires both boxes to updateConfigFromSetupControls and shows
 * either the save or the next button depending on LOCAL_COMMISSIONED. onResume waits for the first
 * layout pass and then fills the boxes from the records. The populationComplete flag sets the
 * order of these steps: records are written back only after filling is done, on each toggle and
 * again in onPause.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.caldeza.zehnder.consumerapp.R;
import com.caldeza.zehnder.consumerapp.configuration.Configuration;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecord;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecordName;

public class FragmentSetupSensorOptions extends Fragment {
	public static final String TAG = "FRAGMENT_SETUP_SENSOR";
	private Configuration configuration;
	/**
	 * False from onCreateView until populateSetupControls ends. While it is false,
	 * updateConfigFromSetupControls writes nothing, so the boxes' default unchecked state cannot
	 * overwrite stored values.
	 */
	private boolean populationComplete;
    private CheckBox humiditySmartControl;
    private CheckBox switchLiveControl;

	/**
	 * The caller's Configuration object is kept directly in the field, not in the arguments. A
	 * recreated instance therefore starts with it null, and onCreate takes the parent setup
	 * fragment's. Records changed here are the caller's own objects.
	 */
	public static FragmentSetupSensorOptions newInstance(Configuration configuration) {
		FragmentSetupSensorOptions fragment = new FragmentSetupSensorOptions();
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
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_product_setup_sensor_options_setup, container, false);
		// A new view is not populated yet, also when this fragment comes back from the back stack
		populationComplete = false;
		
		this.humiditySmartControl = (CheckBox) view.findViewById(R.id.humidity_smart_switch);
		this.switchLiveControl = (CheckBox) view.findViewById(R.id.switch_live_switch);
		
		humiditySmartControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				updateConfigFromSetupControls(configuration);
			}
		});
		
		switchLiveControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				updateConfigFromSetupControls(configuration);
			}
		});
		
        // A commissioned unit gets a save button in place of next. The cast needs the record to
        // hold a Boolean.
        boolean localCommissioned = (Boolean) configuration.getConfigurationRecord(ConfigurationRecordName.LOCAL_COMMISSIONED).getValue();
        if (localCommissioned) {
            view.findViewById(R.id.sensor_next_button).setVisibility(View.GONE);
            view.findViewById(R.id.sensor_save_button).setVisibility(View.VISIBLE);
            
        } else {
            view.findViewById(R.id.sensor_next_button).setVisibility(View.VISIBLE);
            view.findViewById(R.id.sensor_save_button).setVisibility(View.GONE);
        }
        
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		// Added on every resume and removed by its own first call, so the boxes are filled once
		// per resume after layout. The null check skips filling if the view is gone by then.
		getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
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
		// Runs before super.onPause, so the last box states reach the records. The flag skips the
		// write if the boxes were never filled.
		updateConfigFromSetupControls(configuration);
		super.onPause();
	}

	public interface OnFragmentInteractionListener {
		void onProductSetupClosed();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	private void populateSetupControls(Configuration configuration) {
		ConfigurationRecord humiditySmartEnabled = configuration.getConfigurationRecord(ConfigurationRecordName.HUMIDITY_SMART_FUNCTION);
		ConfigurationRecord switchLiveEnabled = configuration.getConfigurationRecord(ConfigurationRecordName.SWITCH_LIVE);
		
		// Each setChecked can fire a listener. For example, with both records true, checking
		// switchLive first calls updateConfigFromSetupControls while the humidity box is still
		// unchecked. That call would save false to HUMIDITY_SMART_FUNCTION if populationComplete
		// were already true.
		switchLiveControl.setChecked((boolean) switchLiveEnabled.getValue());
		humiditySmartControl.setChecked((boolean) humiditySmartEnabled.getValue());
		
		populationComplete = true;
	}
	
	private void updateConfigFromSetupControls(Configuration configuration) {
		if (populationComplete) {
			ConfigurationRecord humiditySmartEnabled = configuration.getConfigurationRecord(ConfigurationRecordName.HUMIDITY_SMART_FUNCTION);
			ConfigurationRecord switchLiveEnabled = configuration.getConfigurationRecord(ConfigurationRecordName.SWITCH_LIVE);
			
			// A change to either box rewrites both records from the current box states.
			humiditySmartEnabled.setValue(getHumiditySmartEnabledInput());
			switchLiveEnabled.setValue(getSwitchLiveEnabledInput());
		}
	}
	
	private boolean getHumiditySmartEnabledInput() {
		return humiditySmartControl.isChecked();
	}
	
	private boolean getSwitchLiveEnabledInput() {
		return switchLiveControl.isChecked();
	}
}
