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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldeza.zehnder.consumerapp.HandlingBack;
import com.caldeza.zehnder.consumerapp.R;

public class FragmentTechnicalAssistance extends Fragment implements HandlingBack {

    public static final String TAG = "FRAGMENT_TECH_ASSIST";

    private View backgroundObscure;
    private RelativeLayout contactDetailsView;
    private RelativeLayout inputReferenceNumberView;
    private Button contactDetailsButton;
    private Button inputReferenceNumberButton;
    private Button inputReferenceNumberSubmitButton;
    private TextView inputReferenceNumberSendingTextView;
    private EditText inputReferenceNumberEditText;
    private TextView sendDiagnosticsPrompt1;
    private TextView sendDiagnosticsPrompt2;
    private TextView sendingDoneTextView;

    private OnFragmentInteractionListener mListener;

    public FragmentTechnicalAssistance() { }

    public static FragmentTechnicalAssistance newInstance() {
        FragmentTechnicalAssistance fragment = new FragmentTechnicalAssistance();
        return fragment;
    }

    public interface OnFragmentInteractionListener {
        void onSendDebugInformation(String referenceCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_technical_assistance, container, false);

        backgroundObscure = fragmentView.findViewById(R.id.background_obscure);
        contactDetailsView = (RelativeLayout) fragmentView.findViewById(R.id.technical_assistance_contact_details);
        inputReferenceNumberView = (RelativeLayout) fragmentView.findViewById(R.id.technical_assistance_input_reference_number_view);

        contactDetailsButton = (Button) fragmentView.findViewById(R.id.contact_details_button);
        inputReferenceNumberButton = (Button) fragmentView.findViewById(R.id.enter_code_button);

        inputReferenceNumberSubmitButton = (Button) fragmentView.findViewById(R.id.technical_assistance_input_reference_submit);
        inputReferenceNumberSendingTextView = (TextView) fragmentView.findViewById(R.id.technical_assistance_input_reference_sending);
        inputReferenceNumberEditText = (EditText) fragmentView.findViewById(R.id.technical_assistance_input_reference_number);

        sendDiagnosticsPrompt1 = (TextView) fragmentView.findViewById(R.id.technical_assistance_send_diagnostics_prompt_1);
        sendDiagnosticsPrompt2 = (TextView) fragmentView.findViewById(R.id.technical_assistance_send_diagnostics_prompt_2);
        sendingDoneTextView = (TextView) fragmentView.findViewById(R.id.technical_assistance_send_diagnostics_done);

        inputReferenceNumberSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = inputReferenceNumberEditText.getText().toString();
                // The code must be exactly 9 characters. The button is enabled from 9 characters
                // upward, so a longer code enables the button but is ignored. The listener is null
                // once the fragment is detached.
                if (code != null && code.length() == 9 && FragmentTechnicalAssistance.this.mListener != null) {
                    // Show something on screen, to let the user know that something is happening.
                    inputReferenceNumberSubmitButton.setVisibility(View.GONE);
                    inputReferenceNumberSendingTextView.setVisibility(View.VISIBLE);
                    // Send the diagnostics with the reference code
                    FragmentTechnicalAssistance.this.mListener.onSendDebugInformation(code);
                }
            }
        });

        // "consume" the layout click events so that clicking outside of the visible area
        // does not dismiss the view.
        contactDetailsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { } });

        inputReferenceNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { } });

        // A tap on the dimmed background behaves like Back and closes whichever panel is open.
        backgroundObscure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { handleBack(); }
        });

        contactDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { showContactDetails(v); }
        });

        inputReferenceNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { showInputReferenceNumberView(v); }
        });

        // Once at least 9 characters are entered, hide the keyboard, light up the submit button
        // (in the accent color) and show the second prompt.
        inputReferenceNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                if (inputReferenceNumberEditText.getText().length() > 8) {
                    // enough characters typed, we are good to go
                    hideKeyboardAndClearFocus();
                    inputReferenceNumberSubmitButton.setEnabled(true);
                    inputReferenceNumberSubmitButton.setTextColor(getResources().getColor(R.color.colorAccent));
                    sendDiagnosticsPrompt2.setVisibility(View.VISIBLE);
                } else {
                    inputReferenceNumberSubmitButton.setEnabled(false);
                    inputReferenceNumberSubmitButton.setTextColor(getResources().getColor(R.color.zehnder_gray));
                    sendDiagnosticsPrompt2.setVisibility(View.GONE);
                }
            }
        });

        inputReferenceNumberEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // When the user taps the "DONE" button, dismiss the keyboard.
                    hideKeyboardAndClearFocus();

                }
                // Returning false lets the default editor action handling run as well.
                return false;
            }
        });

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; attaching to any other context fails at
        // once.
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

    public void showContactDetails(View buttonView) {
        backgroundObscure.setVisibility(View.VISIBLE);
        contactDetailsView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the panel to its entry state every time it opens, because an earlier send may have
     * left the Done message showing. The typed text is not cleared.
     */
    public void showInputReferenceNumberView(View buttonView) {
        backgroundObscure.setVisibility(View.VISIBLE);

        sendingDoneTextView.setVisibility(View.GONE);
        inputReferenceNumberEditText.setVisibility(View.VISIBLE);
        sendDiagnosticsPrompt1.setVisibility(View.VISIBLE);
        sendDiagnosticsPrompt2.setVisibility(View.GONE);
        inputReferenceNumberSubmitButton.setVisibility(View.VISIBLE);
        inputReferenceNumberSendingTextView.setVisibility(View.GONE);

        inputReferenceNumberView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean handleBack() {
        Log.i(TAG, "handleBack");

        boolean status = true;
        hideKeyboardAndClearFocus();

        if (contactDetailsView.getVisibility() == View.VISIBLE) {
            backgroundObscure.setVisibility(View.GONE);
            contactDetailsView.setVisibility(View.GONE);
        } else if (inputReferenceNumberView.getVisibility() == View.VISIBLE) {
            backgroundObscure.setVisibility(View.GONE);
            inputReferenceNumberView.setVisibility(View.GONE);
        } else {
            status = false;
        }
        return status;
    }

    /**
     * hideSoftInputFromWindow needs a window token. With no focused view a new View is created in
     * its place; its token is null because it is never attached.
     */
    private void hideKeyboardAndClearFocus() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getActivity().getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view != null) {
            view.clearFocus();
        }
        if (view == null) {
            view = new View(getActivity());
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A result code of 0 counts as success and replaces the entry controls with the Done message.
     * Any other code shows the submit button again so the user can retry.
     */
    public void emailSent(int resultCode) {

        Log.d(TAG, "emailSent " + resultCode);

        if (resultCode == 0) {
            // Hide the text entry and show the Done message
            sendingDoneTextView.setVisibility(View.VISIBLE);
            inputReferenceNumberEditText.setVisibility(View.GONE);
            sendDiagnosticsPrompt1.setVisibility(View.GONE);
            sendDiagnosticsPrompt2.setVisibility(View.GONE);
            inputReferenceNumberSubmitButton.setVisibility(View.GONE);
            inputReferenceNumberSendingTextView.setVisibility(View.GONE);
        } else {
            inputReferenceNumberSubmitButton.setVisibility(View.VISIBLE);
            inputReferenceNumberSendingTextView.setVisibility(View.GONE);
        }
    }
}
