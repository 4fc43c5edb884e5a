/*
 * Hosts the product-setup screen: a ViewPager of setup pages that all edit one shared
 * Configuration, with a four-field PIN overlay that can appear before anything is written. The set
 * of pages depends on the LOCAL_COMMISSIONED record: three pages when it is true, five when it is
 * false. saveConfiguration checks every required record against its min/max and ordering rules and
 * shows one dialog listing all failures. When the check passes, it either hands the Configuration
 * straight to the host or shows the PIN overlay, whose continue path saveConfigPostAuth compares
 * the entered PIN with the configuration's PIN before handing both to the host. The host activity
 * must implement OnFragmentInteractionListener, and newInstance must supply the Configuration
 * before the view is created, because the pager adapter reads it as soon as it is constructed.
 */
package com.caldeza.zehnder.consumerapp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.caldeza.zehnder.consumerapp.CustomAnimator;
import com.caldeza.zehnder.consumerapp.R;
import com.caldeza.zehnder.consumerapp.configuration.Configuration;
import com.caldeza.zehnder.consumerapp.interfaces.CustomAnimatorListener;
import com.caldeza.zehnder.consumerapp.interfaces.OnPinChangeInterface;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecord;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecordName;
import com.caldeza.zehnder.consumerapp.views.CustomEditText;

/**
 * Owns the shared Configuration for the whole setup flow; the child pages and the PIN overlay work
 * on this same object rather than on copies made here.
 */
public class FragmentProductSetup extends Fragment {

    public final static String TAG = "FRAGMENT_PRODUCT_SETUP";

    /**
     * Set in onAttach and cleared in onDetach, so every write path checks it for null before
     * calling the host.
     */
    private OnFragmentInteractionListener mListener;

    private ViewPager mPager;
    /**
     * Built fresh in each onCreateView, so the page set is fixed for the life of that view.
     */
    private PagerAdapter mPagerAdapter;

    /**
     * The setup area that is hidden while the PIN overlay is up and shown again when
     * authentication is cancelled.
     */
    private View productSetupView;

    private Configuration configuration;
    private Integer previouslyEnteredPin;   // If PIN previously entered, dont request it again. pin=null means not previously entered



    public FragmentProductSetup() {
        // Required empty public constructor
    }

    /**
     * Assigns the fields directly instead of using an arguments Bundle; pass null for
     * previouslyEnteredPin when no PIN has been entered yet in this flow.
     */
    public static FragmentProductSetup newInstance(Configuration configuration, Integer previouslyEnteredPin) {
        FragmentProductSetup fragment = new FragmentProductSetup();
        fragment.configuration = configuration;
        fragment.previouslyEnteredPin = previouslyEnteredPin;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across rotation, so the configuration given to newInstance is still here when the
        // view is rebuilt; setup pages that the system recreates take it from here.
        setRetainInstance(true);
    }

    /**
     * Package-private accessor for the Configuration that this fragment and its pager pages share.
     */
    Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product_setup, container, false);
        mPager = (ViewPager) view.findViewById(R.id.pager);
        // Uses the child fragment manager so the setup pages are nested inside this fragment and
        // follow its lifecycle.
        mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        productSetupView = view.findViewById(R.id.product_setup_view);

        // Listen for user input
        setupSecurityPinEntry(view, R.id.authentication_pin_entry_1_edittext, R.id.authentication_pin_entry_2_edittext, R.id.authentication_pin_entry_3_edittext, R.id.authentication_pin_entry_4_edittext, new OnPinChangeInterface() {
            @Override
            public void pinValid(int pin) {
                // Looks the button up through getView() each time, so it always finds the button
                // of the view that is current when the callback fires.
                final View continueButton = getView().findViewById(R.id.authentication_continue_button);
                continueButton.setEnabled(true);
                // Full opacity together with enabled marks a complete four-digit entry; pinInvalid
                // below reverses both.
                continueButton.setAlpha(1f);
            }

            @Override
            public void pinInvalid() {
                final View continueButton = getView().findViewById(R.id.authentication_continue_button);
                continueButton.setEnabled(false);
                continueButton.setAlpha(0.1f);
            }
        });

        // show product setup
        showSetup(0);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context fails at attach time with a
        // RuntimeException instead of failing later at write time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    // Show the setup view
    private void showSetup(int delayMs) {
        // Makes the setup area visible at once; the delayMs argument is not read in this method.
        productSetupView.setVisibility(View.VISIBLE);
    }

    // Hide the setup view
    private void hideSetup(int delayMs) {
        // Removes the setup area from layout at once; delayMs is not read in this method.
        productSetupView.setVisibility(View.GONE);
    }

    /**
     * Entry point for saving. The pinEnabled argument comes from the caller and is separate from
     * the LOCK_STATUS record that validateConfiguration reads. Nothing is written, and the setup
     * stays visible, when validation fails.
     */
    public void saveConfiguration(boolean pinEnabled) {
        if (validateConfiguration()) {
            hideSetup(0);
            // Example: previouslyEnteredPin is 1234 and the PIN record still holds 1234, so the
            // write goes ahead without a prompt. If the user changed the PIN record to 5678 on the
            // security page, the stored 1234 no longer matches, so the overlay is shown again.
            if (pinEnabled && (previouslyEnteredPin == null || !isPinEnteredPinCorrect(previouslyEnteredPin, configuration))) {
                // Only show PIN entry if there is a PIN enabled and the PIN hasn't already been entered.
                showAuthentication(300);
            } else {
                // Perform the write
                if (mListener != null) {
                    // The plain write path, which passes no PIN because none was entered in this
                    // session or the earlier one still matches.
                    mListener.onWriteConfiguration(configuration);
                }
            }
        }
    }

    /**
     * Casts the PIN record's value to int, so that value must be a non-null Integer. The match is
     * exact integer equality, so the displayed entry "0042" (parsed to 42) matches a stored 42.
     */
    private boolean isPinEnteredPinCorrect(int pinEntered, Configuration configuration) {
        int pinFromConfig = (int) configuration.getConfigurationRecord(ConfigurationRecordName.PIN).getValue();
        if (pinEntered == pinFromConfig) {
            return true;
        }
        return false;
    }

    /**
     * Continue action of the PIN overlay. It reads the four fields again instead of relying on the
     * value last passed to pinValid.
     */
    public void saveConfigPostAuth(View view) {
        // Returns -1 when the entry is incomplete, and that -1 is then compared like any other
        // value.
        int pinEntered = getPinFromDisplay(R.id.authentication_pin_entry_1_edittext, R.id.authentication_pin_entry_2_edittext, R.id.authentication_pin_entry_3_edittext, R.id.authentication_pin_entry_4_edittext);
        if (!isPinEnteredPinCorrect(pinEntered, configuration)) {
            // Error. Pin entered does not match the configured PIN
            getView().findViewById(R.id.pin_incorrect_label).setVisibility(View.VISIBLE);
            return;
        }

        if (mListener != null) {
            // Hands over both the configuration and the PIN that was just verified against it.
            mListener.onWriteConfigurationWithPin(configuration, pinEntered);
        }
    }


    /**
     * Reverses saveConfiguration's switch: the overlay fades out and the setup area comes back.
     * Nothing is written and the entered digits are left as they are until the next
     * showAuthentication.
     */
    public void cancelAuthentication(View view) {
        Log.d(TAG, "cancelAuthentication");
        hideAuthentication(0);
        // showSetup does not read delayMs, so the setup area reappears at once while the overlay
        // is still fading out.
        showSetup(300);
    }



    // Reset the PIN entry and fade the authentication view in
    private void showAuthentication(int delayMs) {
        // Resets the overlay before showing it, so an error from an earlier attempt does not carry
        // over.
        getView().findViewById(R.id.pin_incorrect_label).setVisibility(View.GONE);
        // Clearing the fields fires their text watchers, which call pinInvalid and so disable and
        // dim the continue button.
        clearPinDisplay(R.id.authentication_pin_entry_1_edittext, R.id.authentication_pin_entry_2_edittext, R.id.authentication_pin_entry_3_edittext, R.id.authentication_pin_entry_4_edittext);
        // The view must be VISIBLE before the fade starts; otherwise a view left GONE by
        // hideAuthentication would animate while unseen.
        getView().findViewById(R.id.authentication_view).setVisibility(View.VISIBLE);
        CustomAnimator.animateAlpha(getView().findViewById(R.id.authentication_view), 0.0f, 1.0f, delayMs, 500, null, null);
    }

    // Fade the authentication view out, then hide it
    private void hideAuthentication(int delayMs) {
        // Only alpha changes during the animation; the overlay stays in layout and can still take
        // touches until the completion callback sets it GONE.
        CustomAnimator.animateAlpha(getView().findViewById(R.id.authentication_view), 0.0f, delayMs, 500, null, new CustomAnimatorListener() {
            @Override
            public void onAnimationComplete() {
                getView().findViewById(R.id.authentication_view).setVisibility(View.GONE);
            }
        });
    }



    // Add a listener so the Setup fragment can pass the user input back up to the host activity
    public interface OnFragmentInteractionListener {
        /**
         * Called after validation when no PIN check is required.
         */
        void onWriteConfiguration(Configuration configuration);
        /**
         * Called after the entered PIN matched the configuration's PIN record; pinEntered is that
         * verified value.
         */
        void onWriteConfigurationWithPin(Configuration configuration, int pinEntered);
    }



    // Slides between different Fragments
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Read once, when the adapter is built in onCreateView, so the Configuration must already
         * be set by then and this record's value must be a non-null Boolean. Later changes to the
         * record do not change the page set until the view is rebuilt.
         */
        final boolean localCommissioned = (boolean)configuration.getConfigurationRecord(ConfigurationRecordName.LOCAL_COMMISSIONED).getValue();

        /**
         * Each page is created with the same shared Configuration, so edits made on any page are
         * what validateConfiguration later checks.
         */
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions map to different pages depending on localCommissioned. When it is true, the
         * auto flow rate page and the security page are left out and the timer pages move up by
         * one. For example, position 0 is the first timer page when it is true and the auto flow
         * rate page when it is false.
         */
        @Override
        public Fragment getItem(int position) {

            if (localCommissioned) {
                if (position == 0) {
                    return FragmentSetupTimerFunctions.newInstance(configuration);
                } else if (position == 1)
                    return FragmentSetupTimerFunctions2.newInstance(configuration);
                else if (position == 2) {
                    return FragmentSetupSensorOptions.newInstance(configuration);
                }
            } else {
                if (position == 0) {
                    return FragmentSetupAutoFlowRate.newInstance(configuration);
                } else if (position == 1) {
                    return FragmentSetupTimerFunctions.newInstance(configuration);
                } else if (position == 2) {
                    return FragmentSetupTimerFunctions2.newInstance(configuration);
                } else if (position == 3) {
                    return FragmentSetupSensorOptions.newInstance(configuration);
                } else if (position == 4) {
                    return FragmentSetupSecurityOptions.newInstance(configuration);
                }
            }

            // Reached only for positions outside the range that getCount reports.
            return null;
        }

        @Override
        public int getCount() {
            // Must stay in step with getItem: 3 covers positions 0 to 2, and 5 covers positions 0
            // to 4.
            if (localCommissioned) {
                return 3;
            } else {
                return 5;
            }
        }
    }


    /*
      Validation
      ----------------------------------------------------------------------------------------------------
     */

    private boolean validateConfiguration() {
        // Check every required configuration record is within its allowed range
        boolean validation = true;
        // Collects one line per failed rule, so a single dialog can list every problem instead of
        // stopping at the first.
        StringBuilder validationMessageSB = new StringBuilder();
        ConfigurationRecord configurationRecord;
        int fixedOverrun;

        // Air Flow Rates
        configurationRecord = configuration.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_A);
        // Every range check below treats min and max as inclusive. For example, with a range of 10
        // to 100, 10 and 100 pass while 9 and 101 fail.
        int trickleFlowRate = (int)configurationRecord.getValue();
        if (trickleFlowRate < configurationRecord.getMinValue() || trickleFlowRate > configurationRecord.getMaxValue()) {
            validationMessageSB.append("Trickle flow rate is not set.\n");
            validation = false;
        }
        configurationRecord = configuration.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_B);
        int boostFlowRate = (int)configurationRecord.getValue();
        if (boostFlowRate < configurationRecord.getMinValue() || boostFlowRate > configurationRecord.getMaxValue()) {
            validationMessageSB.append("Boost flow rate is not set.\n");
            validation = false;
        }

        // Delay On Timer
        configurationRecord = configuration.getConfigurationRecord(ConfigurationRecordName.DELAY_ON_TIMER);
        int delayOnTimer = (int)configurationRecord.getValue();
        if (delayOnTimer < configurationRecord.getMinValue() || delayOnTimer > configurationRecord.getMaxValue()) {
            validationMessageSB.append("Delay On Timer is not set.\n");
            validation = false;
        }

        // Do Not Disturb Times
        ConfigurationRecord doNotDisturbStartHourRecord = configuration.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_START_HOUR);
        ConfigurationRecord doNotDisturbEndHourRecord = configuration.getConfigurationRecord(ConfigurationRecordName.DO_NOT_DISTURB_END_HOUR);
        int doNotDisturbStartHourInput = (int)doNotDisturbStartHourRecord.getValue();
        int doNotDisturbEndHourInput = (int)doNotDisturbEndHourRecord.getValue();
        // Each hour is only range-checked; no order between start and end is required, so a start
        // later than the end passes.
        if (doNotDisturbStartHourInput < doNotDisturbStartHourRecord.getMinValue() || doNotDisturbStartHourInput > doNotDisturbStartHourRecord.getMaxValue()) {
            validationMessageSB.append("Do Not Distrub Start Hour is not set.\n");
            validation = false;
        }
        if (doNotDisturbEndHourInput < doNotDisturbEndHourRecord.getMinValue() || doNotDisturbEndHourInput > doNotDisturbEndHourRecord.getMaxValue()) {
            validationMessageSB.append("Do Not Distrub End Hour is not set.\n");
            validation = false;
        }

        // Timer Smart Function
        ConfigurationRecord timerSmartRecord = configuration.getConfigurationRecord(ConfigurationRecordName.TIMER_SMART_FUNCTION);
        // Chooses which overrun rules apply: the three occupancy times and four overrun times when
        // true, or only OVERRUN_TIME_01 as a fixed overrun when false.
        boolean timerSmartEnabled = (boolean)timerSmartRecord.getValue();

        if (timerSmartEnabled) {
            ConfigurationRecord occupancyTime1Record = configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_01);
            ConfigurationRecord occupancyTime2Record = configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_02);
            ConfigurationRecord occupancyTime3Record = configuration.getConfigurationRecord(ConfigurationRecordName.OCCUPANCY_TIME_03);
            ConfigurationRecord overrunTime1Record = configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_01);
            ConfigurationRecord overrunTime2Record = configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_02);
            ConfigurationRecord overrunTime3Record = configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_03);
            ConfigurationRecord overrunTime4Record = configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_04);
            int occupancyTime1 = (int)occupancyTime1Record.getValue();
            int occupancyTime2 = (int)occupancyTime2Record.getValue();
            int occupancyTime3 = (int)occupancyTime3Record.getValue();
            int overrunTime1 = (int)overrunTime1Record.getValue();
            int overrunTime2 = (int)overrunTime2Record.getValue();
            int overrunTime3 = (int)overrunTime3Record.getValue();
            int overrunTime4 = (int)overrunTime4Record.getValue();

            // Range and ordering checks both run, so a value can add two messages, one for its
            // range and one for its order.
            if (occupancyTime1 < occupancyTime1Record.getMinValue() || occupancyTime1 > occupancyTime1Record.getMaxValue()) {
                validationMessageSB.append("Timer Smart Occupancy 1 is not set.\n");
                validation = false;
            }
            if (occupancyTime2 < occupancyTime2Record.getMinValue() || occupancyTime2 > occupancyTime2Record.getMaxValue()) {
                validationMessageSB.append("Timer Smart Occupancy 2 is not set.\n");
                validation = false;
            }
            if (occupancyTime3 < occupancyTime3Record.getMinValue() || occupancyTime3 > occupancyTime3Record.getMaxValue()) {
                validationMessageSB.append("Timer Smart Occupancy 3 is not set.\n");
                validation = false;
            }
            if (overrunTime1 < overrunTime1Record.getMinValue() || overrunTime1 > overrunTime1Record.getMaxValue()) {
                validationMessageSB.append("Timer Smart Overrun 1 is not set.\n");
                validation = false;
            }
            if (overrunTime2 < overrunTime2Record.getMinValue() || overrunTime2 > overrunTime2Record.getMaxValue()) {
                validationMessageSB.append("Timer Smart Overrun 2 is not set.\n");
                validation = false;
            }
            if (overrunTime3 < overrunTime3Record.getMinValue() || overrunTime3 > overrunTime3Record.getMaxValue()) {
                validationMessageSB.append("Timer Smart Overrun 3 is not set.\n");
                validation = false;
            }
            if (overrunTime4 < overrunTime4Record.getMinValue() || overrunTime4 > overrunTime4Record.getMaxValue()) {
                validationMessageSB.append("Timer Smart Overrun 4 is not set.\n");
                validation = false;
            }


            // Occupancy times must strictly increase. For example, 8, 12, 18 passes, while 12, 12,
            // 18 fails with one message.
            if (occupancyTime1 >= occupancyTime2) {
                validationMessageSB.append("Timer Smart Occupancy 1 should be less than Occupancy 2.\n");
                validation = false;
            }
            if (occupancyTime2 >= occupancyTime3) {
                validationMessageSB.append("Timer Smart Occupancy 2 should be less than Occupancy 3.\n");
                validation = false;
            }


            // Overruns 1 to 4 must strictly increase. For example, 5, 10, 15, 20 passes, but 5,
            // 5, 10, 15 fails.
            if (overrunTime1 >= overrunTime2) {
                validationMessageSB.append("Timer Smart Overrun 2 should be greater than Overrun 1.\n");
                validation = false;
            }
            if (overrunTime2 >= overrunTime3) {
                validationMessageSB.append("Timer Smart Overrun 3 should be greater than Overrun 2.\n");
                validation = false;
            }
            if (overrunTime3 >= overrunTime4) {
                validationMessageSB.append("Timer Smart Overrun 4 should be greater than Overrun 3.\n");
                validation = false;
            }

        } else {
            // Fixed Overrun
            configurationRecord = configuration.getConfigurationRecord(ConfigurationRecordName.OVERRUN_TIME_01);
            fixedOverrun = (int)configurationRecord.getValue();
            if (fixedOverrun < configurationRecord.getMinValue() || fixedOverrun > configurationRecord.getMaxValue()) {
                validationMessageSB.append("Fixed Overrun is not set.\n");
                validation = false;
            }
        }

        // PIN
        ConfigurationRecord lockStatusRecord = configuration.getConfigurationRecord(ConfigurationRecordName.LOCK_STATUS);
        // The PIN range is checked only when LOCK_STATUS is true; with the lock off, any stored
        // PIN value passes.
        boolean pinEnabled = (boolean)lockStatusRecord.getValue();

        if (pinEnabled) {
            configurationRecord = configuration.getConfigurationRecord(ConfigurationRecordName.PIN);
            int pin = (int) configurationRecord.getValue();
            if (pin < configurationRecord.getMinValue() || pin > configurationRecord.getMaxValue()) {
                validationMessageSB.append("PIN is not set.\n");
                validation = false;
            }
        }


        // Highlight any error messages
        if (!validation) {
            // The dialog only reports problems; the method returns false right away without
            // waiting for the user to dismiss it.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
            builder1.setTitle("Configuration contains errors");
            builder1.setMessage(validationMessageSB.toString());
            builder1.setCancelable(true);
            builder1.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Dismissing the dialog just closes it; the user stays on the setup
                            // pages to correct the values.
                            dialog.cancel();
                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }

        // True only when no rule added a message, which is what saveConfiguration waits for before
        // hiding the setup area.
        return validation;
    }



    /*
      Pin Display Controls (like helper functions)
      ----------------------------------------------------------------------------------------------------
     */

    // Clear the keypad display
    private void clearPinDisplay(int pinEntry1ResourceId, int pinEntry2ResourceId, int pinEntry3ResourceId, int pinEntry4ResourceId) {
        // Find the entry fields
        CustomEditText pinEntry1 = (CustomEditText) getView().findViewById(pinEntry1ResourceId);
        // All four fields are looked up in the fragment's current view, so this must only run
        // while that view exists.
        CustomEditText pinEntry2 = (CustomEditText) getView().findViewById(pinEntry2ResourceId);
        CustomEditText pinEntry3 = (CustomEditText) getView().findViewById(pinEntry3ResourceId);
        CustomEditText pinEntry4 = (CustomEditText) getView().findViewById(pinEntry4ResourceId);

        // Each setText fires that field's text watcher from setupSecurityPinEntry. With empty text
        // no focus moves, but the listener is told the PIN is invalid.
        pinEntry1.setText("");
        pinEntry2.setText("");
        pinEntry3.setText("");
        pinEntry4.setText("");
    }


    // If all 4 keypad entries are populated, get the pin from the display. If not return -1. If pin is 0000 return 0 not -1 !!!
    private int getPinFromDisplay(int pinEntry1ResourceId, int pinEntry2ResourceId, int pinEntry3ResourceId, int pinEntry4ResourceId) {
        // -1 is what callers receive for any entry that is not a complete PIN.
        int pin = -1;
        // Find the entry fields
        CustomEditText pinEntry1 = (CustomEditText) getView().findViewById(pinEntry1ResourceId);
        CustomEditText pinEntry2 = (CustomEditText) getView().findViewById(pinEntry2ResourceId);
        CustomEditText pinEntry3 = (CustomEditText) getView().findViewById(pinEntry3ResourceId);
        CustomEditText pinEntry4 = (CustomEditText) getView().findViewById(pinEntry4ResourceId);


        // Enforce 4 digits in the PIN. But if entire PIN is represented by 4 asterisks, return 0.
        if (pinEntry1.getText().length() == 1 && pinEntry2.getText().length() == 1 && pinEntry3.getText().length() == 1 && pinEntry3.getText().length() == 1) {
            // Joins the four one-character fields in order. For example, "1", "2", "0", "7" gives
            // "1207".
            String pinString = pinEntry1.getText().toString() + pinEntry2.getText().toString() + pinEntry3.getText().toString() + pinEntry4.getText().toString();
            // Four asterisks map to 0 instead of being parsed, so an all-asterisk display counts
            // as a complete PIN of 0.
            if (pinString.equals("****")) {
                pin = 0;
            } else if (pinString.length() == 4) {
                // Leading zeros are dropped, so "0042" becomes 42, which is the form
                // isPinEnteredPinCorrect compares against.
                pin = Integer.parseInt(pinString);
            }
        }

        return pin;
    }


    /**
     * Shortcut that reads the four authentication fields of the overlay.
     */
    private int getPinInput() {
        return getPinFromDisplay(R.id.authentication_pin_entry_1_edittext, R.id.authentication_pin_entry_2_edittext, R.id.authentication_pin_entry_3_edittext, R.id.authentication_pin_entry_4_edittext);
    }


    /**
     * Wires four single-digit fields into one PIN entry: a focused field is emptied, typing moves
     * focus forward, and after every change the listener hears whether all four fields hold
     * exactly one character.
     */
    private void setupSecurityPinEntry(View view, final int pinEntry1ResourceId, final int pinEntry2ResourceId, final int pinEntry3ResourceId, final int pinEntry4ResourceId, final OnPinChangeInterface listener) {
        // Find the entry fields
        final CustomEditText pinEntry1 = (CustomEditText) view.findViewById(pinEntry1ResourceId);
        final CustomEditText pinEntry2 = (CustomEditText) view.findViewById(pinEntry2ResourceId);
        final CustomEditText pinEntry3 = (CustomEditText) view.findViewById(pinEntry3ResourceId);
        final CustomEditText pinEntry4 = (CustomEditText) view.findViewById(pinEntry4ResourceId);

        // Delete the content of the edittext if it is focussed on
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Clears a field as it gains focus, so tapping a filled field replaces its digit.
                // It also means the field that focus moves into is emptied, which in turn fires
                // that field's watcher.
                if (hasFocus) {
                    ((CustomEditText)v).setText("");
                }
            }
        };

        // One shared focus listener serves all four fields, since it acts only on the view it is
        // given.
        pinEntry1.setOnFocusChangeListener(focusChangeListener);
        pinEntry2.setOnFocusChangeListener(focusChangeListener);
        pinEntry3.setOnFocusChangeListener(focusChangeListener);
        pinEntry4.setOnFocusChangeListener(focusChangeListener);

        // Focus on the next element when text entered
        pinEntry1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text in field 1 sends focus to field 2. Deleting field 1's text leaves focus
                // where it is.
                if (pinEntry1.getText().length() > 0) {
                    if (getActivity().getCurrentFocus() != null) {
                        getActivity().getCurrentFocus().clearFocus();
                    }
                    // Gaining focus empties field 2 through the focus listener, so typing forward
                    // again always clears the later fields.
                    pinEntry2.requestFocus();
                }

                if (listener != null) {
                    // Exactly one character in every field counts as complete; the value passed to
                    // pinValid comes from getPinInput.
                    if (pinEntry1.getText().length() == 1 && pinEntry2.getText().length() == 1 && pinEntry3.getText().length() == 1 && pinEntry4.getText().length() == 1) {
                        listener.pinValid(getPinInput());
                    } else {
                        listener.pinInvalid();
                    }
                }
            }
        });

        pinEntry2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Same forward step as field 1, moving from field 2 to field 3.
                if (pinEntry2.getText().length() > 0) {
                    if (getActivity().getCurrentFocus() != null) {
                        getActivity().getCurrentFocus().clearFocus();
                    }
                    pinEntry3.requestFocus();
                }
                if (listener != null) {
                    if (pinEntry1.getText().length() == 1 && pinEntry2.getText().length() == 1 && pinEntry3.getText().length() == 1 && pinEntry4.getText().length() == 1) {
                        listener.pinValid(getPinInput());
                    } else {
                        listener.pinInvalid();
                    }
                }
            }
        });

        pinEntry3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Same forward step, moving from field 3 to the last field.
                if (pinEntry3.getText().length() > 0) {
                    if (getActivity().getCurrentFocus() != null) {
                        getActivity().getCurrentFocus().clearFocus();
                    }
                    pinEntry4.requestFocus();
                }
                if (listener != null) {
                    if (pinEntry1.getText().length() == 1 && pinEntry2.getText().length() == 1 && pinEntry3.getText().length() == 1 && pinEntry4.getText().length() == 1) {
                        listener.pinValid(getPinInput());
                    } else {
                        listener.pinInvalid();
                    }
                }
            }
        });

        pinEntry4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // The last field has no next field, so filling it closes the keyboard and removes
                // focus instead.
                if (pinEntry4.getText().length() > 0) {
                    hideKeyboardAndClearFocus();
                }
                if (listener != null) {
                    if (pinEntry1.getText().length() == 1 && pinEntry2.getText().length() == 1 && pinEntry3.getText().length() == 1 && pinEntry4.getText().length() == 1) {
                        // Reads through the ids passed to this method; at the one call site these
                        // are the same authentication fields that getPinInput uses.
                        listener.pinValid(getPinFromDisplay(pinEntry1ResourceId, pinEntry2ResourceId, pinEntry3ResourceId, pinEntry4ResourceId));
                    } else {
                        listener.pinInvalid();
                    }
                }
            }
        });


        // Hide keyboard when Done is pressed
        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled; other editor actions pass through unchanged.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboardAndClearFocus();
                }
                // Returning false leaves the action unconsumed, so the default handling for Done
                // still runs.
                return false;
            }
        };

        pinEntry1.setOnEditorActionListener(editorActionListener);
        pinEntry2.setOnEditorActionListener(editorActionListener);
        pinEntry3.setOnEditorActionListener(editorActionListener);
        pinEntry4.setOnEditorActionListener(editorActionListener);

    }


    /**
     * Clears focus and hides the soft keyboard. It is used when the last digit is entered and when
     * Done is pressed.
     */
    private void hideKeyboardAndClearFocus() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focused view is kept after clearFocus so that its window token can still be used to
        // hide the keyboard.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
        // When nothing has focus, a new View is made only so the hide call still has a view to
        // take a window token from.
        if (view == null) {
            view = new View(getActivity());
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


}
