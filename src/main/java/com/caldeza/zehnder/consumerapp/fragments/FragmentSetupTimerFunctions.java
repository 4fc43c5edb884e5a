/*
 * Lets the user set a delay-on timer and a do-not-disturb hour range with two CustomSlider
 * controls. It keeps the DELAY_ON_TIMER, DO_NOT_DISTURB_START_HOUR and DO_NOT_DISTURB_END_HOUR
 * records of a shared Configuration in step with them. onCreateView inflates the layout, makes
 * each slider's value changes call updateConfigFromSetupControls and chooses the buttons from
 * LOCAL_COMMISSIONED. onResume fills the sliders from the records after the first layout pass. The
 * populationComplete flag sets the order: records are written back only once filling is done, on
 * each slider change and again in onPause.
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

public class FragmentSetupTimerFunctions extends Fragment {
	public static final String TAG = "FRAGMENT_SETUP_TF1";
	private Configuration configuration;
	/**
	 * Reset in onCreateView and set at the end of populateSetupControls. Until then
	 * updateConfigFromSetupControls does nothing, so slider defaults, or changes raised while
	 * filling, cannot overwrite the records.
	 */
	private boolean populationComplete;
	private CustomSlider delayOnTimerControl;
	private CustomSlider doNotDisturbControl;

	/**
	 * The caller's Configuration object is kept directly in the field rather than in the
	 * arguments. A recreated page therefore starts with it null, and onCreate falls back to the
	 * parent setup fragment's.
	 */
	public static FragmentSetupTimerFunctions newInstance(Configuration configuration) {
		FragmentSetupTimerFunctions fragment = new FragmentSetupTimerFunctions();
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
		View view = inflater.inflate(R.layout.fragment_product_setup_timer_functions_setup, container, false);
		// A new view is not populated yet, also when this fragment comes back from the back stack
		populationComplete = false;
		
		this.delayOnTimerControl = (CustomSlider) view.findViewById(R.id.timer_functions_setup_fixed_delay_on_timer);
		this.doNotDisturbControl = (CustomSlider) view.findViewById(R.id.timer_functions_setup_fixed_do_not_disturb);
		
		// Only value changes reach the records; opening and closing the slider do nothing here.
		delayOnTimerControl.setCustomSliderChangeListener(new OnCustomSliderChangeInterface() {
			@Override
			public void onOpen() {
			}
			
			@Override
			public void onClose() {
			}
			
			@Override
			public void onValueChange() {
				updateConfigFromSetupControls(configuration);
			}
		});
		
		doNotDisturbControl.setCustomSliderChangeListener(new OnCustomSliderChangeInterface() {
			@Override
			public void onOpen() {
			}
			
			@Override
			public void onClose() {
			}
			
			@Override
			public void onValueChange() {
				updateConfigFromSetupControls(configuration);
			}
		});
		
        // For a commissioned unit, the previous and side next buttons are hidden and a single
        // centred next button is shown. Otherwise it is the reverse.
        boolean localCommissioned = (Boolean) configuration.getConfigurationRecord(ConfigurationRecordName.LOCAL_COMMISSIONED).getValue();
        if (localCommissioned) {
            view.findViewById(R.id.prev_button).setVisibility(View.GONE);
            view.findViewById(R.id.left_next_button).setVisibility(View.GONE);
            view.findViewById(R.id.centered_next_button).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.prev_button).setVisibility(View.VISIBLE);
            view.findViewById(R.id.left_next_button).setVisibility(View.VISIBLE);
            view.findViewById(R.id.centered_next_button).setVisibility(View.GONE);
        }
        
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		// Added on every resume and removed on its own first call, so the sliders are filled once
		// per resume after layout. They are not filled if the view is gone by then.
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
		// Runs before super.onPause, so the last slider positions reach the records. The flag
		// skips the write if the sliders were never filled.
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
		ConfigurationRecord delayOnTimer = configuration.getConfigurationRecord(ConfigurationRecordName.DELAY_ON_TIMER);
		ConfigurationRecord doNotDisturbStart = configuration.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_START_HOUR);
		ConfigurationRecord doNotDisturbEnd = configuration.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_END_HOUR);
		
		// The record value is unboxed to int, so it must hold an Integer.
		delayOnTimerControl.setValue((int) delayOnTimer.getValue());
		// setRange takes the end hour first and the start hour second, the reverse of the record
		// order; getRange gives them back the other way round, so getDoNotDisturbHourInput reads
		// index 0 as start and index 1 as end.
		doNotDisturbControl.setRange((int) doNotDisturbEnd.getValue(), (int) doNotDisturbStart.getValue());
		
		populationComplete = true;
	}
	
	private void updateConfigFromSetupControls(Configuration configuration) {
		if (populationComplete) {
			ConfigurationRecord delayOnTimer = configuration.getConfigurationRecord(ConfigurationRecordName.DELAY_ON_TIMER);
			ConfigurationRecord doNotDisturbStart = configuration.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_START_HOUR);
			ConfigurationRecord doNotDisturbEnd = configuration.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_END_HOUR);
			
			// All three records are rewritten whenever either slider changes.
			delayOnTimer.setValue(getDelayOnTimerInput());
			int[] doNotDisturbHourInput = getDoNotDisturbHourInput();
			doNotDisturbStart.setValue(doNotDisturbHourInput[0]);
			doNotDisturbEnd.setValue(doNotDisturbHourInput[1]);
		}
	}
	
	private int getDelayOnTimerInput() {
		// The slider value is a float. Math.round gives the nearest int, with halves rounding up,
		// so 4.5 saves 5 and 4.4 saves 4.
		return Math.round(delayOnTimerControl.getValue());
	}
	
	private int[] getDoNotDisturbHourInput() {
		float[] value = doNotDisturbControl.getRange();
		// Each end is rounded separately. For example, a range read as 21.6 and 6.2 saves 22 as
		// the start hour and 6 as the end hour.
		return new int[] {Math.round(value[0]), Math.round(value[1])};
	}
}
