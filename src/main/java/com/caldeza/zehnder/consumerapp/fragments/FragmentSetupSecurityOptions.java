/*
 * Lets the user switch a PIN lock on or off with a checkbox and enter a four-digit PIN across four
 * single-character fields, mirrored into the LOCK_STATUS and PIN records of a shared
 * Configuration. After the first layout pass following each resume, setupSecurityPinEntry wires
 * listeners to the four fields. These move focus from field to field and report each complete or
 * incomplete entry. populateSetupControls then shows the stored state, masking a stored PIN as
 * four asterisks. Writes go through updateConfigFromSetupControls, called on a valid-looking PIN
 * entry and in onPause, and it stores nothing until populationComplete has been set.
 */
package com.caldeza.zehnder.consumerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.caldeza.zehnder.consumerapp.R;
import com.caldeza.zehnder.consumerapp.configuration.Configuration;
import com.caldeza.zehnder.consumerapp.interfaces.OnPinChangeInterface;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecord;
import com.caldeza.zehnder.consumerapp.model.ConfigurationRecordName;
import com.caldeza.zehnder.consumerapp.views.CustomEditText;

public class FragmentSetupSecurityOptions extends Fragment {
    public static final String TAG = "FRAGMENT_SETUP_SECURITY";

    private Configuration configuration;
    /**
     * Set at the end of populateSetupControls; while false, updateConfigFromSetupControls writes
     * nothing, so text set during population is not taken as user input.
     */
    private boolean populationComplete;

    /**
     * Read by getLockEnabledInput; setupSecurityPinEntry looks the same checkbox up again by id.
     */
    private CheckBox enableSecurityControl;

    /**
     * The Configuration reference is handed straight to the new page, so record edits made here
     * land in the object the caller holds.
     */
    public static FragmentSetupSecurityOptions newInstance(Configuration configuration) {
        FragmentSetupSecurityOptions fragment = new FragmentSetupSecurityOptions();

        fragment.configuration = configuration;

        return fragment;
    }

    public FragmentSetupSecurityOptions() {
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
        View view = inflater.inflate(R.layout.fragment_product_setup_security_options_setup,
                container, false);

        enableSecurityControl = (CheckBox)view.findViewById(R.id.enable_pin_switch);

        // This listener holds only until setupSecurityPinEntry runs after layout. That method sets
        // another OnCheckedChangeListener on the same checkbox, and a CompoundButton keeps a
        // single such listener, so this one is replaced.
        enableSecurityControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateConfigFromSetupControls(configuration);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "onResume");

        // Wiring and filling wait for the first layout pass, because they look up fields through
        // getView(). The listener removes itself, so the work runs once per resume.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (getView() != null) {
                    getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // The fields are wired before they are filled, so the text that
                    // populateSetupControls sets passes through the new watchers. On the first
                    // pass, the resulting calls to updateConfigFromSetupControls store nothing
                    // because populationComplete is still false.
                    setupSecurityPinEntry(R.id.enable_pin_switch, R.id.pin_entry_1_edittext, R.id.pin_entry_2_edittext, R.id.pin_entry_3_edittext, R.id.pin_entry_4_edittext, new OnPinChangeInterface() {
                        @Override
                        public void pinValid(int pin) {
                            // The pin argument is not used; updateConfigFromSetupControls reads
                            // the fields again itself.
                            updateConfigFromSetupControls(configuration);
                        }

                        @Override
                        public void pinInvalid() {}
                    });

                    populateSetupControls(configuration);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Saved before super.onPause so the checkbox and PIN fields reach the configuration as the
        // page is left.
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

    private void populateSetupControls(Configuration configuration) {
        ConfigurationRecord lockStatus = configuration.getConfigurationRecord(ConfigurationRecordName.LOCK_STATUS);
        ConfigurationRecord pin = configuration.getConfigurationRecord(ConfigurationRecordName.PIN);

        // A change in checked state here also shows or hides the PIN container, through the
        // listener set in setupSecurityPinEntry.
        enableSecurityControl.setChecked((Boolean)lockStatus.getValue());

        int pinValue = (Integer)pin.getValue();

        // A stored PIN is shown only when the lock is on and the value is 1 to 9999, so a PIN
        // typed as "0123" and stored as 123 still shows. A stored 0 or -1, or a lock that is off,
        // leaves all four fields empty. maskPin is passed as true, so the digits are not shown.
        if(((Boolean)lockStatus.getValue()) && (pinValue > 0) && (pinValue <= 9999)) {
            setPinDisplay(pinValue, true);
        } else {
            clearPinDisplay(R.id.pin_entry_1_edittext, R.id.pin_entry_2_edittext, R.id.pin_entry_3_edittext, R.id.pin_entry_4_edittext);
        }

        populationComplete = true;
    }

    private void clearPinDisplay(int pin1ResourceId, int pin2ResourceId, int pin3ResourceId, int pin4ResourceId) {
        // Emptying the fields fires their text watchers, which then report pinInvalid.
        CustomEditText pin1EditText = (CustomEditText)getView().findViewById(pin1ResourceId);
        CustomEditText pin2EditText = (CustomEditText)getView().findViewById(pin2ResourceId);
        CustomEditText pin3EditText = (CustomEditText)getView().findViewById(pin3ResourceId);
        CustomEditText pin4EditText = (CustomEditText)getView().findViewById(pin4ResourceId);

        pin1EditText.setText("");
        pin2EditText.setText("");
        pin3EditText.setText("");
        pin4EditText.setText("");
    }

    /**
     * With maskPin set, each field gets one asterisk. getPinFromDisplay later reads "****" back as
     * 0, meaning the PIN was not retyped.
     */
    private void setPinDisplay(int pin, boolean maskPin) {
        CustomEditText pin1EditText = (CustomEditText)getView().findViewById(R.id.pin_entry_1_edittext);
        CustomEditText pin2EditText = (CustomEditText)getView().findViewById(R.id.pin_entry_2_edittext);
        CustomEditText pin3EditText = (CustomEditText)getView().findViewById(R.id.pin_entry_3_edittext);
        CustomEditText pin4EditText = (CustomEditText)getView().findViewById(R.id.pin_entry_4_edittext);

        if(maskPin) {
            pin1EditText.setText("*");
            pin2EditText.setText("*");
            pin3EditText.setText("*");
            pin4EditText.setText("*");
        } else {
            String pinString = Integer.toString(pin);

            pin1EditText.setText(pinString.charAt(0));
            pin2EditText.setText(pinString.charAt(1));
            pin3EditText.setText(pinString.charAt(2));
            pin4EditText.setText(pinString.charAt(3));
        }
    }

    /**
     * Passing 0 as securityEnabledSwitch skips the checkbox wiring. Otherwise a checked box shows
     * pin_entry_container and an unchecked one hides it with GONE. The current state is applied at
     * once, because the listener fires only on later changes.
     */
    private void setupSecurityPinEntry(int securityEnabledSwitch, int pin1ResourceId, int pin2ResourceId, int pin3ResourceId, int pin4ResourceId, final OnPinChangeInterface listener) {
        final CustomEditText pin1EditText = (CustomEditText)getView().findViewById(pin1ResourceId);
        final CustomEditText pin2EditText = (CustomEditText)getView().findViewById(pin2ResourceId);
        final CustomEditText pin3EditText = (CustomEditText)getView().findViewById(pin3ResourceId);
        final CustomEditText pin4EditText =  (CustomEditText)getView().findViewById(pin4ResourceId);

        if(securityEnabledSwitch != 0) {
            final CheckBox enablePinSwitch = (CheckBox)getView().findViewById(securityEnabledSwitch);

            enablePinSwitch.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        getView().findViewById(R.id.pin_entry_container).setVisibility(View.VISIBLE);
                    } else {
                        getView().findViewById(R.id.pin_entry_container).setVisibility(View.GONE);
                    }
                }
            });

            if(enablePinSwitch.isChecked()) {
                getView().findViewById(R.id.pin_entry_container).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.pin_entry_container).setVisibility(View.GONE);
            }
        }

        // Focusing a field empties it, so retyping over a masked PIN starts from blank fields.
        // That emptying fires the field's watcher, which reports pinInvalid.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    CustomEditText edittext = (CustomEditText) view;

                    edittext.setText("");
                }
            }
        };

        pin1EditText.setOnFocusChangeListener(onFocusChangeListener);
        pin2EditText.setOnFocusChangeListener(onFocusChangeListener);
        pin3EditText.setOnFocusChangeListener(onFocusChangeListener);
        pin4EditText.setOnFocusChangeListener(onFocusChangeListener);

        pin1EditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // Once the first field has a character, focus is cleared and moved to the
                    // second field, which the focus listener then empties.
                    if (pin1EditText.getText().length() > 0) {
                        if (getActivity().getCurrentFocus() != null) {
                            getActivity().getCurrentFocus().clearFocus();
                        }
                        pin2EditText.requestFocus();
                    }

                    if (listener != null) {
                        // pinValid fires only when each field holds exactly one character. The
                        // value passed can still be 0 for the mask or -1 for a mix of asterisks
                        // and digits.
                        if ((pin1EditText.getText().length() == 1) && (pin2EditText.getText().length() == 1) && (pin3EditText.getText().length() == 1) && (pin4EditText.getText().length() == 1)) {
                            listener.pinValid(getPinInput());
                        } else {
                            listener.pinInvalid();
                        }
                    }
                }
            }

        );

        pin2EditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (pin2EditText.getText().length() > 0) {
                        if (getActivity().getCurrentFocus() != null) {
                            getActivity().getCurrentFocus().clearFocus();
                        }
                        // The second field passes focus to the third, emptying it through the
                        // focus listener.
                        pin3EditText.requestFocus();
                    }

                    if (listener != null) {
                        if ((pin1EditText.getText().length() == 1) && (pin2EditText.getText().length() == 1) && (pin3EditText.getText().length() == 1) && (pin4EditText.getText().length() == 1)) {
                            listener.pinValid(getPinInput());
                        } else {
                            listener.pinInvalid();
                        }
                    }
                }
            }

        );

        pin3EditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (pin3EditText.getText().length() > 0) {
                        if (getActivity().getCurrentFocus() != null) {
                            getActivity().getCurrentFocus().clearFocus();
                        }
                        // The third field passes focus to the fourth, emptying it the same way.
                        pin4EditText.requestFocus();
                    }

                    if (listener != null) {
                        if ((pin1EditText.getText().length() == 1) && (pin2EditText.getText().length() == 1) && (pin3EditText.getText().length() == 1) && (pin4EditText.getText().length() == 1)) {
                            listener.pinValid(getPinInput());
                        } else {
                            listener.pinInvalid();
                        }
                    }
                }
            }

        );

        pin4EditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The last field has no next field, so a typed character closes the keyboard
                    // instead of moving focus.
                    if(pin4EditText.getText().length() > 0) {
                        hideKeyboardAndClearFocus();
                    }

                    if (listener != null) {
                        if ((pin1EditText.getText().length() == 1) && (pin2EditText.getText().length() == 1) && (pin3EditText.getText().length() == 1) && (pin4EditText.getText().length() == 1)) {
                            // Reads by the ids passed in rather than through getPinInput. With the
                            // ids onResume passes, both read the same four fields.
                            listener.pinValid(getPinFromDisplay(pin1ResourceId, pin2ResourceId, pin3ResourceId, pin4ResourceId));
                        } else {
                            listener.pinInvalid();
                        }
                    }
                }
            }
        );

        TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Done on the keyboard hides it from any of the fields. Returning false leaves the
                // event unconsumed, so the field's default Done handling still runs.
                if(i == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboardAndClearFocus();
                }

                return false;
            }
        };

        pin1EditText.setOnEditorActionListener(onEditorActionListener);
        pin2EditText.setOnEditorActionListener(onEditorActionListener);
        pin3EditText.setOnEditorActionListener(onEditorActionListener);
        pin4EditText.setOnEditorActionListener(onEditorActionListener);
    }

    private void hideKeyboardAndClearFocus() {
        // The token comes from the view that had focus, captured before clearFocus.
        InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        View currentFocussedView = getActivity().getCurrentFocus();

        if (currentFocussedView != null) {
            currentFocussedView.clearFocus();
        }

        View view = currentFocussedView;

        if (view == null) {
            // When nothing had focus, a new View is created so there is an object to take a window
            // token from.
            view = new View(getActivity());
        }

        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Reads the four fixed pin field ids of this layout; the return values are those of
     * getPinFromDisplay.
     */
    private int getPinInput() {
        return getPinFromDisplay(R.id.pin_entry_1_edittext, R.id.pin_entry_2_edittext, R.id.pin_entry_3_edittext, R.id.pin_entry_4_edittext);
    }

    /**
     * Returns -1 for incomplete input, such as "*5**", and 0 when the fields show the mask "****".
     * Otherwise it returns the four digits parsed as an int, so "0123" becomes 123.
     */
    private int getPinFromDisplay(int pin1ResourceId, int pin2ResourceId, int pin3ResourceId, int pin4ResourceId) {
        int pinValue = -1;

        CustomEditText pin1EditText = (CustomEditText)getView().findViewById(pin1ResourceId);
        CustomEditText pin2EditText = (CustomEditText)getView().findViewById(pin2ResourceId);
        CustomEditText pin3EditText = (CustomEditText)getView().findViewById(pin3ResourceId);
        CustomEditText pin4EditText = (CustomEditText)getView().findViewById(pin4ResourceId);

        // A field with zero or more than one character leaves the result at -1.
        if (pin1EditText.getText().length() == 1 && pin2EditText.getText().length() == 1 && pin3EditText.getText().length() == 1 && pin4EditText.getText().length() == 1) {
            String pinValueString = pin1EditText.getText().toString() + pin2EditText.getText().toString() + pin3EditText.getText().toString() + pin4EditText.getText().toString();

            // A masked display means the stored pin is unchanged; a mix of asterisks and digits
            // is incomplete input
            if (pinValueString.equals("****")) {
                pinValue = 0;
            } else if (pinValueString.matches("\\d{4}")) {
                pinValue = Integer.parseInt(pinValueString);
            }
        }

        return pinValue;
    }

    /**
     * PIN is written before LOCK_STATUS because the PIN test reads the old lock state. Writing the
     * lock first would make turning the lock on look like a lock that was already on.
     */
    private void updateConfigFromSetupControls(Configuration configuration) {
        if (populationComplete) {
            ConfigurationRecord lockStatus = configuration.getConfigurationRecord(ConfigurationRecordName.LOCK_STATUS);
            ConfigurationRecord pin = configuration.getConfigurationRecord(ConfigurationRecordName.PIN);

            // A new PIN is taken when the lock goes from off to on, and later whenever four digits
            // are entered while it is on. When the lock goes on, a masked PIN is stored as 0 and
            // incomplete input as -1.
            if(getLockEnabledInput() && (!(Boolean)lockStatus.getValue() || getPinInput() > 0)) {
                // Example: the record has the lock off, the box is checked and the fields show
                // "****", so the condition holds through the old lock state and 0 is stored. With
                // the lock already on, "****" gives 0, fails the > 0 test, and the stored PIN is
                // kept.
                pin.setValue(getPinInput());
            }

            // Written on every call, so unchecking the box turns the lock off and leaves the
            // stored PIN as it was.
            lockStatus.setValue(getLockEnabledInput());
        }
    }

    private boolean getLockEnabledInput() {
        return enableSecurityControl.isChecked();
    }

    /**
     * Declares a close callback that nothing in this class calls.
     */
    public interface OnFragmentInteractionListener {
        void onProductSetupClosed();
    }
}
